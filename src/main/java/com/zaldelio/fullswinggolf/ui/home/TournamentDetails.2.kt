package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard

// Small state readers and writers for the tournament details screen.

private fun tournamentDetailsLambda4(state: MutableState<Boolean>) = state.value

internal fun tournamentDetailsLambda5(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun tournamentDetailsLambda7(state: MutableState<String>) = state.value

internal fun tournamentDetailsLambda10(state: MutableState<String>) = state.value

private fun tournamentDetailsLambda13(state: MutableState<String>) = state.value

internal fun tournamentDetailsLambda16(state: MutableState<String>) = state.value

private fun tournamentDetailsLambda24(state: MutableState<Boolean>) = state.value

private fun tournamentDetailsLambda25(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun tournamentDetailsLambda27(state: MutableState<Boolean>) = state.value

private fun tournamentDetailsLambda28(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Shows one player's results and opens that player's score summary when tapped.
@Composable
fun PlayerRow(navController: NavController, player: tournamentScorecard, resultsfilter: String) {
    val textSize = getDefaultTextSize()
    // The player is stored before navigate(), while the current entry is still this screen. If
    // there is no current entry, nothing is stored, but navigation still happens.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .clickable {
                // Set the scorecard on the current entry's savedStateHandle
                navController.currentBackStackEntry?.savedStateHandle?.set("player", player)

                // Navigate to the player's score summary
                navController.navigate("CVGA_usergolfscoresummary")
            },

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        val playerNames = "${player.firstname} ${player.lastname}"
        val ngsb = player.totalgross
        val netScore = player.totalnet

        // Net score shows one decimal, so "72" becomes "72.0". Anything that doesn't parse,
        // including an empty string, shows "-". Formatting uses the device's default locale, so
        // the separator may be a comma.
        val netTxt = netScore.toDoubleOrNull()?.let { String.format("%.1f", it) } ?: "-"
        // Gross must parse as a whole number: "85" shows "85", but "85.0" shows "-".
        val ngsbInt = ngsb.toIntOrNull()?.toString() ?: "-"

        // Weights are relative and add up to 0.86, so the name column gets about 58% of the row
        // (0.5 / 0.86). Changing one weight resizes every column.
        Text(
            text = playerNames,
            modifier = Modifier
                .weight(0.5f)
                .wrapContentWidth(align = Alignment.Start),
            fontSize = textSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Text(
            text = ngsbInt,
            modifier = Modifier
                .weight(0.11f)
                .wrapContentWidth(align = Alignment.End),
            fontSize = textSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Text(
            text = netTxt,
            modifier = Modifier
                .weight(0.15f)
                .wrapContentWidth(align = Alignment.End),
            fontSize = textSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // The icon's weight also claims a share of the row, which reduces the width left for the
        // text columns.
        Icon(
            imageVector = Icons.Default.ArrowForwardIos,
            modifier = Modifier
                .size(16.dp)
                .weight(0.1f),
            contentDescription = "More Info"
        )
    }
}
