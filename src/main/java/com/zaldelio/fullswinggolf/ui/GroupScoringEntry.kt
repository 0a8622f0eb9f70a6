/*
 * Shows a group scoring screen where one scorer enters stroke counts, hole by hole, for every
 * player on a list of tournament scorecards. GroupScoringEntry copies the stored hole strings into
 * editable playerscores rows once at launch. HoleNavigationView moves the shared currenthole state
 * between 1 and 18, and each PlayerScoreEntry edits its own player's string for that hole.
 * SubmitButton requires an entry from every player for the current hole. It then calls
 * updateUserScore, which writes all 18 entries back into the scorecards, recomputes totals, score
 * to par and holes played, uploads the cards through the view model and leaves the screen.
 * getHoleScore and setHoleScore map zero-based indices 0..17 onto the hole1..hole18 properties.
 */
package com.zaldelio.fullswinggolf.ui

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.home.getDefaultTextSize
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.viewmodel.playerscores
import com.zaldelio.fullswinggolf.viewmodel.scoringViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Owns the screen's state and passes it down. currenthole belongs to the caller and is shared by
 * navigation, every row and the submit step, so the screen opens on whatever hole the caller had
 * set.
 */
@Composable
fun GroupScoringEntry(
    navController: NavController,
    groupscorecards: List<tournamentScorecard>,
    numberscorecards: Int,
    currenthole: MutableState<Int>,
    scviewModel: scoringViewModel
) {

    // courseReference is read as a list of per-hole pars, where position 0 is hole 1. It feeds the
    // par label in the hole bar and the par sum in updateUserScore.
    val courseReference by scviewModel.courseReference.collectAsState()
    val selectedCompetition = scviewModel.selectedcompetition.collectAsState()
    val selectedtournamentname = selectedCompetition.value?.tournamentname
    val previoushole = remember { mutableStateOf(1) }
    val selectedhole = remember { mutableStateOf(1) }
    var scoringcolor by remember { mutableStateOf(Color.White) }
    var showingAlert by remember { mutableStateOf(false) }
    var alertTitle by remember { mutableStateOf("") }
    // Holds one editable playerscores per scorecard, created once and remembered. The rows keep
    // their hole strings across recompositions, and loadPlayerScores fills them inside the launch
    // effect below.
    val player_scores = remember {
        mutableStateListOf<playerscores>().apply {
            repeat(numberscorecards) { add(playerscores()) }
        }
    }

    val customtitleFont = FontFamily(Font(R.font.fredokaoneregular, FontWeight.Normal))
    val defaultTextSize = getDefaultTextSize()
    // Builds one FocusRequester per row, sized from player_scores at first composition. Row i
    // attaches requester i and moves focus forward to i+1, and hole navigation sends focus back to
    // index 0.
    val focusRequesters = remember { player_scores.map { FocusRequester() } }

    // Keyed on Unit, so it runs only once when the screen enters composition. Later changes to the
    // view model's scorecards do not reload the rows.
    LaunchedEffect(Unit) {
        Log.d("Debug", "LaunchedEffect groupscorecards: " + groupscorecards + " ")
        Log.e("Debug", "LaunchedEffect courseReference=$courseReference size: ${courseReference.size}")
        Log.e("Debug", "LaunchedEffect numberscorecards=$numberscorecards ")
        // Reads the scorecards from the view model's state rather than from the groupscorecards
        // parameter, so the rows start with whatever the view model held at launch.
        loadPlayerScores(player_scores, scviewModel.groupscorecards.value, numberscorecards)
        selectedhole.value = currenthole.value
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { GroupScoringEntryTitle(customtitleFont) },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                navigationIcon = { GroupScoringEntryBackButton(navController) },
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HoleNavigationView(
                currenthole = currenthole,
                previousHole = previoushole.value,
                scoringColor = scoringcolor,
                courseReference = courseReference,
                focusRequesters = focusRequesters
            )

            Spacer(modifier = Modifier.height(8.dp))

            if (numberscorecards > 0) {
                // Row i edits player_scores[i] and shows the name from groupscorecards[i], so both
                // lists must line up index for index.
                for (i in 0 until numberscorecards) {
                    PlayerScoreEntry(
                        index = i,
                        player_scores = player_scores,
                        currenthole = currenthole,
                        groupscorecards = groupscorecards,
                        focusRequesters = focusRequesters
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // When no competition is selected, the literal "Select Tournament" is passed through
            // and used as the tournament name for the uploads.
            SubmitButton(
                player_scores = player_scores,
                groupscorecards = groupscorecards,
                numberscorecards = numberscorecards,
                currenthole = currenthole,
                courseReference = courseReference,
                scviewModel = scviewModel,
                selectedtournamentname = selectedtournamentname ?: "Select Tournament",
                alertTitle = alertTitle,
                showingAlert = showingAlert,
                navController = navController
            )
        }
    }
}

@Composable
fun GroupScoringEntryTitle(fontFamily: FontFamily) {
    Text("Group Scoring", fontFamily = fontFamily, color = cvgaorange)
}

@Composable
fun GroupScoringEntryBackButton(navController: NavController) {
    // Leaving through this button drops every row edit, because only SubmitButton writes the rows
    // back into the scorecards.
    IconButton(onClick = { navController.popBackStack() }) {
        Icon(Icons.Rounded.ArrowBack, contentDescription = "Back")
    }
}

/**
 * Draws the hole bar: a gradient strip with previous and next buttons on either side of the
 * current hole number and its par. It only changes currenthole and focus.
 */
@Composable
fun HoleNavigationView(
    currenthole: MutableState<Int>,
    previousHole: Int,
    scoringColor: Color,
    courseReference: List<Int>,
    focusRequesters: List<FocusRequester>
) {
    // Gracefully handle invalid currenthole or courseReference
    val holeIndex = max(currenthole.value - 1, 0)
    // Uses par 4 for any hole that courseReference has no entry for. For example, an empty list
    // shows "Par 4" on every hole, and hole 0 is clamped to index 0 above.
    val holepar = if (courseReference.size > holeIndex) courseReference[holeIndex] else 4

    val defaultTextSize = getDefaultTextSize()

    val configuration = LocalContext.current.resources.displayMetrics
    val screenHeight = configuration.heightPixels
    val density = LocalDensity.current.density
    val heightpercent = 0.12
    // Sets the bar to 12% of the screen height, converted from pixels to dp. For example, 2400 px
    // at density 3.0 gives 2400 × 0.12 / 3 = 96 dp.
    val boxHeight = (screenHeight * heightpercent / density).dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxHeight)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(red = 0.7647059f, green = 0.8117647f, blue = 0.8666667f),
                        Color(red = 0.54509807f, green = 0.54509807f, blue = 0.54509807f)
                    )
                )
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label names the target hole, clamped at 1. On hole 1 it reads "Prev (1)" and a click
        // does nothing.
        NavigationButton(
            icon = Icons.Rounded.ArrowBack,
            label = "Prev (${(max(currenthole.value - 1, 1))})",
            onClick = {
                if (currenthole.value > 1) {
                    // Changing the shared state recomposes every PlayerScoreEntry, and each row's
                    // effect keyed on the hole then reloads its field.
                    currenthole.value -= 1
                    // Safely reset focus to first requester if available
                    focusRequesters.getOrNull(0)?.requestFocus()
                }
            },
        )

        // Current hole display
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Current Hole", color = cvgablue, fontSize = defaultTextSize, fontWeight = FontWeight.Bold)
            Text("${currenthole.value}", color = cvgablue, fontSize = defaultTextSize, fontWeight = FontWeight.Bold)
            Text("Par ${holepar}", color = cvgablue, fontSize = defaultTextSize, fontWeight = FontWeight.Bold)
        }

        // The course is fixed at 18 holes. On hole 18 the label reads "Next (18)" and a click is
        // ignored.
        NavigationButton(
            icon = Icons.Rounded.ArrowForward,
            label = "Next (${min(currenthole.value + 1, 18)})",
            onClick = {
                if (currenthole.value < 18) {
                    currenthole.value += 1
                    // Safely reset focus to first requester if available
                    focusRequesters.getOrNull(0)?.requestFocus()
                }
            },
        )
    }
}

/**
 * Draws one player row: the row number, the name from groupscorecards[index], and a numeric field
 * bound to player_scores[index] at the current hole.
 */
@Composable
fun PlayerScoreEntry(
    index: Int,
    player_scores: List<playerscores>,
    currenthole: MutableState<Int>,
    groupscorecards: List<tournamentScorecard>,
    focusRequesters: List<FocusRequester>
) {
    // Initialize score state with safe hole index
    var score by remember {
        // remember runs this initializer only once per row, so later hole changes are picked up by
        // the effect keyed on currenthole. A hole index outside the row's hole list starts the
        // field empty.
        val holeIndex = currenthole.value - 1
        mutableStateOf(
            if (holeIndex in 0 until player_scores[index].hole.size) {
                player_scores[index].hole[holeIndex]
            } else {
                ""
            }
        )
    }
    val defaultTextSize = getDefaultTextSize()

    val configuration = LocalContext.current.resources.displayMetrics
    val screenHeight = configuration.heightPixels
    val density = LocalDensity.current.density
    val heightpercent = .07
    val boxHeight = (screenHeight * heightpercent / density).dp
    // A row whose index has no shared requester gets a private one. Focus can still attach to it,
    // but auto-advance from the previous row cannot reach it.
    val focusRequester = focusRequesters.getOrNull(index) ?: remember { FocusRequester() }

    // Set focus on first field when the composable is launched
    LaunchedEffect(Unit) {
        // Every row launches this effect, so the first field is asked for focus once per row on
        // first composition, and all of these requests target the same field.
        if (focusRequesters.isNotEmpty()) {
            focusRequesters[0].requestFocus()
        }
    }

    // Update score when currenthole changes
    LaunchedEffect(currenthole.value) {
        // Needed because score is remembered: without this reload the field would keep showing the
        // previous hole's value after navigation.
        val holeIndex = currenthole.value - 1
        score = if (holeIndex in 0 until player_scores[index].hole.size) {
            player_scores[index].hole[holeIndex]
        } else {
            ""
        }
    }

    // Ensure binding index is valid
    if (index >= player_scores.size || index >= groupscorecards.size) {
        // The effects above are already registered before this return, so the row keeps them and
        // only shows the red message in place of the field.
        Text("Invalid player or score data", color = Color.Red, fontSize = defaultTextSize)
        return
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxHeight)
            .padding(horizontal = 2.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Index number
        Text(
            text = (index + 1).toString(),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(0.1f)
        )

        // Player name
        Text(
            text = "${groupscorecards[index].firstname} ${groupscorecards[index].lastname}",
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(0.6f)
        )

        // Score input field
        BasicTextField(
            value = score,
            onValueChange = { newValue ->
                if (newValue.length <= 2 && newValue.all { it.isDigit() }) {
                    // Input is accepted only if it is at most two characters, all digits, so a
                    // stored entry is either "" or "0" to "99". Any other edit is dropped and the
                    // field keeps its old text.
                    val previousValue = score
                    score = newValue
                    // Writes straight into the shared playerscores row, so SubmitButton and later
                    // hole changes see the value without any other state being passed.
                    player_scores[index].hole[currenthole.value - 1] = newValue
                    // Move focus to next field only if appending a digit and not at the last field
                    if (previousValue.isEmpty() && newValue.length == 1 && index + 1 < focusRequesters.size) {
                        // Advances only when the field goes from empty to one digit. For example,
                        // typing "4" into an empty field jumps to the next player. Editing a
                        // filled field, deleting, or typing in the last row never moves focus.
                        focusRequesters[index + 1].requestFocus()
                    }
                }
            },
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = defaultTextSize,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier
                .weight(0.3f)
                .border(1.dp, Color.Gray, shape = RoundedCornerShape(4.dp))
                .padding(8.dp)
                .focusRequester(focusRequester),
            singleLine = true
        )
    }
}

@Composable
fun NavigationButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit
) {
    val defaultTextSize = getDefaultTextSize()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label also serves as the icon's content description, so the accessibility text
        // includes the target hole number.
        IconButton(
            onClick = onClick,
            content = {
                Icon(
                    imageVector = icon,
                    contentDescription = label,
                    tint = Color.Black
                )
            }
        )
        Text(label, color = Color.Black, fontSize = defaultTextSize)
    }
}

/**
 * Validates the current hole, saves and uploads through updateUserScore, then pops the screen, or
 * shows a toast and stays put.
 */
@Composable
fun SubmitButton(
    player_scores: List<playerscores>,
    groupscorecards: List<tournamentScorecard>,
    numberscorecards: Int,
    currenthole: MutableState<Int>,
    courseReference: List<Int>,
    scviewModel: scoringViewModel,
    selectedtournamentname: String,
    alertTitle: String,
    showingAlert: Boolean,
    navController: NavController
) {
    val defaultTextSize = getDefaultTextSize()
    val context = LocalContext.current

    Button(
        onClick = {
            // Validate all players have a score for the current hole
            val allScoresEntered = (0 until numberscorecards).all { player_scores[it].hole[currenthole.value - 1].isNotEmpty() }
            if (allScoresEntered) {
                // popBackStack runs as soon as updateUserScore returns. Upload outcomes are only
                // logged, never shown to the user.
                updateUserScore(
                    player_scores = player_scores,
                    groupscorecards = groupscorecards,
                    numberscorecards = numberscorecards,
                    courseReference = courseReference,
                    selectedtournamentname = selectedtournamentname,
                    scviewModel = scviewModel
                )
                navController.popBackStack()
            } else {
                Toast.makeText(
                    context,
                    "Please enter scores for all players",
                    Toast.LENGTH_LONG
                ).show()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(cvgablue, shape = RoundedCornerShape(8.dp)),
        enabled = true,
        colors = ButtonDefaults.buttonColors(containerColor = cvgablue)
    ) {
        Text(
            text = "Submit Scores",
            color = Color.White,
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Copies each scorecard's 18 stored hole strings into the editable row with the same index.
 */
fun loadPlayerScores(
    player_scores: List<playerscores>,
    groupscorecards: List<tournamentScorecard>,
    numberscorecards: Int
) {
    // Validate that lists are large enough to prevent index out of bounds
    if (player_scores.size < numberscorecards || groupscorecards.size < numberscorecards) {
        Log.e("LoadPlayerScores", "Mismatch between numberscorecards and list sizes")
        return
    }

    for (playerIndex in 0 until numberscorecards) {
        // Ensure playerIndex is valid
        if (playerIndex >= player_scores.size || playerIndex >= groupscorecards.size) {
            Log.e("LoadPlayerScores", "Insufficient data for player $playerIndex")
            continue
        }

        // Copies holes 0..17, which getHoleScore maps to hole1..hole18. If a row's hole list has
        // fewer than 18 slots, the later holes are skipped with a log entry.
        for (holeIndex in 0 until 18) {
            // Skip invalid hole indices
            if (holeIndex >= player_scores[playerIndex].hole.size) {
                Log.e("LoadPlayerScores", "Hole index out of bounds for player $playerIndex, hole $holeIndex")
                continue
            }

            player_scores[playerIndex].hole[holeIndex] = groupscorecards[playerIndex].getHoleScore(holeIndex)
        }
    }
}

/**
 * Saves every row into its scorecard, derives the summary fields, and uploads the cards. It is
 * called from the button click.
 */
fun updateUserScore(
    player_scores: List<playerscores>,
    groupscorecards: List<tournamentScorecard>,
    numberscorecards: Int,
    courseReference: List<Int>,
    selectedtournamentname: String,
    scviewModel: scoringViewModel
) {
    // Validate array sizes to prevent index out of bounds
    if (groupscorecards.size < numberscorecards || player_scores.size < numberscorecards) {
        // Nothing is saved or uploaded when the lists are too short for numberscorecards.
        Log.e("ERROR", "Insufficient data: groupscorecards=${groupscorecards.size}, player_scores=${player_scores.size}, expected=$numberscorecards")
        return
    }

    // totalScores[i][j] holds player i's parsed strokes on hole j+1, and playertotal[i] holds
    // their sum across all 18 holes.
    val totalScores = Array(numberscorecards) { IntArray(18) }

    val playertotal = Array(numberscorecards) { 0 }

    // Initialize player scores from player_scores
    for (i in 0 until numberscorecards) {
        for (j in 0 until 18) {
            // Safely set scores only if indices are valid
            if (i < groupscorecards.size && i < player_scores.size) {
                // Overwrites all 18 card holes with the trimmed row strings, empty ones included.
                // This requires each row's hole list to have 18 slots.
                groupscorecards[i].setHoleScore(j, player_scores[i].hole[j].trim())
            }
        }
    }

    // Collect scores for calculations
    for (i in 0 until numberscorecards) {
        for (j in 0 until 18) {
            // Empty or non-numeric entries count as 0 strokes. For example, holes "4", "5" and ""
            // give a playertotal of 9.
            val holeScoreValue = groupscorecards[i].getHoleScore(j).toIntOrNull() ?: 0
            totalScores[i][j] = holeScoreValue
            playertotal[i] += holeScoreValue
        }
    }

    // Update user scores
    var holescompleted = 0
    for (i in 0 until numberscorecards) {
        holescompleted = 0
        var coursetotal = 0
        for (j in 0 until 18) {
            // A hole counts as played only when its parsed score is nonzero. Empty, non-numeric
            // and "0" entries all count as unplayed and add no par. A played hole with no entry in
            // courseReference counts as par 4, the par the hole bar shows for it.
            if (totalScores[i][j] != 0) {
                holescompleted++
                coursetotal += courseReference.getOrElse(j) { 4 }
            }
        }
        // The card's currenthole is the next hole to play: one past the holes played, clamped at
        // 18. For example, 9 holes played gives "10", and 18 played gives "18".
        val userholescompleted = min(holescompleted + 1, 18)
        // Score to par counts only the holes played. For example, 4 and 5 strokes on two par-4
        // holes give 9 − 8 = 1, and 3 strokes on a par 4 gives −1.
        val currentdiff = playertotal[i] - coursetotal

        // Update scorecard
        groupscorecards[i].currenttotal = playertotal[i].toString()
        groupscorecards[i].currentscore = currentdiff.toString()
        groupscorecards[i].currenthole = "$userholescompleted"
        groupscorecards[i].throughhole = "$holescompleted"
        // Cards with all 18 holes played skip this upload; the final pass below uploads them once,
        // with net and gross filled in.
        if (holescompleted < 18) {
            scviewModel.uploaduserscorecard(selectedtournamentname, groupscorecards[i].uid, groupscorecards[i]) { isSuccess ->
                if (isSuccess) {
                    Log.d("UPLOAD CVGA_multiplayerscoring", "groupscorecards uploaded successfully")
                } else {
                    Log.d("UPLOAD CVGA_multiplayerscoring", "Error uploading groupscorecards")
                }
            }
        }
    }

    // The final net and gross pass runs when any scorecard has all 18 holes filled, and takes
    // only those cards.
    if (groupscorecards.take(numberscorecards).any { it.throughhole == "18" }) {
        // Runs on an IO coroutine, so updateUserScore returns before these cards are changed and
        // uploaded.
        CoroutineScope(Dispatchers.IO).launch {
            for (i in 0 until numberscorecards) {
                if (groupscorecards[i].throughhole != "18") continue
                val totalgrossDouble = groupscorecards[i].currenttotal.toDoubleOrNull() ?: 0.0
                val handicapDouble = groupscorecards[i].tourneyhandicap.toDoubleOrNull() ?: 0.0
                // Net is gross minus tourneyhandicap, formatted to one decimal place in the
                // default locale. For example, gross 85 and handicap 12.4 give "72.6", and a
                // handicap that cannot be parsed counts as 0.
                groupscorecards[i].totalnet  = String.format("%.1f", totalgrossDouble - handicapDouble)
                groupscorecards[i].totalgross = groupscorecards[i].currenttotal
                scviewModel.uploaduserscorecard(selectedtournamentname, groupscorecards[i].uid, groupscorecards[i]) { isSuccess ->
                    if (isSuccess) {
                        Log.d("UPLOAD CVGA_multiplayerscoring", "groupscorecards uploaded successfully")
                    } else {
                        Log.d("UPLOAD CVGA_multiplayerscoring", "Error uploading groupscorecards")
                    }
                }
            }
        }
    }
}

// Extension functions to access hole scores by index
fun tournamentScorecard.getHoleScore(index: Int): String = when (index) {
    // Any index outside 0..17, negative ones included, yields an empty string, which
    // updateUserScore parses as 0 strokes.
    0 -> hole1
    1 -> hole2
    2 -> hole3
    3 -> hole4
    4 -> hole5
    5 -> hole6
    6 -> hole7
    7 -> hole8
    8 -> hole9
    9 -> hole10
    10 -> hole11
    11 -> hole12
    12 -> hole13
    13 -> hole14
    14 -> hole15
    15 -> hole16
    16 -> hole17
    17 -> hole18
    else -> ""
}

/**
 * An index outside 0..17 matches no branch and writes nothing, with no error.
 */
fun tournamentScorecard.setHoleScore(index: Int, value: String) {
    when (index) {
        0 -> hole1 = value
        1 -> hole2 = value
        2 -> hole3 = value
        3 -> hole4 = value
        4 -> hole5 = value
        5 -> hole6 = value
        6 -> hole7 = value
        7 -> hole8 = value
        8 -> hole9 = value
        9 -> hole10 = value
        10 -> hole11 = value
        11 -> hole12 = value
        12 -> hole13 = value
        13 -> hole14 = value
        14 -> hole15 = value
        15 -> hole16 = value
        16 -> hole17 = value
        17 -> hole18 = value
    }
}
