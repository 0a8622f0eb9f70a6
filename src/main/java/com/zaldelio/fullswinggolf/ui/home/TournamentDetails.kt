/*
 * Draws one tournament's detail screen and picks its main card from the tournament status string.
 * A first effect runs the five navigation arguments through safeDecode, each with its own
 * fallback, into local state and asks the details view model for that tournament's players. The
 * view models' flows supply the registration, walking and skins flags, the player list, the
 * winners and the results filter. "Active" and "Upcoming" show registration controls, "Closed"
 * shows tee sheet and handicap links, and "Completed" shows filtered, sorted results. Tapping a
 * player row stores that scorecard on the current back stack entry's savedStateHandle under
 * "player" before navigating to the score summary. Team rows open and close through a map of team
 * names held in the view model.
 */
package com.zaldelio.fullswinggolf.ui.home

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Switch
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.monthlytournamentsViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentdetailsViewmodel
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextOverflow
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import com.zaldelio.fullswinggolf.viewmodel.teamScorecard
import androidx.compose.foundation.border
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange

/**
 * Screen entry point. Each argument arrives as a string, and "Unknown" is used when the caller
 * leaves one out. The two view models own every flow this screen shows, and navController handles
 * the back arrow, the closed-tournament links and the player summaries.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TournamentDetails(
        encodedtournamentname: String = "Unknown",
        encodedtournamentdate: String = "Unknown",
        encodedtournamentgolfcourse: String = "Unknown",
        encodedcvgacuppoints: String = "Unknown",
        encodedtourneystatus: String = "Unknown",
        mtviewModel: monthlytournamentsViewModel,
        tdviewModel: tournamentdetailsViewmodel,
        navController: NavController
) {

    // These three stay State objects rather than plain values because click lambdas and effects
    // read their .value at run time and they are handed on to TournamentActionsColumn.
    // Lifecycle-aware collection pauses while the screen is below the started state.
    val playerisRegisteredForTourney = tdviewModel.playerisregistered.collectAsStateWithLifecycle()
    val playerisWalkingForTourney = tdviewModel.playeriswalking.collectAsStateWithLifecycle()
    val playerIsplayingSkinsForTourney =
            tdviewModel.playerisplayingskins.collectAsStateWithLifecycle()
    // Collected as a plain value, so each emission recomposes the screen and the same list feeds
    // the registered players list, the results sorting and the team rows.
    val playersList = tdviewModel.appregisteredplayers.collectAsState().value

    // One value drives both the label shown in the dropdown and the branch in the results
    // LazyColumn that decides which rows are built.
    val resultsfilter = tdviewModel.resultsfilter.collectAsState().value
    // The champion and flight winner strings appear only in the Completed card, as plain text with
    // no formatting.
    val champion = tdviewModel.champion.collectAsState().value
    val flightAWinner = tdviewModel.flightAWinner.collectAsState().value
    val flightBWinner = tdviewModel.flightBWinner.collectAsState().value

    // showAlert gates the confirmation dialog in both the open and the closed cards. A register
    // button click fills alertTitle and alertText from the current registration flag before
    // setting showAlert, so the dialog opens with text that matches that flag.
    val showAlert = remember { mutableStateOf(false) }
    val alertTitle = remember { mutableStateOf("") }
    val alertText = remember { mutableStateOf("") }
    // The initial text is read from the registration flag when this state is first remembered,
    // and the LaunchedEffect keyed on that flag keeps it in step, as it does registerButtonText.
    val registerForTournamentText =
            remember {
                mutableStateOf(
                        if (playerisRegisteredForTourney.value) "You're Registered to Play"
                        else "Click Button to Register"
                )
            }

    // 🔹 Get screen size
    val configuration = LocalConfiguration.current
    // Screen size in dp sizes the register buttons as fractions of the screen. For example, a 400
    // by 800 dp screen gives a button 80 dp wide and 24 dp tall.
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp


    // Like registerForTournamentText, this label is kept in step with the registration flag by
    // the LaunchedEffect keyed on that flag.
    val registerButtonText =
            remember {
                mutableStateOf(
                        if (playerisRegisteredForTourney.value) "De-Register"
                        else "Register"
                )
            }

    // These start empty and are filled only when the first LaunchedEffect runs after the first
    // composition. On that first frame the header reads "Name: " and the empty status falls into
    // the else branch, so no card shows yet.
    val tournamentName = remember { mutableStateOf("") }
    val tournamentDate = remember { mutableStateOf("") }
    val tourneystatus = remember { mutableStateOf("") }
    val golfcourse = remember { mutableStateOf("") }
    val cvgaCupPoints = remember { mutableStateOf("") }

    // Read once per composition and shared by most texts below, so every label changes size
    // together.
    val defaultTextSize = getDefaultTextSize()

    // Navigation flags for the closed card. A link click sets one to true, and the composition
    // that reads it clears it and navigates.
    val isTeeSheet = remember { mutableStateOf(false) }
    val isHandicaps = remember { mutableStateOf(false) }

    // Keyed on all five raw arguments, so a change to any of them decodes every field again and
    // fetches players again. The fallbacks differ by field, and the status fallback "Upcoming"
    // selects the open-registration card.
    LaunchedEffect(encodedtournamentname, encodedtournamentdate, encodedtourneystatus, encodedtournamentgolfcourse, encodedcvgacuppoints) {
        tournamentName.value = encodedtournamentname.safeDecode("Unknown")
        tournamentDate.value = encodedtournamentdate.safeDecode("TBD")
        golfcourse.value = encodedtournamentgolfcourse.safeDecode("Unknown Course")
        cvgaCupPoints.value = encodedcvgacuppoints.safeDecode("TBD")
        tourneystatus.value = encodedtourneystatus.safeDecode("Upcoming") // Default to upcoming

        Log.d("Firestore", "Decoded Tournament Name: ${tournamentName.value}")
        // The decoded name is passed rather than the raw argument, so the player flows fill in for
        // the readable tournament name.
        tdviewModel.fetchallplayers(tournamentName.value)
    }
    // Re-runs whenever the registration flag changes, so the button reads "De-Register" and the
    // label "You're Registered to Play" exactly while the player is registered.
    LaunchedEffect(playerisRegisteredForTourney.value) {
        registerButtonText.value =
                if (playerisRegisteredForTourney.value) "De-Register" else "Register"
        registerForTournamentText.value =
                if (playerisRegisteredForTourney.value) "You're Registered to Play" else "Click Button to Register"
    }
    // Keyed on Unit, so this runs once while the screen stays in composition. A later change to
    // tournamentName does not call the setter again.
    LaunchedEffect(Unit) { mtviewModel.setselectedmonthlytournamentname(tournamentName.value) }

    // The padding the Scaffold supplies is applied to the main column, so the content starts below
    // the top app bar.
    Scaffold(
            topBar = {
                TopAppBar(
                        title = { Text(text = "Tournament Details") },
                        navigationIcon = {
                            IconButton(onClick = { navController.popBackStack() }) {
                                // The back arrow pops only the top back stack entry. It adds no
                                // confirmation and does not clear this screen's state.
                                Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                            }
                        }
                )
            }
    ) { paddingValues ->
        // Main screen content
        Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header box is 95% of the width and 17% of the screen height. On an 800 dp tall
            // screen that gives 136 dp, and the background image is cropped to fill it.
            Box(
                    modifier = Modifier.fillMaxWidth(0.95f).height(LocalConfiguration.current.screenHeightDp.dp * 0.17f).shadow(4.dp),
                    contentAlignment = Alignment.TopStart
            ) {
                // Background Image
                Image(
                        painter = painterResource(id = R.drawable.golf_course_image),
                        contentDescription = "Tournament Header",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                )

                // Text Overlay
                Column(
                        modifier = Modifier.fillMaxSize().padding(8.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                ) {
                    // All four header lines are white, bold and the default size. The gap after
                    // the name is 8 dp and the gaps after date and location are 4 dp.
                    Text(
                            text = "Name: ${tournamentName.value}",
                            color = Color.White,
                            fontSize = defaultTextSize,
                            fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                            text = "Date: ${tournamentDate.value}",
                            color = Color.White,
                            fontSize = defaultTextSize,
                            fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                            text = "Location: ${golfcourse.value}",
                            color = Color.White,
                            fontSize = defaultTextSize,
                            fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                    // Shows whatever the cvgaCupPoints state holds, which is "TBD" when its
                    // argument fails to decode.
                    Text(
                            text = "Greens Fee: ${cvgaCupPoints.value}",
                            color = Color.White,
                            fontSize = defaultTextSize,
                            fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(Modifier.height(12.dp))

            // ** TOURNAMENT CARD** content depends on the tournament status
            when{
                // The match is exact and case-sensitive, so a status such as "active" or "open"
                // falls through to the empty else branch and no card is drawn. The walking switch
                // above passes its new value to updateWalkingStatus. Like the skins switch, it
                // shows only what the flow holds.
                tourneystatus.value=="Active" || tourneystatus.value=="Upcoming"->{
                    //UPCOMING OR REGISTRATION OPEN
                    Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                    ) {
                        //RIDING OR WALKING
                        Row(
                                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Text for switch selection
                            Text(
                                    text = "Default is Riding, Select for Walking",
                                    modifier = Modifier.padding(0.dp),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            // Switch for Riding/Walking selection
                            Switch(
                                    checked = playerisWalkingForTourney.value,
                                    onCheckedChange = { isWalking -> tdviewModel.updateWalkingStatus(isWalking) },
                                    modifier = Modifier.size(28.dp)
                            )
                        }
                        //SKINS
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The skins switch is controlled by playerIsplayingSkinsForTourney, so
                            // after a tap its position changes only when the view model's flow
                            // emits the new value.
                            Text(
                                    text = "Select for Skins Game",
                                    modifier = Modifier.padding(0.dp),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            // Switch for Skins selection
                            Switch(
                                    checked = playerIsplayingSkinsForTourney.value,
                                    onCheckedChange = { isrequestingSkins ->
                                        tdviewModel.updatePlayingSkins(isrequestingSkins)
                                    },
                                    modifier = Modifier.size(28.dp)
                            )
                        }
                        //REGISTRATION TO PLAY
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Text for registration selection
                            Text(
                                    text = registerForTournamentText.value,
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            // Register button with dynamic text
                            Button(
                                    onClick = {
                                        // Show the alert dialog with appropriate title based on registration status
                                        alertTitle.value =
                                                if (playerisRegisteredForTourney.value)
                                                        "De-Register From Tournament?"
                                                else "Confirm Registration?"

                                        alertText.value = if (playerisRegisteredForTourney.value) "Yes, Delete My Registration" else "Yes, Sign Me Up"
                                        showAlert.value = true
                                    },
                                    modifier =
                                            Modifier.width(screenWidth * 0.2f).height(screenHeight * 0.03f),
                                    enabled = LoggedInUser.isuseralreadyloggedIn,
                                    shape = RoundedCornerShape(4.dp),
                                    colors =
                                            ButtonDefaults.buttonColors(
                                                    containerColor = Color.Gray
                                            ),
                                    contentPadding =
                                            PaddingValues(
                                                    horizontal = 0.dp,
                                                    vertical = 2.dp
                                            ) // Reduce inner spacing
                            ) {
                                // Display the registration state (Register / De-Register)
                                RegisterButtonText(registerButtonText)
                            }
                        }



                        // The register button above is enabled only while
                        // LoggedInUser.isuseralreadyloggedIn is true. It never changes the
                        // registration itself; it only fills the dialog text and sets showAlert.
                        Spacer(Modifier.height(12.dp))
                        // Registered Players
                        Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                        ) {
                            // Customizing divider
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                // A 4 dp black divider separates the registration controls from
                                // the players list.
                                Divider(
                                        modifier = Modifier.fillMaxWidth().height(4.dp),
                                        color = Color.Black
                                )
                            }
                            Spacer(Modifier.height(12.dp))
                            // The heading spans the full width, so its alignment modifier has no
                            // visible effect and the text starts at the left.
                            Text(
                                    text = "Registered Players",
                                    modifier =
                                            Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            Spacer(Modifier.height(10.dp))

                            // The full playersList is passed unfiltered. In this card it is
                            // whatever fetchallplayers has loaded so far and may be empty at
                            // first.
                            RegisteredPlayersList(playersList)
                        }


                        // Opening the dialog is driven only by showAlert. Tapping outside it runs
                        // onDismissRequest, which sets showAlert back to false without calling the
                        // view model.
                        if (showAlert.value) {
                            // The confirm slot gets TournamentActionsColumn with the three flag
                            // states, the view model, the tournament fields, showAlert, both label
                            // states, the text size and alertText. The body text comes from
                            // alertDialogText.
                            AlertDialog(
                                    onDismissRequest = { showAlert.value = false },
                                    confirmButton = {
                                        TournamentActionsColumn(
                                                playerisRegisteredForTourney,
                                                tdviewModel,
                                                playerisWalkingForTourney,
                                                playerIsplayingSkinsForTourney,
                                                tournamentName,
                                                tournamentDate,
                                                golfcourse,
                                                showAlert,
                                                registerForTournamentText,
                                                registerButtonText,
                                                defaultTextSize,
                                                alertText
                                        )
                                    },
                                    title = { AlertTitleText(defaultTextSize, alertTitle) },
                                    text = { alertDialogText() }
                            )
                        }
                    }
                }
                // Only the exact string "Closed" reaches this card. The tee sheet and handicap
                // links show for every user, but the de-register row shows only for a registered
                // player.
                tourneystatus.value=="Closed"->{
                    //REGISTRATION PERIOD CLOSED
                    Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                    ) {
                        // The intrinsic minimum height keeps this single-text row only as tall as
                        // its text.
                        Row(
                                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shown whatever the player's registration state, so an unregistered
                            // user sees only this line, the links and the players list.
                            Text(
                                    text = "Registration to play is closed",
                                    modifier = Modifier.padding(0.dp),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        //If the tournament registration period is closed then show the Tee Sheet
                        //and Tournament Handicaps
                        //Tournament Tee Sheet
                        Row(
                                modifier =
                                        Modifier.fillMaxWidth().padding(start = 10.dp, bottom = 2.dp).clickable { isTeeSheet.value = true },
                                verticalAlignment = Alignment.CenterVertically
                        ) { Text(text = "Tee Sheet", color = Color.Blue, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                        // Both links use a plain Text inside a clickable Row, so the whole width
                        // of the row reacts to a tap.
                        Row(
                                modifier = Modifier.fillMaxWidth().padding(start = 10.dp, bottom = 2.dp).clickable { isHandicaps.value = true },
                                verticalAlignment = Alignment.CenterVertically
                        ) { Text(text = "Tournament Handicaps", color = Color.Blue, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                        // A click on a link only sets its flag. The next composition that reads the
                        // flag as true clears it and navigates, so each click pushes one screen.
                        if (isHandicaps.value) {
                            isHandicaps.value = false
                            navController.navigate("ViewTournamentHandicaps")
                        }
                        if (isTeeSheet.value) {
                            isTeeSheet.value = false
                            navController.navigate("ViewTournamentTeeSheet")
                        }

                        //REGISTRATION BUTTON FOR PLAYERS THAT ALREADY SIGNED UP FOR THE TOURNAMENT
                        if(playerisRegisteredForTourney.value) {
                            // This row exists only when playerisRegisteredForTourney is true, so
                            // both the button label and the alert resolve to their de-register
                            // forms here.
                            Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Text for registration selection
                                Text(
                                        text = registerForTournamentText.value,
                                        fontWeight = FontWeight.Bold,
                                        fontSize = defaultTextSize
                                )

                                // Register button with dynamic text
                                Button(
                                        onClick = {
                                            // Show the alert dialog with appropriate title based on registration status
                                            alertTitle.value =
                                                    if (playerisRegisteredForTourney.value)
                                                            "De-Register From Tournament?"
                                                    else "Confirm Registration?"

                                            alertText.value = if (playerisRegisteredForTourney.value) "Yes, Delete My Registration" else "Yes, Sign Me Up"
                                            showAlert.value = true
                                        },
                                        modifier =
                                                Modifier.width(screenWidth * 0.2f).height(screenHeight * 0.03f),
                                        enabled = LoggedInUser.isuseralreadyloggedIn,
                                        shape = RoundedCornerShape(4.dp),
                                        colors =
                                                ButtonDefaults.buttonColors(
                                                        containerColor = Color.Gray
                                                ),
                                        contentPadding =
                                                PaddingValues(
                                                        horizontal = 0.dp,
                                                        vertical = 2.dp
                                                ) // Reduce inner spacing
                                ) {
                                    // Display the registration state (Register / De-Register)
                                    RegisterButtonText(registerButtonText)
                                }
                            }
                        }
                        // From here the players list and the dialog match the open card, except
                        // for the dialog's body text.
                        Spacer(Modifier.height(12.dp))
                        // Registered Players
                        Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                        ) {
                            // Customizing divider
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                // Same 4 dp black divider as in the open card.
                                Divider(
                                        modifier = Modifier.fillMaxWidth().height(4.dp),
                                        color = Color.Black
                                )
                            }
                            Spacer(Modifier.height(12.dp))
                            Text(
                                    text = "Registered Players",
                                    modifier =
                                            Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            Spacer(Modifier.height(10.dp))

                            // The same unfiltered playersList as the open card, so players stay
                            // visible after registration closes.
                            RegisteredPlayersList(playersList)
                        }
                        //REQUEST CONFIRMATION
                        if (showAlert.value) {
                            // The button that opens this dialog exists only while the player is
                            // registered, so this title and confirm text are always the
                            // de-register forms. The body is registeredAlertText instead of
                            // alertDialogText.
                            AlertDialog(
                                    onDismissRequest = { showAlert.value = false },
                                    confirmButton = {
                                        TournamentActionsColumn(
                                                playerisRegisteredForTourney,
                                                tdviewModel,
                                                playerisWalkingForTourney,
                                                playerIsplayingSkinsForTourney,
                                                tournamentName,
                                                tournamentDate,
                                                golfcourse,
                                                showAlert,
                                                registerForTournamentText,
                                                registerButtonText,
                                                defaultTextSize,
                                                alertText
                                        )
                                    },
                                    title = { AlertTitleText(defaultTextSize, alertTitle) },
                                    text = { registeredAlertText() }
                            )
                        }
                    }
                }
                // Results appear only for the exact status "Completed". Champion, flight winners
                // and rows all come from view model flows.
                tourneystatus.value=="Completed"->{
                    // Called directly in the composition body instead of inside an effect, so it
                    // runs with the current tournament name on every recomposition of this branch.
                    tdviewModel.startlisteningforAllplayersScoresRT(tournamentName.value)

                    // Horizontal padding of 24 dp matches the other cards, so their left edges
                    // line up.
                    Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start

                    ) {
                        // Champion text row
                        Row(
                                modifier = Modifier.height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each text in the champion row takes weight 1f, so label and name
                            // split the row evenly. The 12 dp spacer between them appears in this
                            // row only.
                            Text(
                                    text = "Champion",
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )
                            Spacer(Modifier.width(12.dp))
                            // The name is right-aligned in its half, so a long champion name wraps
                            // inside that half and does not push the label.
                            Text(
                                    text = champion,
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = defaultTextSize,
                                    textAlign = TextAlign.End
                            )
                        }
                        // There is a 10 dp gap below the champion row but only 4 dp between the
                        // two flight rows.
                        Spacer(modifier = Modifier.height(10.dp))
                        // Flight A Winner row
                        Row(
                                modifier = Modifier.height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Same half-and-half split as the champion row, without the spacer.
                            Text(
                                    text = "Flight A Winner",
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )
                            // An empty flightAWinner string leaves the right half blank, and the
                            // row keeps its label.
                            Text(
                                    text = flightAWinner,
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = defaultTextSize,
                                    textAlign = TextAlign.End
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // Flight B Winner row
                        Row(
                                modifier = Modifier.height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Flight B mirrors the Flight A row in layout.
                            Text(
                                    text = "Flight B Winner",
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )
                            Text(
                                    text = flightBWinner,
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = defaultTextSize,
                                    textAlign = TextAlign.End
                            )
                        }

                        // An 8 dp spacer sits on each side of the divider that separates winners
                        // from the filterable results.
                        Spacer(modifier = Modifier.height(8.dp))
                        // Divider before results filter
                        Divider(
                                modifier = Modifier.fillMaxWidth().height(4.dp),
                                color = Color.Black
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        //DROP DOWN LIST TO FILTER RESULTS
                        Row(
                                modifier = Modifier.fillMaxWidth().padding(4.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                        ) {
                            // The menu reports a choice through updateResultsfilter, and the label
                            // it shows comes back through the resultsfilter flow. If the view
                            // model does not update that flow, the label and the rows stay on the
                            // old filter.
                            DropdownFilterMenu(
                                    options = listOf("All Players", "A Flight", "B Flight", "Teams"),
                                    selectedOption =resultsfilter,
                                    onOptionSelected = { tdviewModel.updateResultsfilter(it) }
                            )
                        }
                        // The dropdown header row also holds the Gross and Net column titles that
                        // sit above the result rows.
                        Spacer(modifier = Modifier.height(4.dp))
                        // TOURNAMENT results sections
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            // With fillMaxHeight the list takes all the space left under the
                            // header. The 64 dp bottom padding lets the last row scroll clear of
                            // the screen's bottom edge.
                            LazyColumn(
                                    modifier = Modifier.fillMaxHeight(),
                                    contentPadding = PaddingValues(bottom = 64.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // Only these four exact strings build rows. Any other filter value
                                // leaves the list empty, while the dropdown still shows that
                                // value.
                                when (resultsfilter) {
                                    "All Players" -> {
                                        // Sorted ascending by netScore, so the lowest net comes
                                        // first. For example, nets 72.0, 68.0 and 70.5 are listed
                                        // as 68.0, 70.5, 72.0.
                                        val sortedAllplayers=(playersList ?: emptyList()).sortedBy { it.netScore.toDouble() }
                                        items(sortedAllplayers) { data ->
                                            PlayerRow(navController, data, resultsfilter)
                                        }
                                    }
                                    "A Flight" -> {
                                        // The flight match ignores case, so "a" and "A" both
                                        // count. A player whose flight is neither A nor B appears
                                        // only under All Players.
                                        val sortedAflight=(playersList ?: emptyList()).filter { it.flight.equals("A",  ignoreCase = true) }
                                                .sortedBy { it.netScore.toDouble() }
                                        items(sortedAflight) { data ->
                                            PlayerRow(navController, data, resultsfilter)
                                        }
                                    }
                                    "B Flight" -> {
                                        // Same filter and ascending net sort as the A flight, for
                                        // "B".
                                        val sortedBflight=(playersList ?: emptyList()).filter { it.flight.equals("B",  ignoreCase = true) }
                                                .sortedBy { it.netScore.toDouble() }
                                        items(sortedBflight) { data ->
                                            PlayerRow(navController, data, resultsfilter)
                                        }
                                    }
                                    "Teams" -> {
                                        // Team rows come from teamScoresArray, read at composition
                                        // time, not from playersList. TeamRow still receives
                                        // playersList.
                                        val sortedTeams=tdviewModel.teamScoresArray.value.sortedBy { it.netScore.toDouble() }
                                        // expandedTeams is the view model's state, so which teams
                                        // are open is kept with the view model and not with this
                                        // list. playersList is passed so each team can find its
                                        // members.
                                        items(sortedTeams) { data ->
                                            TeamRow(data, tdviewModel.expandedTeams, playersList, resultsfilter, navController)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else ->{}
            }
        }
    }
}

// Shows one player's results and opens that player's score summary when tapped.
@Composable
fun PlayerRow(navController: NavController, player: tournamentScorecard, resultsfilter: String) {
    // Read once per row and used for the name, gross and net texts.
    val textSize = getDefaultTextSize()
    // The whole row is clickable. Setting "player" before navigate puts the scorecard on this
    // screen's entry, which becomes the previous entry once the summary screen is pushed.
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

        // First and last name joined by one space. If the first name is empty the text starts with
        // that space.
        val playerNames = "${player.firstname} ${player.lastname}"
        val ngsb = player.totalgross
        val netScore = player.totalnet

        // Net is shown with one decimal place when it parses as a double, using the default
        // locale. For example, "72" gives "72.0" and "abc" gives "-".
        val netTxt = netScore.toDoubleOrNull()?.let { String.format("%.1f", it) } ?: "-"
        // Gross is shown only when it parses as an integer. "85" shows "85", but "85.0" fails
        // toIntOrNull and shows "-".
        val ngsbInt = ngsb.toIntOrNull()?.toString() ?: "-"

        // The name takes half of the row's weight and is cut to one line with an ellipsis, so a
        // long name cannot push the score columns out of place.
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
        // The gross and net columns take weights 0.11 and 0.15 and are right-aligned, so the
        // numbers line up at their right edges from row to row.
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
        // The arrow only marks the row as tappable. The tap itself is handled by the row's
        // clickable modifier.
        Icon(
            imageVector = Icons.Default.ArrowForwardIos,
            modifier = Modifier
                .size(16.dp)
                .weight(0.1f),
            contentDescription = "More Info"
        )
    }
}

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
    // A team with no entry in the map counts as collapsed, so every team starts closed until its
    // header is tapped.
    val isExpanded = expandedTeams.value[team.teamname] ?: false

    // Fetch default text size in composable context
    val defaultTextSize = getDefaultTextSize()

    // Log team expansion state for debugging
    Log.d("TeamRow", "Displaying team: ${team.teamname}, Expanded: $isExpanded")

    // The column holds the header row and, when the team is open, the indented player rows beneath
    // it.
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
                    // The map is copied into a new one and assigned back instead of being changed
                    // in place. Assigning a new map is what makes the MutableState report a change
                    // and recompose the rows.
                    expandedTeams.value = expandedTeams.value.toMutableMap().apply {
                        this[team.teamname] = !isExpanded
                    }
                    // Logs the value just written. isExpanded here is the value captured at the
                    // last composition, and it is refreshed after the recomposition.
                    Log.d("TeamRow", "Toggled expansion for team: ${team.teamname}, IsExpanded: ${!isExpanded}")
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Team gross and net are shown as raw strings with no number formatting, unlike the
            // player columns, whose weights they roughly follow.
            Text(
                text = team.teamname,
                modifier = Modifier.weight(0.60f), // Team name
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = team.teamcurrentgross,
                modifier = Modifier.weight(0.12f), // Gross
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = team.teamtotalnet,
                modifier = Modifier.weight(0.15f), // Net
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold
            )
            // The arrow points up when the team is open and down when it is closed. The content
            // description changes to match for accessibility.
            Icon(
                imageVector = if (isExpanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                contentDescription = if (isExpanded) "Collapse Team" else "Expand Team",
                modifier = Modifier.size(24.dp)
            )
        }

        // Player Details
        if (isExpanded) {
            // Player rows are built only while the team is open, so a closed team does no
            // filtering or sorting.
            Log.d("TeamRow", "Expanded team: ${team.teamname}, Displaying players")
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Team membership is decided by matching each player's pinscore to the team name,
                // both trimmed. For example, " Eagles " matches "Eagles".
                val players = allPlayerScores
                    .filter { player ->
                        Log.d("TeamRow", "Filtering player: ${player.firstname} ${player.lastname}, Pinscore: ${player.pinscore}, Team: ${team.teamname}")
                        // The safe call turns a null pinscore into null, which never equals a
                        // string, so players without one are left out of every team.
                        player.pinscore?.trim() == team.teamname.trim()
                    }
                    .sortedBy { it.totalnet.toDoubleOrNull() ?: Double.MAX_VALUE }

                Log.d("TeamRow", "Team ${team.teamname} has ${players.size} players")

                // If no pinscore matches, a grey message replaces the player list, so an open team
                // never looks blank.
                if (players.isEmpty()) {
                    Text(
                        text = "No players in this team",
                        modifier = Modifier.padding(8.dp),
                        color = Color.Gray,
                        fontSize = defaultTextSize,
                        fontWeight = FontWeight.Normal
                    )
                } else {
                    // Each member row copies the PlayerRow layout and formatting, with an extra 16
                    // dp indent from the parent column.
                    players.forEach { player ->
                        Log.d("TeamRow", "Player: ${player.firstname} ${player.lastname}, Pinscore: ${player.pinscore}")
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .clickable {
                                    // Same handoff as PlayerRow: the scorecard goes on the current
                                    // entry before navigation, so the summary screen finds it on
                                    // its previous entry.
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

/**
 * A labelled dropdown, followed by the Gross and Net column headings. The open or closed flag
 * lives only inside this composable, and the caller owns the selected value and is told about each
 * choice through onOptionSelected.
 */
@Composable
fun DropdownFilterMenu(options: List<String>, selectedOption: String, onOptionSelected: (String) -> Unit) {
    // Local remembered state, so the menu's open flag is not stored in the view model and starts
    // closed each time this composable enters composition.
    var isExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Results",
            modifier = Modifier.padding(end = 8.dp),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold // Setting text to bold
        )
        // Tapping anywhere inside the grey bordered box opens the menu. The padding is applied
        // after clickable, so it is part of the tappable area.
        Box(
            modifier = Modifier
                .border(1.dp, color = Color.Gray, shape = RoundedCornerShape(4.dp))
                .clickable { isExpanded = true }
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The fixed 115 dp width keeps the box the same size whichever option label is shown.
            Row(
                modifier = Modifier.width(115.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The current selection is drawn in the theme color cvgaorange to set it apart
                // from the black headings.
                Text(
                    text = selectedOption,
                    modifier = Modifier.padding(4.dp),
                    color = cvgaorange,
                    fontSize = defaultTextSize,

                    )
                Icon(Icons.Rounded.ArrowDropDown, contentDescription = "Dropdown Arrow")

            }

        }

        // The menu is a little wider than the box at 120 dp. Tapping outside it closes the menu
        // without changing the selection.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
            modifier = Modifier.width(120.dp).padding(horizontal = 0.dp)

        ) {
            // A click reports the option and then closes the menu. Picking the option that is
            // already selected still calls onOptionSelected.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option, fontSize = defaultTextSize) },
                    onClick = {
                        onOptionSelected(option)
                        isExpanded = false
                    }
                )
            }
        }
        // The 24 dp spacer moves the Gross and Net headings to the right, toward the score columns
        // of the rows below.
        Spacer(Modifier.width(24.dp))
        Text(
            text = "Gross",
            modifier = Modifier.padding(end = 8.dp),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold // Setting text to bold
        )
        // The Net heading text and start padding depend on the filter: "Net [3]" with no padding
        // for Teams, and "Net" with 6 dp for every other option.
        if (selectedOption == "Teams") {
            Text(
                text = "Net [3]",
                modifier = Modifier.padding(start = 0.dp),
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = "Net",
                modifier = Modifier.padding(start = 6.dp),
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }


    }
}

// The open-registration dialog's text
@Composable
fun alertDialogText() {
    // Centred text at the shared default size, used as the body of the open card's dialog.
    Text(text = "Walking and skins go with your registration.", fontSize = defaultTextSize, textAlign = TextAlign.Center)
}

// The closed tournament's dialog text: a registered player can only withdraw
@Composable
fun registeredAlertText() {
    // Centred text at the shared default size, used as the body of the closed card's dialog, which
    // only a registered player can open.
    Text(text = "Registration is closed: once withdrawn you can't sign up again.", fontSize = defaultTextSize, textAlign = TextAlign.Center)
}
