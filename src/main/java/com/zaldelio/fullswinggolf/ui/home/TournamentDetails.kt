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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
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

/**
 * Shows one tournament from URL-encoded navigation arguments: a header image with the decoded
 * name, date, course and fee, then a card chosen by status. "Active" and "Upcoming" get the
 * registration card, "Closed" gets the tee sheet and handicap links, and "Completed" gets results.
 * Any other status shows only the header.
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

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. The lists
    // below use plain collectAsState instead.
    val playerisRegisteredForTourney1 = tdviewModel.playerisregistered.collectAsStateWithLifecycle()
    val playerisWalkingForTourney1 = tdviewModel.playeriswalking.collectAsStateWithLifecycle()
    val playerIsplayingSkinsForTourney1 =
            tdviewModel.playerisplayingskins.collectAsStateWithLifecycle()
    // This may be null, since each use below falls back to an empty list.
    val playersList = tdviewModel.appregisteredplayers.collectAsState().value

    val resultsfilter = tdviewModel.resultsfilter.collectAsState().value
    val champion = tdviewModel.champion.collectAsState().value
    val flightAWinner = tdviewModel.flightAWinner.collectAsState().value
    val flightBWinner = tdviewModel.flightBWinner.collectAsState().value

    // One dialog state serves both the open-registration card and the closed card. The register
    // button sets the title and the confirm text before it raises showAlert.
    val showAlert = remember { mutableStateOf(false) }
    var alertTitle = remember { mutableStateOf("") }
    var alertText = remember { mutableStateOf("") }
    // The initial text is read once from the registration flag when this state is first
    // remembered. No effect here keeps it in step with the flag. Changes reach it only through the
    // state object handed to registrationDialogConfirm.
    var registerForTournamentText1 =
            remember {
                mutableStateOf(
                        if (playerisRegisteredForTourney1.value) "You're Registered to Play"
                        else "Click Button to Register"
                )
            }

    // 🔹 Get screen size
    val configuration = LocalConfiguration.current
    // Screen size in dp sizes the register button at 20% of the width and 3% of the height. For
    // example, a 400dp by 800dp screen gives a button 80dp wide and 24dp tall.
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    val fredokaone = FontFamily(Font(R.font.fredokaoneregular, FontWeight.Normal))

    // Unlike registerForTournamentText1, this label is kept in step with the registration flag by
    // the LaunchedEffect keyed on that flag.
    val registerButtonText =
            remember {
                mutableStateOf(
                        if (playerisRegisteredForTourney1.value) "De-Register"
                        else "Register"
                )
            }

    // These start empty and are filled by the LaunchedEffect below. Until it runs, tourneystatus
    // is "", so the status switch falls through to the empty else branch and only the header is
    // drawn.
    val tournamentName1 = remember { mutableStateOf("") }
    val tournamentDate1 = remember { mutableStateOf("") }
    val tourneystatus = remember { mutableStateOf("") }
    val golfcourse = remember { mutableStateOf("") }
    val cvgaCupPoints1 = remember { mutableStateOf("") }

    // A single text size is shared by the header, labels, dialogs and result rows so that they
    // scale together.
    val defaultTextSize = getDefaultTextSize()

    // The Closed card's two links set these flags, and the flags drive navigation to the tee sheet
    // and handicap routes.
    var isTeeSheet = remember { mutableStateOf(false) }
    var isHandicaps = remember { mutableStateOf(false) }

    // Keyed on all five arguments, so navigating here with different arguments decodes them again
    // and refetches the player list. Each field passes its own fallback to safeDecode.
    LaunchedEffect(encodedtournamentname, encodedtournamentdate, encodedtourneystatus, encodedtournamentgolfcourse, encodedcvgacuppoints) {
        tournamentName1.value = encodedtournamentname.safeDecode("Unknown")
        tournamentDate1.value = encodedtournamentdate.safeDecode("TBD")
        golfcourse.value = encodedtournamentgolfcourse.safeDecode("Unknown Course")
        cvgaCupPoints1.value = encodedcvgacuppoints.safeDecode("TBD")
        tourneystatus.value = encodedtourneystatus.safeDecode("Upcoming") // Default to upcoming

        Log.d("Firestore", "Decoded Tournament Name: ${tournamentName1.value}")
        // The fetch runs after decoding so that the query uses the decoded tournament name rather
        // than the encoded one.
        tdviewModel.fetchallplayers(tournamentName1.value)
    }
    // Re-runs whenever the registration flag changes, so the button reads "De-Register" exactly
    // while the player is registered.
    LaunchedEffect(playerisRegisteredForTourney1.value) {
        registerButtonText.value =
                if (playerisRegisteredForTourney1.value) "De-Register" else "Register"
    }
    // Keyed on Unit, so this runs once while the screen stays in composition. A later change to
    // tournamentName1 does not call the setter again.
    LaunchedEffect(Unit) { mtviewModel.setselectedmonthlytournamentname(tournamentName1.value) }

    Scaffold(
            topBar = {
                TopAppBar(
                        title = { Text(text = "Tournament Details") },
                        navigationIcon = {
                            IconButton(onClick = { navController.popBackStack() }) {
                                // Pops one entry off the back stack. The arguments and the decoded
                                // values do not outlive this screen's composition.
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
            // The header spans 95% of the width and 17% of the screen height. On an 800dp-tall
            // screen that is 136dp. The image is cropped to fill this box.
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
                    Text(
                            text = "Name: ${tournamentName1.value}",
                            color = Color.White,
                            fontSize = defaultTextSize,
                            fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                            text = "Date: ${tournamentDate1.value}",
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

                    // The value under the "Greens Fee" label is the one decoded from
                    // encodedcvgacuppoints.
                    Text(
                            text = "Greens Fee: ${cvgaCupPoints1.value}",
                            color = Color.White,
                            fontSize = defaultTextSize,
                            fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(Modifier.height(12.dp))

            // ** TOURNAMENT CARD** content depends on the tournament status
            when{
                // Status matching is exact and case-sensitive. "Active" and "Upcoming" share the
                // same registration card, with the walking switch, the skins switch and the
                // register button.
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
                                    checked = playerisWalkingForTourney1.value,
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

                            Text(
                                    text = "Select for Skins Game",
                                    modifier = Modifier.padding(0.dp),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            // Switch for Skins selection
                            Switch(
                                    checked = playerIsplayingSkinsForTourney1.value,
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
                                    text = registerForTournamentText1.value,
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )

                            // Register button with dynamic text
                            Button(
                                    onClick = {
                                        // Show the alert dialog with appropriate title based on registration status
                                        alertTitle.value =
                                                if (playerisRegisteredForTourney1.value)
                                                        "De-Register From Tournament?"
                                                else "Confirm Registration?"

                                        alertText.value = if ((playerisRegisteredForTourney1.value)) "Yes, Delete My Registration" else "Yes, Sign Me Up"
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
                                registerbuttonText(registerButtonText)
                            }
                        }



                        Spacer(Modifier.height(12.dp))
                        // Registered Players
                        Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                        ) {
                            // Customizing divider
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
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

                            RegisteredPlayersList(playersList)
                        }


                        // The dialog is composed inside this status branch, so it appears only
                        // while the status stays "Active" or "Upcoming".
                        if (showAlert.value) {
                            AlertDialog(
                                    onDismissRequest = { showAlert.value = false },
                                    confirmButton = {
                                        registrationDialogConfirm(
                                                playerisRegisteredForTourney1,
                                                tdviewModel,
                                                playerisWalkingForTourney1,
                                                playerIsplayingSkinsForTourney1,
                                                tournamentName1,
                                                tournamentDate1,
                                                golfcourse,
                                                showAlert,
                                                registerForTournamentText1,
                                                registerButtonText,
                                                defaultTextSize,
                                                alertText
                                        )
                                    },
                                    title = { alertDialogTitle(defaultTextSize, alertTitle) },
                                    text = { alertDialogText() }
                            )
                        }
                    }
                }
                // Once registration is closed, the register button is shown only to players who
                // are already registered. Because the dialog title and text are chosen from the
                // registration flag, this card can only lead to the de-registration prompt.
                tourneystatus.value=="Closed"->{
                    //REGISTRATION PERIOD CLOSED
                    Column(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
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
                        Row(
                                modifier = Modifier.fillMaxWidth().padding(start = 10.dp, bottom = 2.dp).clickable { isHandicaps.value = true },
                                verticalAlignment = Alignment.CenterVertically
                        ) { Text(text = "Tournament Handicaps", color = Color.Blue, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                        // A click on a link only sets its flag. The navigate call happens on the
                        // next composition that reads the flag as true.
                        if (isHandicaps.value) {
                            navController.navigate("ViewTournamentHandicaps")
                        }
                        if (isTeeSheet.value) {
                            navController.navigate("ViewTournamentTeeSheet")
                        }

                        //REGISTRATION BUTTON FOR PLAYERS THAT ALREADY SIGNED UP FOR THE TOURNAMENT
                        if(playerisRegisteredForTourney1.value) {
                            // This row exists only when playerisRegisteredForTourney1 is true, so
                            // both the button label and the alert resolve to their de-register
                            // forms here.
                            Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Text for registration selection
                                Text(
                                        text = registerForTournamentText1.value,
                                        fontWeight = FontWeight.Bold,
                                        fontSize = defaultTextSize
                                )

                                // Register button with dynamic text
                                Button(
                                        onClick = {
                                            // Show the alert dialog with appropriate title based on registration status
                                            alertTitle.value =
                                                    if (playerisRegisteredForTourney1.value)
                                                            "De-Register From Tournament?"
                                                    else "Confirm Registration?"

                                            alertText.value = if ((playerisRegisteredForTourney1.value)) "Yes, Delete My Registration" else "Yes, Sign Me Up"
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
                                    registerbuttonText(registerButtonText)
                                }
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                        // Registered Players
                        Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                        ) {
                            // Customizing divider
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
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

                            RegisteredPlayersList(playersList)
                        }
                        //REQUEST CONFIRMATION
                        if (showAlert.value) {
                            // Same confirm handler as the open-registration card. The body uses
                            // registeredAlertText instead of alertDialogText.
                            AlertDialog(
                                    onDismissRequest = { showAlert.value = false },
                                    confirmButton = {
                                        registrationDialogConfirm(
                                                playerisRegisteredForTourney1,
                                                tdviewModel,
                                                playerisWalkingForTourney1,
                                                playerIsplayingSkinsForTourney1,
                                                tournamentName1,
                                                tournamentDate1,
                                                golfcourse,
                                                showAlert,
                                                registerForTournamentText1,
                                                registerButtonText,
                                                defaultTextSize,
                                                alertText
                                        )
                                    },
                                    title = { alertDialogTitle(defaultTextSize, alertTitle) },
                                    text = { registeredAlertText() }
                            )
                        }
                    }
                }
                tourneystatus.value=="Completed"->{
                    // This call sits directly in the composition body of this branch, so it runs
                    // again on every recomposition while the status is "Completed". Each call
                    // passes the decoded tournament name.
                    tdviewModel.startlisteningforAllplayersScoresRT(tournamentName1.value)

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
                            // Both texts in this row have weight 1f, so each gets half the width.
                            // The name is aligned to the end so it sits at the right edge.
                            Text(
                                    text = "Champion",
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )
                            Spacer(Modifier.width(12.dp))
                            Text(
                                    text = champion,
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Normal,
                                    fontSize = defaultTextSize,
                                    textAlign = TextAlign.End
                            )
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        // Flight A Winner row
                        Row(
                                modifier = Modifier.height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                    text = "Flight A Winner",
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = defaultTextSize
                            )
                            // Same equal split as the Champion row, but without a spacer between
                            // the label and the name.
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
                            // These four strings are the only values the results switch handles.
                            // Renaming one here means renaming its case below as well.
                            DropdownFilterMenu(
                                    options = listOf("All Players", "A Flight", "B Flight", "Teams"),
                                    selectedOption =resultsfilter,
                                    onFilterSelected = { tdviewModel.updateResultsfilter(it) }
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        // TOURNAMENT results sections
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                            // contentPadding adds 64dp of empty space after the last row. spacedBy
                            // puts 4dp between rows.
                            LazyColumn(
                                    modifier = Modifier.fillMaxHeight(),
                                    contentPadding = PaddingValues(bottom = 64.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // The cases below must match the option strings given to
                                // DropdownFilterMenu exactly. A filter value outside those four
                                // adds no items, so the list is empty.
                                when (resultsfilter) {
                                    "All Players" -> {
                                        val sortedAllplayers=(playersList ?: emptyList()).sortedBy { it.netScore.toDouble() }
                                        items(sortedAllplayers) { data ->
                                            scorecardRow(data, navController,resultsfilter)
                                        }
                                    }
                                    "A Flight" -> {
                                        // The flight match ignores case, so "a" and "A" both
                                        // count. Players whose flight is neither A nor B appear
                                        // only under "All Players".
                                        val sortedAflight=(playersList ?: emptyList()).filter { it.flight.equals("A",  ignoreCase = true) }
                                                .sortedBy { it.netScore.toDouble() }
                                        items(sortedAflight) { data ->
                                            scorecardRow(data, navController,resultsfilter)
                                        }
                                    }
                                    "B Flight" -> {
                                        val sortedBflight=(playersList ?: emptyList()).filter { it.flight.equals("B",  ignoreCase = true) }
                                                .sortedBy { it.netScore.toDouble() }
                                        items(sortedBflight) { data ->
                                            scorecardRow(data, navController,resultsfilter)
                                        }
                                    }
                                    "Teams" -> {
                                        // Team rows come from teamScoresArray, read at composition
                                        // time, not from playersList. teamRow still receives
                                        // playersList.
                                        val sortedTeams=tdviewModel.teamScoresArray.value.sortedBy { it.netScore.toDouble() }
                                        items(sortedTeams) { data ->
                                            teamRow(data,tdviewModel,playersList,resultsfilter,navController)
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
