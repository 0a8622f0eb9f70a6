package com.zaldelio.fullswinggolf.ui.home

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.teamScorecard
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard

// One team's header row, which toggles its expanded state and, when open,
// lists the team's players and their scores.
@Composable
fun TeamRow(
    team: teamScorecard,
    expandedTeams: MutableState<Map<String, Boolean>>,
    allPlayerScores: List<tournamentScorecard>,
    resultsfilter: String,
    navController: NavController
) {
    // Expansion is keyed by team name, so two teams with the same name open and close together.
    val isExpanded = expandedTeams.value[team.teamname] ?: false

    // Fetch default text size in composable context
    val defaultTextSize = getDefaultTextSize()

    // Log team expansion state for debugging
    Log.d("TeamRow", "Displaying team: ${team.teamname}, Expanded: $isExpanded")

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Team Summary Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Build a new map and assign it rather than mutating in place, so the state
                    // holder sees a new value and recomposes; the map is read-only anyway.
                    expandedTeams.value = expandedTeams.value.toMutableMap().apply {
                        // Flips the value read at the last composition; a team missing from the
                        // map was collapsed, so its first click opens it.
                        this[team.teamname] = !isExpanded
                    }
                    Log.d("TeamRow", "Toggled expansion for team: ${team.teamname}, IsExpanded: ${!isExpanded}")
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 24dp icon is measured first; the three texts split the remaining width
            // 0.60:0.12:0.15, giving the name 60/87 of it.
            Text(
                text = team.teamname,
                modifier = Modifier.weight(0.60f), // Team name
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "${team.teamcurrentgross}",
                modifier = Modifier.weight(0.12f), // Gross
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "${team.teamtotalnet}",
                modifier = Modifier.weight(0.15f), // Net
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold
            )
            // The description names the action a click performs, not the current state.
            Icon(
                imageVector = if (isExpanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                contentDescription = if (isExpanded) "Collapse Team" else "Expand Team",
                modifier = Modifier.size(24.dp)
            )
        }

        // Player Details
        if (isExpanded) {
            Log.d("TeamRow", "Expanded team: ${team.teamname}, Displaying players")
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Sorted by ascending net; a net that does not parse sorts last via MAX_VALUE, and
                // ties keep their input order.
                val players = allPlayerScores
                    .filter { player ->
                        Log.d("TeamRow", "Filtering player: ${player.firstname} ${player.lastname}, Pinscore: ${player.pinscore}, Team: ${team.teamname}")
                        // A player belongs to a team when pinscore matches the team name after
                        // trimming both; a null pinscore never matches.
                        player.pinscore?.trim() == team.teamname.trim()
                    }
                    .sortedBy { it.totalnet.toDoubleOrNull() ?: Double.MAX_VALUE }

                Log.d("TeamRow", "Team ${team.teamname} has ${players.size} players")

                // Shown when no score row's pinscore matches this team's name.
                if (players.isEmpty()) {
                    Text(
                        text = "No players in this team",
                        modifier = Modifier.padding(8.dp),
                        color = Color.Gray,
                        fontSize = defaultTextSize,
                        fontWeight = FontWeight.Normal
                    )
                } else {
                    players.forEach { player ->
                        Log.d("TeamRow", "Player: ${player.firstname} ${player.lastname}, Pinscore: ${player.pinscore}")
                        // All four children are weighted, so they split the row by
                        // 0.50:0.11:0.15:0.1, giving the name 50/86, about 58%. Gross shows "-"
                        // unless it parses as an integer, so "72.0" becomes "-". Net rounds to one
                        // decimal in the default locale, e.g. "3.25" shows "3.3".
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .clickable {
                                    // Stored on the entry that is current before navigating; the
                                    // value must be a type a Bundle can hold, or set throws.
                                    navController.currentBackStackEntry?.savedStateHandle?.set("player", player)
                                    navController.navigate("CVGA_usergolfscoresummary")
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Name: 50%
                            Text(
                                text = "${player.firstname} ${player.lastname}",
                                modifier = Modifier
                                    .weight(0.50f)
                                    .wrapContentWidth(Alignment.Start),
                                fontSize = defaultTextSize,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Gross: 11%
                            Text(
                                text = player.totalgross.toIntOrNull()?.toString() ?: "-", // Integer format
                                modifier = Modifier
                                    .weight(0.11f)
                                    .wrapContentWidth(Alignment.End),
                                fontSize = defaultTextSize,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Net: 15%
                            Text(
                                text = player.totalnet.toDoubleOrNull()?.let { String.format("%.1f", it) } ?: "-", // Double format
                                modifier = Modifier
                                    .weight(0.15f)
                                    .wrapContentWidth(Alignment.End),
                                fontSize = defaultTextSize,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Stat icon: 10%
                            Icon(
                                imageVector = Icons.Default.ArrowForwardIos,
                                contentDescription = "More Info",
                                modifier = Modifier
                                    .size(16.dp)
                                    .weight(0.1f)
                            )
                        }
                    }
                }
            }
        }
    }
}
