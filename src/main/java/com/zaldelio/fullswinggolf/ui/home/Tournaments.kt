/*
 * Lists tournaments from monthlytournamentsViewModel and opens a tournament's details screen by
 * route. The view model's listener pushes changes into competitions, and this screen collects that
 * flow as state, so the list stays current. A tap packs the tournament's five fields into the
 * route path. The details screen can therefore show them without reading any view model.
 */
package com.zaldelio.fullswinggolf.ui.home

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.viewmodel.monthlytournamentsViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentdetailsViewmodel

// The Tournaments tab: every tournament; a tap opens its details.
@Composable
fun Tournaments(navController: NavHostController, mtviewModel: monthlytournamentsViewModel, tdviewModel: tournamentdetailsViewmodel) {
    val tournaments by mtviewModel.competitions.collectAsState()
    val textSize = getDefaultTextSize()

    // LaunchedEffect keyed on Unit starts listenForTournamentUpdates once per entry into
    // composition; recomposition does not restart it.
    LaunchedEffect(Unit) { mtviewModel.listenForTournamentUpdates() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Tournaments", fontFamily = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))) },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp)) {
            items(tournaments) { tournament ->
                // The five values go in NavGraph's order, each encoded twice: Navigation decodes
                // them once and TournamentDetails once more with safeDecode
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Worked example: a name a/b encodes to a%2Fb and then to a%252Fb.
                            // After Navigation's decode, the path still holds a%2Fb as one
                            // segment. A null name goes in as an empty segment.
                            navController.navigate("tournamentDetails/" + listOf(
                                tournament.tournamentname ?: "", tournament.tournamentdate, tournament.tournamentgolfcourse,
                                tournament.cvgacuppoints, tournament.tourneystatus
                            ).joinToString("/") { Uri.encode(Uri.encode(it)) })
                        }
                        .padding(vertical = 8.dp)
                ) {
                    // tournamentname is nullable in Competition, so a missing name shows as blank,
                    // matching what the route carries.
                    Text(tournament.tournamentname ?: "", color = cvgablue, fontSize = textSize, fontWeight = FontWeight.Bold)
                    // Date and course share one line, separated by two spaces.
                    Text("${tournament.tournamentdate}  ${tournament.tournamentgolfcourse}", fontSize = textSize)
                    Text(tournament.tourneystatus, color = cvgaorange, fontSize = textSize)
                }
                Divider()
            }
        }
    }
}
