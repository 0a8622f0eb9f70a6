/*
 * Shows a read-only golf scorecard for one tournamentScorecard: a block of player details, then
 * two grids of hole numbers, par and strokes for the front and back nine. Par for each hole is
 * parsed once from the scorecard's string fields into a remembered list. A LaunchedEffect hands
 * that list and the scorecard to calculate9holescores, whose callback writes the nine-hole and
 * 18-hole totals into remembered state. Writing that state recomposes the Front 9 and Back 9 rows
 * and the F9 and B9 cells, which read 0 until the effect has run. PlayerInfoRow and
 * ScoreCardSection lay out weighted Text cells, and TopBarTitle and TopBarNavigation fill the app
 * bar.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.home.defaultTextSize
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewUserGolfScorecard(player: tournamentScorecard, navController: NavController)
{
    // These six totals start at 0 and are set only by the calculate9holescores callback in the
    // LaunchedEffect below, so the first frame shows 0 for each half.
    val front9 = remember { mutableStateOf(0) }
    val back9 = remember { mutableStateOf(0) }
    val total18 = remember { mutableStateOf(0) }
    val front9par = remember { mutableStateOf(0) }
    val back9par = remember { mutableStateOf(0) }
    val total18par = remember { mutableStateOf(0) }

    // Course par per hole, defaulting to 4 when missing or not a number
    val courseReference = remember {
        // The list always holds exactly 18 entries, which the subList and take/takeLast calls rely
        // on. A par of "3" becomes 3, while null or "x" becomes 4. Because remember has no keys,
        // the list is built only on first composition.
        mutableStateListOf<Int>().apply {
            addAll(
                listOf(
                    player.hole1par?.toIntOrNull() ?: 4,
                    player.hole2par?.toIntOrNull() ?: 4,
                    player.hole3par?.toIntOrNull() ?: 4,
                    player.hole4par?.toIntOrNull() ?: 4,
                    player.hole5par?.toIntOrNull() ?: 4,
                    player.hole6par?.toIntOrNull() ?: 4,
                    player.hole7par?.toIntOrNull() ?: 4,
                    player.hole8par?.toIntOrNull() ?: 4,
                    player.hole9par?.toIntOrNull() ?: 4,
                    player.hole10par?.toIntOrNull() ?: 4,
                    player.hole11par?.toIntOrNull() ?: 4,
                    player.hole12par?.toIntOrNull() ?: 4,
                    player.hole13par?.toIntOrNull() ?: 4,
                    player.hole14par?.toIntOrNull() ?: 4,
                    player.hole15par?.toIntOrNull() ?: 4,
                    player.hole16par?.toIntOrNull() ?: 4,
                    player.hole17par?.toIntOrNull() ?: 4,
                    player.hole18par?.toIntOrNull() ?: 4
                )
            )
        }
    }

    // The title font is built from a bundled font resource and passed to TopBarTitle.
    val customtitleFont = FontFamily(Font(R.font.moresugarregular,FontWeight.Normal))


    // Use LaunchedEffect to calculate the totals once when the screen is first composed
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once when the screen enters composition. The callback
        // copies the first Triple into the score states and the second into the par states.
        calculate9holescores(player,courseReference) { scoreTotals, parTotals ->
            front9.value = scoreTotals.first
            back9.value = scoreTotals.second
            total18.value = scoreTotals.third
            front9par.value = parTotals.first
            back9par.value = parTotals.second
            total18par.value = parTotals.third
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                   TopBarTitle(customtitleFont)
                },
                navigationIcon = {
                    TopBarNavigation(navController)
                }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                )  {
                    // First and last name are joined with a single space.
                    PlayerInfoRow("Name:", "${player.firstname} ${player.lastname}")
                    PlayerInfoRow("Course:", player.coursename)
                    // An empty date string is shown as "N/A".
                    PlayerInfoRow("Date:", if(player.dateplayed.isEmpty()) "N/A" else player.dateplayed)
                    PlayerInfoRow(
                        "Score:",
                        when {
                            // Elvis binds tighter than the comparison, so an unparsable score
                            // counts as 0.0. For example, "2" shows "+2", "-1" shows "-1", and "0"
                            // or "abc" shows "E".
                            player.currentscore.toDoubleOrNull() ?: 0.0 > 0.0 -> "+${player.currentscore}"
                            player.currentscore.toDoubleOrNull() ?: 0.0 < 0.0 -> player.currentscore
                            else -> "E"
                        }
                    )
                    PlayerInfoRow("Front 9:", "${front9.value}")
                    PlayerInfoRow("Back 9:", "${back9.value}")
                    // Gross shows currenttotal exactly as stored, not the sum computed from the
                    // hole scores.
                    PlayerInfoRow("Gross:", player.currenttotal)
                    // The net value is formatted to one decimal in the default locale, so "70"
                    // shows "70.0", and an unparsable value shows "0.0".
                    PlayerInfoRow("Net:", "${player.totalnet.toDoubleOrNull()?.let { String.format("%.1f", it) } ?: "0.0"}")


                }

                Spacer(modifier = Modifier.height(8.dp))
                // Every grid row has ten value cells, and the tenth column holds the nine-hole
                // total.
                ScoreCardSection("Hole", listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "F9"))
                // The trailing "" fills the tenth column so par lines up under F9.
                // ScoreCardSection greys out that blank cell.
                ScoreCardSection(
                    "Par",
                    courseReference.take(9).map { it.toString() } + ""
                )
                // Hole scores are shown as the raw strings from the scorecard, and the last cell
                // reads the front9 state.
                ScoreCardSection(
                    "Score",
                    listOf(
                        player.hole1,
                        player.hole2,
                        player.hole3,
                        player.hole4,
                        player.hole5,
                        player.hole6,
                        player.hole7,
                        player.hole8,
                        player.hole9,
                        "${front9.value}"
                    )
                )

                Spacer(modifier = Modifier.height(8.dp))
                ScoreCardSection(
                    "Hole",
                    listOf("10", "11", "12", "13", "14", "15", "16", "17", "18", "B9")
                )
                // takeLast(9) on the 18-entry list gives holes 10 to 18.
                ScoreCardSection(
                    "Par",
                    courseReference.takeLast(9).map { it.toString() } + ""
                )
                // The last cell reads the back9 state, so it changes once the LaunchedEffect
                // callback has run.
                ScoreCardSection(
                    "Score",
                    listOf(
                        player.hole10,
                        player.hole11,
                        player.hole12,
                        player.hole13,
                        player.hole14,
                        player.hole15,
                        player.hole16,
                        player.hole17,
                        player.hole18,
                        "${back9.value}"
                    )
                )
            }
        }
    )
}

@Composable
fun TopBarTitle(fontFamily: FontFamily) {
    Text(text = "Scorecard", fontFamily = fontFamily, color = cvgaorange)
}

@Composable
fun TopBarNavigation(navController: NavController) {
    // PopBackContent returns a composable function value, and the trailing () invokes it here
    // inside the navigation icon slot.
    PopBackContent(navController)()
}

@Composable
fun PlayerInfoRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Weights are relative, so the 0.3 label and 0.6 value split the row roughly one third to
        // two thirds.
        Text(
            text = label,
            modifier = Modifier
                .weight(0.3f)
                .wrapContentWidth(Alignment.Start),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = value,
            modifier = Modifier
                .weight(0.6f)
                .wrapContentWidth(Alignment.Start),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ScoreCardSection(label: String, values: List<String>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The label weight of 0.2 plus ten cells at 0.08 (0.8) adds up to 1.0, so the label takes
        // a fifth of the width and each cell takes 8 percent. A list of a different length changes
        // those shares.
        Text(
            text = label,
            modifier = Modifier.weight(0.2f),
            fontSize = defaultTextSize,
        )
        // A cell whose text is exactly "0" or empty is drawn gray, which covers zero scores and
        // the blank par placeholder. All other values are drawn black.
        values.forEach { value ->
            Text(
                text = value,
                modifier = Modifier.weight(0.08f),
                fontSize = defaultTextSize,
                color = if (value == "0" || value.isEmpty()) Color.Gray else Color.Black

            )
        }
    }
}

/**
 * Sums a player's front 9 and back 9 scores and the course par for each half.
 *
 * @param playerscores The player's scorecard.
 * @param courseReference The par of each of the 18 holes.
 * @param updateScores A callback receiving (front 9, back 9, total) scores and (front 9, back 9, total) par.
 */

fun calculate9holescores(
    playerscores: tournamentScorecard,
    courseReference: List<Int>,
    updateScores: (
        Triple<Int,Int,Int>,
        Triple<Int,Int,Int>
    ) -> Unit
) {


    //front9 scores
    val playersFront9 = listOf(
        playerscores.hole1,
        playerscores.hole2,
        playerscores.hole3,
        playerscores.hole4,
        playerscores.hole5,
        playerscores.hole6,
        playerscores.hole7,
        playerscores.hole8,
        playerscores.hole9,
    )

    // Blank or non-numeric hole scores count as 0. For example, "4", "5" and seven empty strings
    // sum to 9.
    val front9 = playersFront9
        .map { score -> score.toIntOrNull() ?: 0 }
        .sum()

    //back 9 scores
    val playersBack9 = listOf(
        playerscores.hole10,
        playerscores.hole11,
        playerscores.hole12,
        playerscores.hole13,
        playerscores.hole14,
        playerscores.hole15,
        playerscores.hole16,
        playerscores.hole17,
        playerscores.hole18,
    )

    val back9 = playersBack9
        .map { score -> score.toIntOrNull() ?: 0 }
        .sum()

    // subList(0, 9) needs at least 9 entries and subList(9, 18) needs at least 18, otherwise it
    // throws IndexOutOfBoundsException. The composable always passes 18.
    val front9par= courseReference.subList(0,9) .sum()

    // With every par at the default of 4, this gives 36 here and 36 for the front nine, so the
    // callback receives a total par of 72.
    val back9par = courseReference.subList(9,18).sum()

    // Pass the score and par totals to the callback
    updateScores(
        Triple(front9,back9,front9+back9),
        Triple(front9par,back9par,front9par+back9par)
    )

}
