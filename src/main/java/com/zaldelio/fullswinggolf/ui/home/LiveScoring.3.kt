package com.zaldelio.fullswinggolf.ui.home

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.scoringViewModel
import com.zaldelio.fullswinggolf.viewmodel.teamScorecard
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard

// Draws one team's header row and, when expanded, its player rows sorted by total net.
@Composable
fun TeamRow(team: teamScorecard, expanded: Boolean, allPlayerScores: List<tournamentScorecard>, scviewModel: scoringViewModel,navController: NavController) {
    val defaultTextSize = getDefaultTextSize()
    Log.d("TeamRow", "Displaying team: ${team.teamname}")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top, // Content starts at the top
        horizontalAlignment = Alignment.Start // Content starts at the left
    ) {
        Log.d("Debug","Displaying team: ${team.teamname}, Expanded: $expanded")
        // Team Header Row
        Row(
            modifier = Modifier
                .clickable {
                    // Build a new map and assign it instead of writing into the current one, so
                    // the held value changes identity and observers of expandedTeams see the
                    // toggle.
                    scviewModel.expandedTeams.value = scviewModel.expandedTeams.value.toMutableMap().apply {
                        // Expansion is keyed by team name, so teams with the same name expand and
                        // collapse together. The new state is the opposite of the expanded flag
                        // passed in, not of whatever is stored in the map.
                        this[team.teamname] = !expanded
                    }
                    Log.d("Debug","Toggled expansion for team: ${team.teamname}, IsExpanded: ${!expanded}")
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically, // Center items vertically
            horizontalArrangement = Arrangement.Start
        ) {
            // The column weights (0.50, 0.10, 0.14, 0.13, 0.10) match the player rows so the
            // columns line up. They add up to 0.97, so each column gets its weight divided by 0.97
            // of the row width.
            Text(
                text = team.teamname,
                modifier = Modifier
                    .weight(0.50f) // Assign proportional width
                    .wrapContentWidth(Alignment.Start), // Ensure content starts from the left
                fontSize = defaultTextSize, // Consistent text size
                fontWeight = FontWeight.Bold // Bold text for team name
            )
            // Values that do not parse as an integer, such as "" or "3.5", show as "-".
            Text(
                text = team.teamcurrentscore.toIntOrNull()?.toString() ?: "-",
                modifier = Modifier.weight(0.10f), // Assign proportional width
                fontSize = defaultTextSize, // Consistent text size
                fontWeight = FontWeight.Bold, // Bold text
                textAlign = TextAlign.Center // Center align text
            )
            // Unlike the other columns, this value is shown as-is with no "-" fallback.
            Text(
                text = team.teamthroughholes.toString(),
                modifier = Modifier.weight(0.14f), // Assign proportional width
                fontSize = defaultTextSize, // Consistent text size
                fontWeight = FontWeight.Bold, // Bold text
                textAlign = TextAlign.Center // Center align text
            )
            Text(
                text = team.teamcurrentgross.toIntOrNull()?.toString() ?: "-",
                modifier = Modifier.weight(0.13f), // Assign proportional width
                fontSize = defaultTextSize, // Consistent text size
                fontWeight = FontWeight.Bold, // Bold text
                textAlign = TextAlign.End // Right align text
            )


            Icon(
                imageVector =  if (expanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                contentDescription = if (expanded) "Collapse Team" else "Expand Team",
                modifier = Modifier
                    .size(14.dp)
                    .weight(0.10f),
            )
        }

        // Player Rows
        if (expanded) {
            Log.d("TeamRow", "Expanded team: ${team.teamname}, Displaying players")
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top, // Content starts at the top
                horizontalAlignment = Alignment.Start // Content starts at the left
            ){
                 // Players belong to this team when their pinscore equals the team name, with
                 // spaces trimmed from both. A null pinscore never matches. Sorting puts the
                 // lowest numeric totalnet first, and non-numeric values go last through
                 // Double.MAX_VALUE. For example, "1", "abc" and "-2" sort as -2, 1, abc. sortedBy
                 // is stable, so ties keep their order from allPlayerScores.
                 val teamPlayers = allPlayerScores
                     .filter {
                         Log.d(
                             "TeamRow",
                             "Filtering player: ${it.firstname} ${it.lastname}, Pinscore: ${it.pinscore}, Team: ${team.teamname}"
                         )
                         it.pinscore?.trim()?.toString() == team.teamname.trim()
                             .toString() // Ensure team matching
                     }
                     .sortedBy { it.totalnet.toDoubleOrNull() ?: Double.MAX_VALUE } // Sort players by totalnet

                Log.d("TeamRow", "Team ${team.teamname} has ${teamPlayers.size} players")

                // This shows when no scores match the team name, even if the team has players
                // under another spelling.
                if (teamPlayers.isEmpty()) {
                    Text(
                        text = "No players in this team",
                        modifier = Modifier.padding(8.dp),
                        color = Color.Gray,
                        fontSize = defaultTextSize,
                        fontWeight = FontWeight.Normal
                    )
                } else {
                    teamPlayers.forEach { player ->
                        Log.d(
                            "TeamRow",
                            "Player: ${player.firstname} ${player.lastname}, Pinscore: ${player.pinscore}"
                        )
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                                .clickable {
                                    // The player is stored on the current entry before navigate
                                    // runs, because after navigation currentBackStackEntry is the
                                    // new screen. If there is no current entry, nothing is stored
                                    // but navigation still happens.
                                    navController.currentBackStackEntry?.savedStateHandle?.set(
                                        "player",
                                        player
                                    )
                                    navController.navigate("CVGA_usergolfscoresummary")
                                },
                            verticalAlignment = Alignment.CenterVertically, // Center items vertically
                            horizontalArrangement = Arrangement.Start // Content starts at the left
                        ) {
                            // Player cells are kept to one line with an ellipsis so long names do
                            // not make rows taller. The team header name has no such limit.
                            Text(
                                text = "${player.firstname} ${player.lastname}",
                                modifier = Modifier
                                    .weight(0.50f) // Assign proportional width
                                    .wrapContentWidth(Alignment.Start), // Ensure content starts from the left
                                fontSize = defaultTextSize, // Consistent text size
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            Text(
                                text = player.currentscore.toIntOrNull()?.toString() ?: "-",
                                modifier = Modifier.weight(0.10f), // Assign proportional width
                                fontSize = defaultTextSize, // Consistent text size
                                textAlign = TextAlign.Center, // Center align text
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )

                            // A non-integer throughhole shows as "-", the same as the score
                            // columns.
                            Text(
                                text = player.throughhole.toIntOrNull()?.toString() ?: "-",
                                modifier = Modifier.weight(0.14f), // Assign proportional width
                                fontSize = defaultTextSize, // Consistent text size
                                textAlign = TextAlign.Center, // Center align text
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )

                            Text(
                                text = player.currenttotal.toIntOrNull()?.toString() ?: "-",
                                modifier = Modifier.weight(0.13f), // Assign proportional width
                                fontSize = defaultTextSize, // Consistent text size
                                textAlign = TextAlign.End, // Right align text
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )








                            // Right arrow icon
                            Icon(
                                imageVector = Icons.Default.ArrowForwardIos,
                                contentDescription = "More Info",
                                modifier = Modifier
                                    .size(14.dp)
                                    .weight(0.10f),
                            )




                        }
                    }
                }
            }
        }
    }
}
