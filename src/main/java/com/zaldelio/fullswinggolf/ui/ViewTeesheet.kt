/*
 * Shows a tournament screen that switches, through a title dropdown, between a tee sheet grouped
 * by tee group and a handicap table, both built from the player list the view model exposes. The
 * player list arrives through a collected flow, while the tee group numbers come from a separate
 * one-time fetch on first composition and are kept in local state. The tee sheet walks those group
 * numbers and filters the player list for each one, so a group appears only if that fetch returned
 * it. Both views end with a footer that turns a shared timestamp string into a local clock time
 * through convertTimestampString.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.viewmodel.tournament_setupViewModel
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Holds three pieces of screen state: the tee group numbers, the selected view and the dropdown's
 * open flag. The view model's player list drives both tables. Changing any of these recomposes the
 * body, and the if/else on selectedOption decides which LazyColumn is built.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewTeesheet(navController: NavController) {
    // Starts empty, so until the fetch succeeds the tee sheet shows only the footer.
    var teeGroups by remember { mutableStateOf<List<Int>>(emptyList()) }
    // Column widths are fractions of this dp width: 0.55 for names and 0.2 for each number column,
    // 0.95 in total. On a 400dp screen that gives 220, 80 and 80dp, leaving 20dp unused on the
    // right.
    val screenwidth = LocalConfiguration.current.screenWidthDp.toFloat()

    // View Model
    val viewModel: tournament_setupViewModel = viewModel()

    // Observe data
    val playerInfo by viewModel.playertourneysetupinfo.collectAsState()

    // List of options and state to keep track of the selected option
    val options = listOf("Tee Sheet", "Handicaps")
    // The option text doubles as the branch key: the body tests it against the literal
    // "Handicaps", so renaming an entry in options requires changing that test too.
    var selectedOption by remember { mutableStateOf(options[0]) }

    // Keyed on Unit, so the fetch starts once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        // On success, duplicates are removed through toSet and the numbers are sorted ascending.
        // For example, groups 3, 1, 3, 2 become [1, 2, 3]. On failure nothing is assigned and
        // teeGroups stays empty.
        viewModel.getdataoncefromRealtimeDatabase() { success, data ->
            if (success) {
                // Use the returned data
                teeGroups = data.map { it.teegroup }.toSet().toList().sorted()
            }
        }
    }


    // Scaffold passes innerPadding to the content so the column starts below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {  },
                navigationIcon = {
                    Box(
                        modifier = Modifier
                            .clickable {
                            // Popping up to the start destination inclusively clears the back
                            // stack, so Back from "home" does not return here. launchSingleTop
                            // keeps "home" from being stacked twice.
                            navController.navigate("home") {
                                popUpTo(navController.graph.startDestinationId) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        }) { icon_logo(customSizeDp = 50.dp) }
                }
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
            // Title with a dropdown to switch between the tee sheet and the handicaps
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Fixed heading. The selected option beside it is the tappable part that opens
                    // the menu.
                    Text(text = "Tournament", color = cvgaorange, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.width(8.dp))
                    // Remembered at this position in the Row, so the menu's open state persists
                    // across recompositions but is separate from selectedOption.
                    var expanded by remember { mutableStateOf(false) }
                    // The Box anchors the DropdownMenu to the Row, so the menu opens beneath the
                    // selected text.
                    Box {
                        Row(
                            modifier = Modifier
                                .clickable { expanded = true },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows the current option and is the visible target of the click that
                            // opens the menu.
                            Text(
                                text = selectedOption,
                                modifier = Modifier.padding(end = 4.dp), // Add some space between text and icon
                                color = cvgaorange,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Icon(
                                imageVector = Icons.Default.ArrowDropDown,
                                contentDescription = "Dropdown",
                                modifier = Modifier.size(28.dp).padding(1.dp).border(2.dp,cvgablue, RoundedCornerShape(5.dp)),
                                tint = cvgaorange
                            )
                        }
                        // A tap outside or Back calls onDismissRequest, which closes the menu
                        // without changing the selection.
                        DropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false }) {
                            // Items appear in the order of options. Choosing one sets
                            // selectedOption, which recomposes the body into the other branch.
                            options.forEach {
                                // Uses the material (not material3) item so it matches the
                                // material DropdownMenu it sits in.
                                androidx.compose.material.DropdownMenuItem(
                                    onClick = {
                                        selectedOption = it
                                        expanded = false // Close the dropdown after an item is selected
                                    }
                                ) {
                                    Text(it)
                                }
                            }
                        }
                    }
                }

            // Adding a space between the clickable text and other contents
                Spacer(modifier = Modifier.height(20.dp))

                // Any value other than exactly "Handicaps" falls through to the tee sheet branch.
                if (selectedOption == "Handicaps") {
                    //Title and align w/ Table using screenwidth
                    Row(
                        horizontalArrangement = Arrangement.Start, // Align text to the start horizontally
                        verticalAlignment = Alignment.Top // Align text to the top vertically
                    ) {
                        // Empty text with the name column's 0.55 width, so the two headers sit
                        // above the Index and Tourney columns of the rows below.
                        Text(text = "",
                            modifier = Modifier.width((screenwidth * 0.55f).dp)
                        )
                        // Handicaps
                        Box(
                            modifier = Modifier.width((screenwidth * 0.2f).dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The Box centres this wrap-width text, so the header lines up with
                            // the centred values in the rows.
                            Text(
                                text = "Index",  // This is what will be displayed
                                fontSize = 18.sp,
                                textAlign = TextAlign.End
                            )
                        }   // Tourney Score
                        Box(
                            modifier = Modifier.width((screenwidth * 0.2f).dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "Tourney", // This is what will be displayed
                                fontSize = 18.sp,
                                textAlign = TextAlign.End
                            )
                        }
                    }
                    // Separates the header row from the first player row.
                    Spacer(modifier = Modifier.height(10.dp))
                    // Viewing Handicaps
                    LazyColumn {
                        // Sort the playerInfo list based on the teegroup value
                        val sortedPlayerInfo = playerInfo.sortedBy { it.teegroup }

                        // One lazy row per player, in group order. sortedBy is stable, so players
                        // within a group keep their order from the player list.
                        items(sortedPlayerInfo) { player ->
                                Row(
                                    horizontalArrangement = Arrangement.Start, // Align text
                                    verticalAlignment = Alignment.Top // Align text
                                ) {
                                    // Player Name
                                    Text(
                                        text = player.playername,  // This is what will be displayed
                                        modifier = Modifier.width((screenwidth * 0.55f).dp),
                                        textAlign = TextAlign.Start,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // Handicaps
                                    Box(
                                        modifier = Modifier.width((screenwidth * 0.2f).dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Handicap value under the Index header, centred in the
                                        // same 0.2-width cell.
                                        Text(
                                            text = player.handicap.toString(),  // This is what will be displayed
                                            fontSize = 18.sp,
                                            textAlign = TextAlign.End

                                        )
                                    }
                                    // Tourney Score
                                    Box(
                                        modifier = Modifier.width((screenwidth * 0.2f).dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // playernet shown under the Tourney header.
                                        Text(
                                            text = player.playernet.toString(), // This is what will be displayed
                                            fontSize = 18.sp,
                                            textAlign = TextAlign.End
                                        )
                                    }
                                }

                        }

                        // Appended after every player row, so the footer shows even when the list
                        // is empty.
                        item {
                            // Reads the package-level update_time each time this item composes.
                            // Any string that fails to parse shows as "Invalid date".
                            val lastUpdate = convertTimestampString(com.zaldelio.fullswinggolf.update_time)

                            Spacer(modifier = Modifier.height(30.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "Last Updated: $lastUpdate",
                                    color = Color.Gray,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                } else {
                    // Viewing Tee Sheets
                    LazyColumn {
                        // One lazy item per tee group. A group's header and all its players render
                        // inside that single item, so a group scrolls as one block.
                        items(teeGroups) { teegroup ->
                            // Players in this tee group
                            val groupPlayers = playerInfo.filter { it.teegroup == teegroup }

                            // The header shows the raw group number, for example "Group 2".
                            Text(
                                text = "Group $teegroup",
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )

                            // Players are laid out eagerly inside the group item, not lazily one
                            // by one.
                            groupPlayers.forEach { player ->
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Same 0.55 width as the name column of the handicap table, so
                                    // names start at the same position in both views.
                                    Text(
                                        text = player.playername,
                                        modifier = Modifier.width((screenwidth * 0.55f).dp),
                                        textAlign = TextAlign.Start,
                                        fontSize = 18.sp
                                    )
                                }
                            }

                            // Gap before the next group's header.
                            Spacer(modifier = Modifier.height(10.dp))
                        }

                        // Same footer as the handicap view, placed after the last group.
                        item {
                            // Same parsing as the handicap footer, so both views show the same
                            // last-update text.
                            val lastUpdate = convertTimestampString(com.zaldelio.fullswinggolf.update_time)

                            Spacer(modifier = Modifier.height(30.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "Last Updated: $lastUpdate",
                                    color = Color.Gray,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

// The app's logo at the given size
@Composable
fun icon_logo(customSizeDp: Dp) {
    // Applies the given size to both width and height of the logo drawable.
    Image(painter = painterResource(R.drawable.app_logo), contentDescription = "Logo", modifier = Modifier.size(customSizeDp))
}

/**
 * Returns only the local clock time of a UTC instant string, dropping the date. For example, an
 * instant at 18:30 UTC on a device set to UTC-5 with a US locale displays as 1:30 PM. Any
 * exception during parsing or formatting returns "Invalid date" instead.
 */
fun convertTimestampString(timestamp: String): String {
    return try {
        // Expects an ISO-8601 instant in the yyyy-MM-ddTHH:mm:ssZ form. Text that does not match
        // throws, which sends control to the catch.
        val instant = Instant.parse(timestamp)
        // Uses the device's time zone at the moment of the call, so the same string can display
        // differently on devices in other zones.
        val zonedDateTime = instant.atZone(ZoneId.systemDefault())
        // SHORT localized time style, typically hour and minute, in the default locale's order and
        // 12- or 24-hour convention.
        val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        // Prints only the time fields of the zoned value.
        formatter.format(zonedDateTime)
    } catch (e: Exception) {
        "Invalid date"
    }
}
