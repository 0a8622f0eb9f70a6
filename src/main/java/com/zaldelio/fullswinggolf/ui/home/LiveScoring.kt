/*
 * Builds the live scoring screen of the golf app: a tournament picker, the group's scoring
 * controls, the group's own scorecard rows and a filterable leaderboard. LiveScoring reads its
 * data from StateFlows on the scoring and competitions view models, and keeps local Compose state
 * for button labels, colors and dialog text. Picking a tournament calls fetchAllplayerscorecards
 * and then setselectedcompetition, which restarts the LaunchedEffect that enables the controls.
 * The start and stop buttons then move through label pairs: "Official Scorer"/"Observer Mode",
 * "Continue"/"Pause", "Continue"/"Cancel Round" or "Save & Exit", and finally a confirm dialog
 * that saves or clears the round and resets the screen. PlayerRow and TeamRow open the player
 * summary screen by storing the chosen scorecard under the "player" key of the current back stack
 * entry.
 */
package com.zaldelio.fullswinggolf.ui.home

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.competitionsViewModel
import com.zaldelio.fullswinggolf.viewmodel.scoringViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.teamScorecard

// Live scoring screen: tournament selection, group scoring controls and the filtered leaderboard.
@Composable
fun LiveScoring(
    navController: NavHostController,
    groupscorecards: List<tournamentScorecard>,
    scviewModel: scoringViewModel,
    tsviewModel: competitionsViewModel
) {
    val family = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))
    val availablecompetitions by tsviewModel.competitions.collectAsState()
    // The initial values 1 and "?" show only until the flows emit. A tee group of "?" means the
    // user has no group, and the effect at 200 and 230 and the start button's enabled check all
    // test for it.
    val currenthole by scviewModel.currenthole.collectAsState(1)
    val teegroup by scviewModel.teegroup.collectAsState("?")
    val selectedcompetition by scviewModel.selectedcompetition.collectAsState()
    val allPlayerscores = scviewModel.allplayerscores.collectAsState()
    val teamScoresArray = scviewModel.teamScoresArray.collectAsState()
    // Reading .value during composition still registers a Compose snapshot read, so these values
    // stay current across recompositions.
    val teamscoreflag = scviewModel.teamscoreflag.collectAsState().value
    val numteams = scviewModel.numTeams.collectAsState()
    // The State object is kept apart from its delegated value because saveround and
    // resetgroupscorecards take the State itself. numscorecards gives the plain count used by the
    // loops and the navigation route.
    val numscorecardsState = scviewModel.numscorecards.collectAsState()
    val numscorecards by numscorecardsState

    val updatescoreTofirebaseflag by scviewModel.isupdatescoretoFirebase.collectAsState()
    val startscoring = scviewModel.startscoring.collectAsState().value
    var expanded by remember { mutableStateOf(false) }
    // The holder is kept next to its delegate so it can be passed to saveround,
    // resetgroupscorecards and resetscoringparameters. The placeholder text matches the name that
    // the effect at 172 refuses to treat as a real tournament.
    val selectedtournamentState = remember { mutableStateOf("Select available tournaments") }
    var selectedtournament by selectedtournamentState
    // A new array of eighteen 4s is built on every recomposition. The LaunchedEffect block
    // captures the array from the composition that launched it, so its writes go only into that
    // one instance.
    val courseReference = IntArray(18) { 4 }

    // The header box takes a fifth of this height, so an 800 dp screen gives a 160 dp header.
    val scrHeight: Dp = LocalConfiguration.current.screenHeightDp.dp

    // stopscoring and the two button labels use rememberSaveable and so survive recreation. The
    // colors and flags use remember and start again from their defaults, and the LaunchedEffect
    // then rebuilds them from the view model.
    val stopscoringState = rememberSaveable { mutableStateOf(true) }
    var stopscoring by stopscoringState
    val competitionselectedState = remember { mutableStateOf(false) }
    var competitionselected by competitionselectedState

    // button and label colors
    val inactivebackgroundcolor = Color(139, 139, 139).copy(alpha = 0.01f)
    val activebackgroundcolor = cvgablue
    val activetextcolor = Color.White
    // The color starts fully transparent and turns black only after a tournament is set up in the
    // effect.
    val leaderboardforegroundcolorState = remember { mutableStateOf(Color.White.copy(alpha = 0f)) }
    var leaderboardforegroundcolor by leaderboardforegroundcolorState
    val startbuttonbackgroundcolorState = remember { mutableStateOf(cvgablue.copy(alpha = 0.4f)) }
    var startbuttonbackgroundcolor by startbuttonbackgroundcolorState
    val stopbuttonbackgroundcolorState = remember { mutableStateOf(cvgablue.copy(alpha = 0.4f)) }
    var stopbuttonbackgroundcolor by stopbuttonbackgroundcolorState
    val stopbuttontextcolorState = remember { mutableStateOf(Color.White.copy(alpha = 0.4f)) }
    var stopbuttontextcolor by stopbuttontextcolorState
    val startbuttontextcolorState = remember { mutableStateOf(Color.White.copy(alpha = 0.4f)) }
    var startbuttontextcolor by startbuttontextcolorState
    val multiplayerbuttonlabelState = remember { mutableStateOf("Enter Scores") }
    var multiplayerbuttonlabel by multiplayerbuttonlabelState
    val multiplayeractivescoringtextState = remember { mutableStateOf(Color.White.copy(alpha = 0.4f)) }
    var multiplayeractivescoringtext by multiplayeractivescoringtextState
    val multiplayeractivescoringbackgroundState = remember { mutableStateOf(cvgablue.copy(alpha = 0.4f)) }
    var multiplayeractivescoringbackground by multiplayeractivescoringbackgroundState
    val holeState = remember { mutableStateOf(1) }
    var hole by holeState
    val holescompletedsofarState = remember { mutableStateOf(1) }
    var holescompletedsofar by holescompletedsofarState
    // These four-entry lists, like the hole, score and scorechanged holders below, are handed to
    // resetscoringparameters when the confirm dialog resets the screen.
    val totalscoreState = remember { mutableStateOf(listOf(0, 0, 0, 0)) }
    var totalscore by totalscoreState
    val scorefromparState = remember { mutableStateOf(listOf(0, 0, 0, 0)) }
    var scorefrompar by scorefromparState
    val scoreState = remember { mutableStateOf("") }
    var score by scoreState
    val scorechangedState = remember { mutableStateOf(false) }
    var scorechanged by scorechangedState

    val startlabelState = rememberSaveable { mutableStateOf("Official Scorer") }
    var startlabel by startlabelState
    val stoplabelState = rememberSaveable { mutableStateOf("Observer Mode") }
    var stoplabel by stoplabelState
    // round_completed and observerflag both take part in the enabled checks. observerflag set to
    // true disables the enter-scores button and both start and stop buttons.
    var round_completed by remember { mutableStateOf(false) }
    var observerflag by remember { mutableStateOf(false) }
    val showingAlertState = remember { mutableStateOf(false) }
    var showingAlert by showingAlertState
    var alertTitle by remember { mutableStateOf("") }
    var primaryButtontext by remember { mutableStateOf("") }
    var secondaryButtontext by remember { mutableStateOf("") }

    val context = LocalContext.current
    // This is the display height in physical pixels. Dividing by density below turns it into dp.
    val screenHeight = context.resources.displayMetrics.heightPixels
    val textSize = getDefaultTextSize()
    val density = LocalDensity.current.density
    // button heights in dp derived from the screen height in pixels
    val enterscorebuttonHeight: Double = 0.07 * screenHeight / density
    val startbuttonHeight: Double = screenHeight * 0.05 / density
    // The filter string is owned by the view model. The menu at 630 writes it through
    // updateScoresfilter, and the when at 696 reads it to pick the leaderboard list.
    val selectedFilter = scviewModel.scoresfilter.collectAsState().value
    // This effect runs each time the screen enters composition and again whenever
    // selectedcompetition changes, as when a tournament is picked. Its three blocks run in order,
    // and each later block overrides what an earlier one set: a running group turns "Official
    // Scorer" into "Continue", and the last block can force observer mode back on.
    LaunchedEffect(selectedcompetition) {
        // The callback is empty. The fetched list reaches the picker through
        // tsviewModel.competitions, collected at 87.
        tsviewModel.fetchavailabletournaments { }
        // A null or empty name gives length 0 and skips setup, and so does the placeholder name
        // checked on the next line.
        if ((selectedcompetition?.tournamentname?.length ?: 0) > 0) {
            if (selectedcompetition?.tournamentname != "Select available tournaments") {
                // This reads the view model's course reference as it stands when the effect runs.
                // A later change to that flow does not refill courseReference unless the effect
                // runs again.
                val courseRef = scviewModel.courseReference.value
                Log.d("CVGA_scoring LauchedEffect ", "courseRef ${courseRef}")
                // Copies exactly 18 entries, index 0 for hole 1. A hole the view model's course
                // reference has no entry for, as after a reset, keeps par 4.
                for (i in 0..17) {
                    courseReference[i] = courseRef.getOrElse(i) { 4 }
                }
                Log.d("CVGA_scoring LaunchedEffect", "courseReference ${courseReference[0]}")
                selectedtournament = selectedcompetition?.tournamentname ?: "Select available tournaments"
                Log.d("CVGA_scoring ", "competition name ${selectedcompetition?.tournamentname}")
                // Starts the view model's real-time listener for this tournament's player scores.
                // It is keyed by name, so an empty name is passed if the competition lost its
                // name.
                scviewModel.startlisteningforAllplayersScoresRT(selectedcompetition?.tournamentname ?: "")
                // These steps enable the controls and put both buttons back into the pre-round
                // pair "Official Scorer"/"Observer Mode", with observer mode and round completion
                // cleared.
                competitionselected = true
                leaderboardforegroundcolor = Color.Black
                multiplayeractivescoringtext = activetextcolor.copy(alpha = 0.4f)
                multiplayeractivescoringbackground = activebackgroundcolor.copy(alpha = 0.4f)
                startbuttonbackgroundcolor = activebackgroundcolor
                startbuttontextcolor = activetextcolor
                stopbuttonbackgroundcolor = activebackgroundcolor
                stopbuttontextcolor = activetextcolor
                startlabel = "Official Scorer"
                stoplabel = "Observer Mode"
                observerflag = false
                round_completed = false
                stopscoring = false
            }
        }
        // a group is already scoring: restore the running-round controls
        if ((scviewModel.teegroup.value != "?") && scviewModel.startscoring.value) {
            stopscoring = false
            observerflag = false
            competitionselected = true
            startlabel = "Continue"
            startbuttonbackgroundcolor = inactivebackgroundcolor
            startbuttontextcolor = inactivebackgroundcolor
            stoplabel = "Pause"
            stopbuttonbackgroundcolor = activebackgroundcolor
            stopbuttontextcolor = activetextcolor
            multiplayeractivescoringtext = activetextcolor
            multiplayeractivescoringbackground = activebackgroundcolor
            // The first group scorecard stands for the whole group's progress. An empty list gives
            // the Int 0, which never equals the string "18", so the else branch runs.
            val throughhole = if (groupscorecards.isNotEmpty()) {
                groupscorecards[0].throughhole
            } else {
                0
            }
            Log.e("CVGA_scoring", "LaunchedEffect throughoule = $throughhole")
            // For example, throughhole "18" switches to "Modify Scores" with "Save & Exit". Any
            // other value, such as "12", turns a leftover "Save & Exit" back into "Pause".
            if (throughhole == "18") {
                multiplayerbuttonlabel = "Modify Scores"
                stoplabel = "Save & Exit"
                stopbuttontextcolor = activetextcolor
                stopbuttonbackgroundcolor = activebackgroundcolor
            } else {
                if (stoplabel == "Save & Exit") {
                    stoplabel = "Pause"
                    multiplayerbuttonlabel = "Click to Enter Scores"
                }
            }
        }
        // This runs last, so with no group or no logged-in user observer mode wins over whatever
        // the blocks above set, and every scoring button stays disabled.
        if (scviewModel.teegroup.value == "?" || !LoggedInUser.isuseralreadyloggedIn) {
            observerflag = true
        }
    }

    // The top bar is transparent with no elevation. Inside the content, the header's height and
    // gradient come from scrHeight.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Live Scoring",
                        fontFamily = family,
                        color = cvgablue
                    )
                },
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars),
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 1.dp)
                .padding(innerPadding)
        ) {
            // Header with tournament picker and scoring controls
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(scrHeight * 0.2f)
                    .background(brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0.7647059f, 0.8117647f, 0.8666667f),
                            Color(0.54509807f, 0.54509807f, 0.54509807f)
                        )))
            ) {
                // The header stacks three rows: the tournament picker, the enter-scores row with
                // the hole and group tiles, and the start and stop buttons.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(startbuttonHeight.toFloat().dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The tap only sets expanded. The menu below also checks startscoring,
                            // so during a round the tap has no visible effect.
                            Button(
                                onClick = { expanded = true },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(startbuttonHeight.toFloat().dp)
                                    .border(width = 1.dp, color = Color.LightGray, shape = RoundedCornerShape(8.dp))
                                    .padding(horizontal = 2.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                            ) {
                                Text(selectedtournament, fontSize = textSize)
                            }
                        }
                        // While startscoring is true the menu cannot open, so the tournament
                        // cannot change mid-round. Picking an entry shows its name, loads the
                        // member's group and then selects the competition, which runs the launch
                        // effect. That name is what the start button later passes to
                        // fetchAllplayerscorecards.
                        DropdownMenu(
                            expanded = expanded && !startscoring,
                            onDismissRequest = { expanded = false }
                        ) {
                            // setselectedcompetition runs inside the fetch callback, which ignores
                            // both of its results. The competition is therefore selected, and the
                            // effect started, whether or not the fetch succeeded. The effect also
                            // does not run before the fetch returns.
                            availablecompetitions.forEach { competition ->
                                DropdownMenuItem(onClick = {
                                    selectedtournament = competition.tournamentname ?: ""
                                    expanded = false
                                    scviewModel.fetchAllplayerscorecards(selectedtournament, LoggedInUser.firstname, LoggedInUser.lastname) { _, _ ->
                                        scviewModel.setselectedcompetition(competition)
                                    }
                                }) {
                                    // A competition with a null name is listed as an empty entry.
                                    // Picking it also sets selectedtournament to an empty string.
                                    Text(competition.tournamentname ?: "", fontSize = textSize)
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    // This runs on every recomposition of the header, so it logs once per redraw.
                    Log.d("textsize", "textsize $textSize")

                    // The two branches differ only in the hole number's font size: 22 sp when the
                    // default text is under 16 sp (for example 14 sp), and 24 sp otherwise.
                    if (textSize < 16.sp) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .height(enterscorebuttonHeight.toFloat().dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // The route carries the card count and current hole as path segments.
                            // With 4 scorecards on hole 7 it is "cvga_multiplayersscoring/4/7".
                            Button(
                                onClick = {
                                    navController.navigate("cvga_multiplayersscoring/$numscorecards/$currenthole")
                                },
                                modifier = Modifier
                                    .weight(0.9f)
                                    .height(enterscorebuttonHeight.toFloat().dp),
                                enabled = startscoring && !observerflag,
                                shape = RoundedCornerShape(4.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = multiplayeractivescoringbackground,
                                    contentColor = multiplayeractivescoringtext,
                                    disabledContainerColor = cvgablue.copy(alpha = 0.4f),
                                    disabledContentColor = Color.LightGray
                                )
                            ) {
                                Text(
                                    text = multiplayerbuttonlabel,
                                    fontSize = textSize,
                                    color = multiplayeractivescoringtext
                                )
                            }
                            // The weights 0.9, 0.3 and 0.5 add up to 1.7, so after spacing the
                            // button takes about 53% of the row, the hole tile about 18% and the
                            // group tile about 29%.
                            Column(
                                modifier = Modifier
                                    .weight(0.3f)
                                    .height(enterscorebuttonHeight.toFloat().dp)
                                    .background(multiplayeractivescoringbackground, RoundedCornerShape(4.dp)),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = currenthole.toString(),
                                    color = multiplayeractivescoringtext,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .weight(0.5f)
                                    .height(enterscorebuttonHeight.toFloat().dp)
                                    .background(multiplayeractivescoringbackground, RoundedCornerShape(4.dp)),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = "Group",
                                    color = multiplayeractivescoringtext,
                                    fontSize = textSize,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = teegroup,
                                    color = multiplayeractivescoringtext,
                                    fontSize = textSize,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .height(enterscorebuttonHeight.toFloat().dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // This is the same navigation and enabled rule as the smaller-text
                            // branch, so a change to one branch should be copied to the other.
                            Button(
                                onClick = {
                                    navController.navigate("cvga_multiplayersscoring/$numscorecards/$currenthole")
                                },
                                modifier = Modifier
                                    .weight(0.9f)
                                    .height(enterscorebuttonHeight.toFloat().dp),
                                enabled = startscoring && !observerflag,
                                shape = RoundedCornerShape(4.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = multiplayeractivescoringbackground,
                                    contentColor = multiplayeractivescoringtext,
                                    disabledContainerColor = cvgablue.copy(alpha = 0.4f),
                                    disabledContentColor = Color.LightGray
                                )
                            ) {
                                Text(
                                    text = multiplayerbuttonlabel,
                                    fontSize = textSize,
                                    color = multiplayeractivescoringtext
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .weight(0.3f)
                                    .height(enterscorebuttonHeight.toFloat().dp)
                                    .background(multiplayeractivescoringbackground, RoundedCornerShape(4.dp)),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = currenthole.toString(),
                                    color = multiplayeractivescoringtext,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .weight(0.5f)
                                    .height(enterscorebuttonHeight.toFloat().dp)
                                    .background(multiplayeractivescoringbackground, RoundedCornerShape(4.dp)),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = "Group",
                                    color = multiplayeractivescoringtext,
                                    fontSize = textSize,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = teegroup,
                                    color = multiplayeractivescoringtext,
                                    fontSize = textSize,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.9f)
                            .height(startbuttonHeight.toFloat().dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The button is enabled only when a competition is set up, scoring is not
                        // stopped, the group has at least one scorecard, the round is not
                        // completed, the user has a group and observer mode is off. After a pick
                        // with group "3" and 4 cards, all of these hold.
                        Button(
                            onClick = {
                                if (startlabel == "Official Scorer") {
                                    // Only the first start, labeled "Official Scorer", fetches the
                                    // group's cards again. "Continue" skips the fetch and just
                                    // resumes scoring in the block at 505.
                                    scviewModel.fetchAllplayerscorecards(
                                        selectedtournament,
                                        LoggedInUser.firstname,
                                        LoggedInUser.lastname
                                    ) { success, message ->
                                        if (success) {
                                            // The loop uses the count and the list captured when
                                            // the button was clicked. It relies on groupscorecards
                                            // holding at least numscorecards entries.
                                            for (i in 0 until numscorecards) {
                                                // If any card is marked "Round Completed", scoring
                                                // stops and the labels become "Group
                                                // Scorecard"/"Completed". Each other card is
                                                // uploaded on its own, and only the result is
                                                // printed.
                                                if (groupscorecards[i].participation == "Round Completed") {
                                                    startlabel = "Group Scorecard"
                                                    stoplabel = "Completed"
                                                    scviewModel.setstartscoring(false)
                                                    stopscoring = true
                                                } else {
                                                    scviewModel.uploaduserscorecard(
                                                        selectedtournament,
                                                        groupscorecards[i].uid,
                                                        groupscorecards[i]
                                                    ) { uploaded ->
                                                        when (uploaded) {
                                                            true -> println("Scorecard uploaded successfully")
                                                            false -> println("Error uploading scorecard")
                                                        }
                                                    }
                                                }
                                            }
                                            Log.d("Player Data", "🎉 Player data successfully retrieved!")
                                        } else {
                                            Log.e("Player Data", "❌ Error: ${message ?: "Unknown error"}")
                                        }
                                    }
                                }
                                if (startlabel == "Official Scorer" || startlabel == "Continue") {
                                    scviewModel.setstartscoring(true)
                                    stopscoring = false
                                    observerflag = false
                                    startlabel = "Continue"
                                    startbuttonbackgroundcolor = inactivebackgroundcolor
                                    startbuttontextcolor = inactivebackgroundcolor
                                    stoplabel = "Pause"
                                    stopbuttonbackgroundcolor = activebackgroundcolor
                                    stopbuttontextcolor = activetextcolor
                                    multiplayeractivescoringtext = activetextcolor
                                    multiplayeractivescoringbackground = activebackgroundcolor
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(startbuttonHeight.toFloat().dp),
                            enabled = competitionselected && !stopscoring && numscorecards > 0 &&
                                !round_completed && teegroup != "?" && !observerflag,
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = startbuttonbackgroundcolor,
                                contentColor = activetextcolor,
                                disabledContainerColor = cvgablue.copy(alpha = 0.4f),
                                disabledContentColor = Color.LightGray
                            ),
                            contentPadding = PaddingValues(4.dp)
                        ) {
                            Text(text = startlabel, fontSize = textSize, color = startbuttontextcolor)
                        }
                        // The stop button works as a state machine keyed on both labels. "Observer
                        // Mode" before the first start turns observer mode on. "Continue" with
                        // "Cancel Round" or "Save & Exit" opens the confirm dialog. Any other pair
                        // except "Group Scorecard" pauses the round and shows "Cancel Round".
                        Button(
                            onClick = {
                                if (startlabel == "Official Scorer" && stoplabel == "Observer Mode") {
                                    // Only the start button is dimmed here. The stop button keeps
                                    // its colors but is disabled through observerflag.
                                    startbuttonbackgroundcolor = inactivebackgroundcolor
                                    startbuttontextcolor = inactivebackgroundcolor
                                    // Setting observerflag disables both buttons. The
                                    // LaunchedEffect keyed on selectedcompetition sets it back
                                    // to false when a tournament is picked.
                                    observerflag = true
                                } else if (startlabel == "Continue" &&
                                    (stoplabel == "Cancel Round" || stoplabel == "Save & Exit")
                                ) {
                                    // Each label gets its own dialog text. primaryButtontext also
                                    // decides later in the confirm handler whether the round is
                                    // saved or cleared.
                                    Log.d("Round Status", "Cancel current round")
                                    if (stoplabel == "Save & Exit") {
                                        alertTitle = "Finish, Exit Scoring?"
                                        primaryButtontext = "Yes, Save and Exit"
                                        secondaryButtontext = "No, Return to Scoring"
                                    }
                                    if (stoplabel == "Cancel Round") {
                                        alertTitle = "Delete Current Round?"
                                        primaryButtontext = "Yes, Delete"
                                        secondaryButtontext = "No, Return to Scoring"
                                    }
                                    showingAlert = true
                                } else if (startlabel != "Group Scorecard") {
                                    // Pausing keeps the start label "Continue", so the next start
                                    // tap resumes with "Pause" and does not fetch again. The
                                    // enter-scores colors are dimmed to 40% alpha, and that button
                                    // is disabled because startscoring becomes false.
                                    stoplabel = "Cancel Round"
                                    startbuttonbackgroundcolor = activebackgroundcolor
                                    startbuttontextcolor = activetextcolor
                                    scviewModel.setstartscoring(false)
                                    multiplayeractivescoringtext = activetextcolor.copy(alpha = 0.4f)
                                    multiplayeractivescoringbackground = activebackgroundcolor.copy(alpha = 0.4f)
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(startbuttonHeight.toFloat().dp),
                            enabled = competitionselected && !round_completed && !observerflag,
                            shape = RoundedCornerShape(4.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = stopbuttonbackgroundcolor,
                                contentColor = activetextcolor,
                                disabledContainerColor = cvgablue.copy(alpha = 0.4f),
                                disabledContentColor = Color.LightGray
                            ),
                            contentPadding = PaddingValues(4.dp)
                        ) {
                            Text(text = stoplabel, fontSize = textSize, color = stopbuttontextcolor)
                        }
                    }
                }
                // Both buttons close the dialog. The primary one stops scoring, saves the round
                // ("Yes, Save and Exit") or clears the group's scores ("Yes, Delete"), and resets
                // the screen. The question text is placed in the dismiss slot, and the title slot
                // is left empty.
                if (showingAlert) {
                    AlertDialog(
                        onDismissRequest = { showingAlert = false },
                        confirmButton = {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // The order is to close the dialog, stop scoring, then save or
                                // clear, and last reset every screen value through its State
                                // holder. Any primary text other than "Yes, Save and Exit",
                                // including "Yes, Delete", takes the clearing path.
                                Button(onClick = {
                                    showingAlert = false
                                    scviewModel.setstartscoring(false)
                                    if (primaryButtontext == "Yes, Save and Exit") {
                                        saveround(selectedtournamentState, groupscorecards, scviewModel, numscorecardsState)
                                    } else {
                                        resetgroupscorecards(groupscorecards, scviewModel, numscorecardsState, selectedtournamentState)
                                    }
                                    resetscoringparameters(scviewModel, activebackgroundcolor, stopscoringState, competitionselectedState,
                                        showingAlertState, startlabelState, stoplabelState, startbuttonbackgroundcolorState,
                                        stopbuttonbackgroundcolorState, startbuttontextcolorState, stopbuttontextcolorState,
                                        multiplayerbuttonlabelState, selectedtournamentState, multiplayeractivescoringtextState,
                                        multiplayeractivescoringbackgroundState, leaderboardforegroundcolorState, totalscoreState,
                                        scorefromparState, holescompletedsofarState, scoreState, holeState, scorechangedState)
                                }) {
                                    Text(primaryButtontext, fontSize = textSize)
                                }
                                // The secondary button only closes the dialog. The labels are left
                                // as they were, so the user goes back to the same "Continue" plus
                                // "Cancel Round" or "Save & Exit" pair.
                                Button(onClick = { showingAlert = false }) {
                                    Text(secondaryButtontext, fontSize = textSize)
                                }
                            }
                        },
                        dismissButton = {
                            Text(alertTitle, fontSize = textSize)
                        },
                        title = { }
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The four option strings must match the when branches at 696 exactly. Any other
                // value falls to the empty else branch and shows no leaderboard.
                DropdownScoresMenu(
                    listOf("All Players", "A Flight", "B Flight", "Teams"),
                    selectedFilter
                ) {
                    scviewModel.updateScoresfilter(it)
                }
            }

            Row(modifier = Modifier.padding(horizontal = 8.dp)) {
                // The StateFlow's .value is read directly. The label still updates because the
                // teegroup collected at 89 triggers recomposition.
                Text(
                    text = "Group ${scviewModel.teegroup.value} Scorecard",
                    modifier = Modifier.weight(0.35f),
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold
                )
                // This header column sits over the to-par figures and shows the plus sign in the
                // primary color and the minus sign in red.
                Row(
                    modifier = Modifier.weight(0.08f),
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "+ /",
                        color = MaterialTheme.colors.primary,
                        fontSize = textSize,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "-",
                        color = Color.Red,
                        fontSize = textSize,
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = "Thru",
                    modifier = Modifier.weight(0.1f),
                    fontSize = textSize,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Gross",
                    modifier = Modifier.weight(0.15f),
                    fontSize = textSize,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                )
            }
            Column(
                modifier = Modifier
                    .border(
                        width = 2.dp,
                        color = cvgaorange
                    )
            ) {
                // take(numscorecards) returns the whole list when the count is larger than the
                // list. Cards with an empty first name are skipped, so three filled cards out of
                // four slots give three rows.
                groupscorecards.take(numscorecards).forEach { t ->
                    if (t.firstname.length > 0) {
                        PlayerRow(navController, t)
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Each player branch sorts by grossscore in ascending order. The flight branches
                // first keep only cards whose flight is "A" or "B", with case ignored, so "a" also
                // counts as A Flight.
                when (selectedFilter) {
                    "All Players" -> {
                        val sortedScores = allPlayerscores.value.sortedBy { it.grossscore }
                        LazyColumn(
                            modifier = Modifier.fillMaxHeight(),
                            contentPadding = PaddingValues(bottom = 64.dp)
                        ) {
                            itemsIndexed(sortedScores) { _, scorecard ->
                                PlayerRow(navController, scorecard)
                            }
                        }
                    }
                    "A Flight" -> {
                        val sortedScores = allPlayerscores.value
                            .filter { it.flight.equals("A", ignoreCase = true) }
                            .sortedBy { it.grossscore }
                        LazyColumn(
                            modifier = Modifier.fillMaxHeight(),
                            contentPadding = PaddingValues(bottom = 64.dp)
                        ) {
                            itemsIndexed(sortedScores) { _, scorecard ->
                                PlayerRow(navController, scorecard)
                            }
                        }
                    }
                    "B Flight" -> {
                        val sortedScores = allPlayerscores.value
                            .filter { it.flight.equals("B", ignoreCase = true) }
                            .sortedBy { it.grossscore }
                        LazyColumn(
                            modifier = Modifier.fillMaxHeight(),
                            contentPadding = PaddingValues(bottom = 64.dp)
                        ) {
                            itemsIndexed(sortedScores) { _, scorecard ->
                                PlayerRow(navController, scorecard)
                            }
                        }
                    }
                    "Teams" -> {
                        // The team list shows only the name and gross score as plain text, sorted
                        // by grossscore. Team rows are not clickable here.
                        val sortedTeams = teamScoresArray.value.sortedBy { it.grossscore }
                        LazyColumn(
                            modifier = Modifier.fillMaxHeight(),
                            contentPadding = PaddingValues(bottom = 64.dp)
                        ) {
                            items(sortedTeams) { team ->
                                Text(
                                    text = "${team.teamname}  ${team.grossscore}",
                                    fontSize = textSize,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Draws a labeled filter picker whose selection belongs to the caller. It shows selectedOption and
 * reports each pick through onOptionSelected, and keeps only the menu's open or closed state
 * itself. The label and items use two points less than defaultTextSize, so 16 sp becomes 14 sp.
 * The menu is 120 dp wide and the selection area 115 dp.
 */
@Composable
fun DropdownScoresMenu(
    options: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val smallTextSize = (defaultTextSize.value - 2).sp
    val menuWidth = 120
    val selectionAreaWidth = 115

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Scores Filter",
            modifier = Modifier.padding(end = 8.dp),
            fontSize = smallTextSize,
            fontWeight = FontWeight.Bold
        )
        // The whole bordered box is the tap target that opens the menu. Its padding comes after
        // clickable, so the padding is part of that target.
        Box(
            modifier = Modifier
                .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                .clickable { expanded.value = true }
                .padding(
                    horizontal = 4.dp,
                    vertical = 0.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .width(selectionAreaWidth.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = selectedOption,
                    modifier = Modifier.padding(
                        horizontal = 4.dp,
                        vertical = 0.dp,
                    ),
                    color = cvgaorange,
                    fontSize = smallTextSize
                )
                Icon(Icons.Rounded.ArrowDropDown, "Dropdown Arrow")
            }
        }
        androidx.compose.material3.DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .width(menuWidth.dp)
                .padding(horizontal = 4.dp, vertical = 0.dp)
        ) {
            // Each item closes the menu before calling onOptionSelected, so the menu is closed
            // even if the callback changes what is shown.
            options.forEach { option ->
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        onOptionSelected(option)
                    }
                ) {
                    Text(
                        text = option,
                        fontSize = smallTextSize
                    )
                }
            }
        }
    }
}

// Draws one team's header row and, when expanded, its player rows sorted by total net.
@Composable
fun TeamRow(team: teamScorecard, expanded: Boolean, allPlayerScores: List<tournamentScorecard>, scviewModel: scoringViewModel,navController: NavController) {
    // The size is read once per composition and shared by the header and every player row, so team
    // and player rows line up in text size.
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
                    // The map is copied and the toggled entry set before it is assigned back, so
                    // the view model's value gets a new instance and observers see a change. Teams
                    // with the same name share one expanded flag.
                    scviewModel.expandedTeams.value = scviewModel.expandedTeams.value.toMutableMap().apply {
                        this[team.teamname] = !expanded
                    }
                    Log.d("Debug","Toggled expansion for team: ${team.teamname}, IsExpanded: ${!expanded}")
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically, // Center items vertically
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = team.teamname,
                modifier = Modifier
                    .weight(0.50f) // Assign proportional width
                    .wrapContentWidth(Alignment.Start), // Ensure content starts from the left
                fontSize = defaultTextSize, // Consistent text size
                fontWeight = FontWeight.Bold // Bold text for team name
            )
            // Scores that are not numbers show as "-". For example, "-3" shows as "-3", "+2"
            // parses to 2 and shows as "2", and "E" or "" show as "-".
            Text(
                text = team.teamcurrentscore.toIntOrNull()?.toString() ?: "-",
                modifier = Modifier.weight(0.10f), // Assign proportional width
                fontSize = defaultTextSize, // Consistent text size
                fontWeight = FontWeight.Bold, // Bold text
                textAlign = TextAlign.Center // Center align text
            )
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


            // Giving the 14 dp icon weight 0.10 lets the row's weights add up to 0.97, matching
            // the five columns of PlayerRow.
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
                 // A player belongs to the team when pinscore, trimmed, equals the team name,
                 // trimmed. A null pinscore never matches. Players are sorted by totalnet in
                 // ascending order, and unparsable values fall back to Double.MAX_VALUE, so "70",
                 // "" and "68.5" sort as 68.5, 70, then "".
                 val teamPlayers = allPlayerScores
                     .filter {
                         Log.d(
                             "TeamRow",
                             "Filtering player: ${it.firstname} ${it.lastname}, Pinscore: ${it.pinscore}, Team: ${team.teamname}"
                         )
                         it.pinscore?.trim() == team.teamname.trim() // Ensure team matching
                     }
                     .sortedBy { it.totalnet.toDoubleOrNull() ?: Double.MAX_VALUE } // Sort players by totalnet

                Log.d("TeamRow", "Team ${team.teamname} has ${teamPlayers.size} players")

                // An empty match still shows the header and a grey notice, so an expanded team
                // never looks blank.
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
                                    // The scorecard is stored on the current entry before
                                    // navigate, so after the move it sits on the entry below the
                                    // summary screen under the "player" key, the same key
                                    // PlayerRow uses.
                                    navController.currentBackStackEntry?.savedStateHandle?.set(
                                        "player",
                                        player
                                    )
                                    navController.navigate("CVGA_usergolfscoresummary")
                                },
                            verticalAlignment = Alignment.CenterVertically, // Center items vertically
                            horizontalArrangement = Arrangement.Start // Content starts at the left
                        ) {
                            // A single line with ellipsis keeps long names from pushing the score
                            // columns out of line.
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

                            // throughhole is parsed and printed again, so a value such as "07"
                            // shows as "7" and any text that is not a number shows as "-".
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

@Composable
fun setupScoring(selectedcompetition: String) {
}

/**
 * Draws one player's leaderboard row: name, current score, holes through and current total, plus
 * an arrow. Tapping it stores the scorecard under "player" on the current back stack entry and
 * opens the summary screen. The column weights 0.5, 0.10, 0.14, 0.13 and 0.1 match TeamRow's
 * player rows, so both lists line up.
 */
@Composable
fun PlayerRow(controller: NavController, scorecard: tournamentScorecard ) {

    val rowfontsize = getDefaultTextSize()

     Row(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable {
                // A null back stack entry skips the store but still navigates, so the summary
                // screen would find no "player" value.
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
        // A value that is not a number, such as "E" or an empty string, shows as "-". A leading
        // plus is dropped, so "+1" shows as "1".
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
        // currenttotal is shown as a whole number aligned to the end. A decimal such as "71.5"
        // does not parse as an Int and shows as "-".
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
         // The arrow has its own 0.1 weight, so it takes a fixed share of the row whatever the
         // name length.
         Icon(
             imageVector = Icons.Default.ArrowForwardIos,
             contentDescription = "More Info",
             modifier = Modifier
                 .size(14.dp)
                 .weight(0.1f)
         )
    }
}
