/*
 * Renders two read-only tournament screens from tournamentdetailsViewmodel's registered-player
 * flow. The tee sheet groups players by tee-time group. The handicap table joins each player to
 * the member list by uid to find a handicap index. Both rebuild their playerstournamentsetup rows
 * on every recomposition and show them in a LazyColumn whose keys and content types come from
 * PlayerGroupItemsKey and PlayerItemsKey with their matching content-type helpers.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.viewmodel.membersViewModel
import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup
import com.zaldelio.fullswinggolf.viewmodel.tournamentdetailsViewmodel

// The tournament's registered players by tee time group.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewTournamentTeeSheet(tdviewModel: tournamentdetailsViewmodel, navController: NavController) {
    // Collected as state, so each new player list redraws the sheet.
    val players by tdviewModel.appregisteredplayers.collectAsState()
    // A tee-time group that is not a whole number becomes 0. Players in "3", "1" and "x" give
    // groups 3, 1 and 0, listed as Group 0, Group 1, Group 3. Sorting by player name first makes
    // each group's representative the alphabetically first player in it.
    val rows = players.map { playerstournamentsetup(firstname = it.firstname, lastname = it.lastname, teegroup = it.teetimegroup.toIntOrNull() ?: 0, playername = it.name) }
        .sortedBy { it.playername }
    // One item a group, shown by its first player
    val groups = rows.distinctBy { it.teegroup }.sortedBy { it.teegroup }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Tee Sheet") }, navigationIcon = { PopBackContent(navController)() }) }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp)) {
            items(
                count = groups.size,
                key = PlayerGroupItemsKey({ it.teegroup }, groups),
                contentType = PlayerGroupItemsContentType(PlayerGroupItemsNullType, groups)
            ) { index ->
                val teegroup = groups[index].teegroup
                // One block per group: its heading, then its players.
                Column(modifier = Modifier.padding(vertical = 6.dp)) {
                    // The group number as parsed, so unparsable groups show as Group 0.
                    Text("Group $teegroup", color = cvgablue, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // Every group item scans all rows. The rows are already sorted by name, so
                    // each group lists its players alphabetically.
                    rows.filter { it.teegroup == teegroup }.forEach { Text(it.playername, fontSize = 18.sp) }
                }
            }
        }
    }
}

// Each registered player's handicap index and tournament handicap.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewTournamentHandicaps(mbviewModel: membersViewModel, tdviewModel: tournamentdetailsViewmodel, navController: NavController) {
    // Collected as state; a new registration list rebuilds the rows.
    val players by tdviewModel.appregisteredplayers.collectAsState()
    // Starts with whatever the flow holds and fills in once fetchmembers delivers.
    val members by mbviewModel.members.collectAsState()
    // Screen width in dp, used to size the header columns as fractions of the screen.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // A player with no member of the same uid, or a non-numeric value, shows 0.0 for the index.
    // The same rule applies to the tournament handicap, so a missing value reads as 0.0, not
    // blank.
    val rows = players.map { player ->
        playerstournamentsetup(
            firstname = player.firstname,
            lastname = player.lastname,
            index = members.find { it.uid == player.uid }?.handicapindex?.toDoubleOrNull() ?: 0.0,
            tournamenthdc = player.tourneyhandicap.toDoubleOrNull() ?: 0.0,
            playername = player.name
        )
    }.sortedWith(FirstNameComparator())

    // Keyed on Unit, so the member fetch runs once when the screen enters composition and not on
    // recomposition. Until the members arrive, every index shows 0.0.
    LaunchedEffect(Unit) { mbviewModel.fetchmembers() }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Tournament Handicaps") }, navigationIcon = { PopBackContent(navController)() }) }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // The header spans 80% of the screen, centred: 45% blank over the names, 15% for
            // Index, 20% for Tourney. On a 400 dp screen that is 180, 60 and 80 dp.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp), horizontalArrangement = Arrangement.Center) {
                Spacer(modifier = Modifier.width((screenWidth * 0.45f).dp))
                Text("Index", modifier = Modifier.width((screenWidth * 0.15f).dp), fontSize = 18.sp, textAlign = TextAlign.End)
                Text("Tourney", modifier = Modifier.width((screenWidth * 0.2f).dp), fontSize = 18.sp, textAlign = TextAlign.End)
            }
            // Gap between the header and the rows.
            Spacer(modifier = Modifier.height(8.dp))
            LazyColumn {
                // screenWidth is also passed to PlayerRowContent, which is invoked with this item
                // scope and the index.
                items(
                    count = rows.size,
                    key = PlayerItemsKey({ it.playername }, rows),
                    contentType = PlayerItemsContentType(PlayerItemsNullType, rows)
                ) { index -> PlayerRowContent(rows, screenWidth)(this, index) }
            }
        }
    }
}
