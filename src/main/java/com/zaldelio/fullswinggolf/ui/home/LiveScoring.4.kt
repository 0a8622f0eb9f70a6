package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard

@Composable
fun setupScoring(selectedcompetition: String) {
}

@Composable
fun PlayerRow(controller: NavController, scorecard: tournamentScorecard ) {

    val rowfontsize = getDefaultTextSize()

     // Weights share the row in proportion to their total of 0.97, so the name column gets about
     // 0.5 / 0.97 ≈ 52% of the width and the icon about 10%.
     Row(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable {
                // The scorecard goes on the current entry before navigating, so once the summary
                // screen is pushed it sits on that screen's previous entry under the key "player".
                val navBackStackEntry = controller.currentBackStackEntry
                // Store the object in savedStateHandle for the next screen
                navBackStackEntry?.savedStateHandle?.set("player", scorecard)
                controller.navigate("CVGA_usergolfscoresummary")
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //Player Full Name
        Text(
            modifier = Modifier
                .weight(0.5f)
                .wrapContentWidth(Alignment.Start),
            text = scorecard.firstname + " " + scorecard.lastname,
            fontSize = rowfontsize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Only whole-number text is shown: "07" displays as "7", while empty or non-numeric text
        // such as "E" displays as "-".
        Text(
            modifier = Modifier
                .weight(0.10f)
                ,
            text = scorecard.currentscore.toIntOrNull()?.toString()?: "-",
            textAlign = TextAlign.Center,
            fontSize = rowfontsize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Same fallback as the score: text that does not parse as an integer shows "-".
        Text(
            modifier = Modifier
                .weight(0.14f)
                ,
            text = scorecard.throughhole.toIntOrNull()?.toString()?: "-",
            textAlign = TextAlign.Center,
            fontSize = rowfontsize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier
                .weight(0.13f)
               ,
            text = scorecard.currenttotal.toIntOrNull()?.toString()?: "-",
            textAlign = TextAlign.End,
            fontSize = rowfontsize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
         Icon(
             imageVector = Icons.Default.ArrowForwardIos,
             contentDescription = "More Info",
             modifier = Modifier
                 .size(14.dp)
                 .weight(0.1f)
         )
    }
}
