/*
 * Saves and resets a live scoring round. saveround marks each of the group's cards as completed
 * and uploads it. resetgroupscorecards rebuilds and uploads a blank card for every player whose
 * card lacks that mark. resetscoringparameters returns the screen's and the model's scoring state
 * to idle. The first two share one marker on tournamentScorecard.participation: saveround writes
 * it into the caller's card objects, and resetgroupscorecards reads it from the list it is given.
 * All three work on the caller's Compose state holders directly, and both uploads go through
 * scoringViewModel.uploaduserscorecard keyed by the selected tournament and the player's uid.
 */
package com.zaldelio.fullswinggolf.ui.home

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.viewmodel.scoringViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The routines that reset the group scorecards and the scoring parameters of the live scoring
// screen, and that save a round.

internal fun resetgroupscorecards(
    list: List<tournamentScorecard>,
    model: scoringViewModel,
    numScorecards: State<Int>,
    selectedTournament: MutableState<String>
) {
    // The range is fixed once, from numScorecards, and the list is indexed by it. The list must
    // hold at least that many cards, or list[index] throws. A count of 0 uploads nothing.
    for (index in 0 until numScorecards.value) {
        // Cards already marked "Round Completed" are skipped, so a reset never overwrites a
        // finished round. This is the same marker that saveround writes. The check is an exact
        // string match.
        if (list[index].participation != "Round Completed") {
            // Each field is read from list[index] and copied. The stored card itself is never
            // changed; a new card is built from these copies.
            val uid = list[index].uid
            val hole1par = list[index].hole1par
            val hole2par = list[index].hole2par
            val hole3par = list[index].hole3par
            val hole4par = list[index].hole4par
            val hole5par = list[index].hole5par
            val hole6par = list[index].hole6par
            val hole7par = list[index].hole7par
            val hole8par = list[index].hole8par
            val hole9par = list[index].hole9par
            val hole10par = list[index].hole10par
            val hole11par = list[index].hole11par
            val hole12par = list[index].hole12par
            val hole13par = list[index].hole13par
            val hole14par = list[index].hole14par
            val hole15par = list[index].hole15par
            val hole16par = list[index].hole16par
            val hole17par = list[index].hole17par
            val hole18par = list[index].hole18par
            val firstname = list[index].firstname
            val lastname = list[index].lastname
            val coursename = list[index].coursename
            val dateplayed = list[index].dateplayed
            // The rebuilt card keeps the player's identity, course, pars, registration, handicap,
            // flight and tee-time group. Every per-hole entry, teedoff, markedpar and notes is
            // cleared, teetime is set to "E", participation to "1" and skins to "tbd".
            val teetime = "E"
            // A fixed value, not copied from the old card.
            val participation = "1"
            val hole1 = ""
            val hole2 = ""
            val hole3 = ""
            val hole4 = ""
            val hole5 = ""
            val hole6 = ""
            val hole7 = ""
            val hole8 = ""
            val hole9 = ""
            val hole10 = ""
            val hole11 = ""
            val hole12 = ""
            val hole13 = ""
            val hole14 = ""
            val hole15 = ""
            val hole16 = ""
            val hole17 = ""
            val hole18 = ""
            val teedoff = ""
            val markedpar = ""
            // The card's registration field goes into the local registered, which becomes the
            // ninth of the constructor's 57 positional arguments.
            val registered = list[index].registration
            val cvgapoints = list[index].cvgapoints
            val walking = list[index].walking
            val skinsgame = list[index].skinsgame
            val pinscore = list[index].pinscore
            // A fixed value, like teetime and participation.
            val skins = "tbd"
            val tourneyhandicap = list[index].tourneyhandicap
            val flight = list[index].flight
            val notes = ""
            val teetimegroup = list[index].teetimegroup
            // The constructor is positional, so this argument order must match
            // tournamentScorecard's parameters exactly. The hole scores sit out of sequence, with
            // hole1 before registered and cvgapoints. The two bare "" after hole18 also fill
            // fixed slots. Swapping any pair of String arguments compiles but stores values in the
            // wrong fields.
            val scorecard = tournamentScorecard(
                uid,
                firstname,
                lastname,
                coursename,
                dateplayed,
                teetime,
                participation,
                hole1,
                registered,
                cvgapoints,
                hole2,
                hole3,
                hole4,
                hole5,
                hole6,
                hole7,
                hole8,
                hole9,
                hole10,
                hole11,
                hole12,
                hole13,
                hole14,
                hole15,
                hole16,
                hole17,
                hole18,
                "",
                "",
                hole1par,
                hole2par,
                hole3par,
                hole4par,
                hole5par,
                hole6par,
                hole7par,
                hole8par,
                hole9par,
                hole10par,
                hole11par,
                hole12par,
                hole13par,
                hole14par,
                hole15par,
                hole16par,
                hole17par,
                hole18par,
                pinscore,
                walking,
                skinsgame,
                teedoff,
                markedpar,
                skins,
                tourneyhandicap,
                flight,
                notes,
                teetimegroup
            )
            // The card is uploaded under the selected tournament with its own uid, so it replaces
            // that player's stored card. Only a console line reports the result.
            model.uploaduserscorecard(
                selectedTournament.value,
                scorecard.uid,
                scorecard
            ) { success ->
                if (success) {
                    // Printed to standard output, not to the Android log that saveround uses.
                    println("Scorecard uploaded successfully")
                } else {
                    // The callback only gives a Boolean, so no cause can be added to the message.
                    println("Error uploading scorecard: ")
                }
            }
        }
    }
}

/**
 * Returns the live scoring screen and scoringViewModel to the state before a competition is
 * chosen: no tournament, no course, no scorecards, hole 1. Only state changes; nothing is uploaded
 * or deleted, so stored scores stay as they are.
 */
internal fun resetscoringparameters (
    model: scoringViewModel,
    activebackgroundcolor: Color,
    stopscoring: MutableState<Boolean>,
    competitionselected: MutableState<Boolean>,
    showingAlert: MutableState<Boolean>,
    startlabel: MutableState<String>,
    stoplabel: MutableState<String>,
    startbuttonbackgroundcolor: MutableState<Color>,
    stopbuttonbackgroundcolor: MutableState<Color>,
    startbuttontextcolor: MutableState<Color>,
    stopbuttontextcolor: MutableState<Color>,
    multiplayerbuttonlabel: MutableState<String>,
    selectedtournament: MutableState<String>,
    multiplayeractivescoringtext: MutableState<Color>,
    multiplayeractivescoringbackground: MutableState<Color>,
    leaderboardforegroundcolor: MutableState<Color>,
    totalscore: MutableState<List<Int>>,
    scorefrompar: MutableState<List<Int>>,
    holescompletedsofar: MutableState<Int>,
    score: MutableState<String>,
    hole: MutableState<Int>,
    scorechanged: MutableState<Boolean>,
) {
    // This resets the scoring screen's state and the model's scoring state. Each value is assigned
    // directly rather than read from elsewhere.
    model.setstartscoring(false)
    // Set together with the model's start flag turned off above, so both sides agree that scoring
    // has stopped.
    stopscoring.value = true
    // No competition is chosen after this.
    competitionselected.value = false
    // Closes any alert still open.
    showingAlert.value = false
    // The two mode buttons get back their default labels.
    startlabel.value = "Official Scorer"
    stoplabel.value = "Observer Mode"
    // The start and stop buttons' backgrounds use cvgablue at 40% alpha, and their texts use white
    // at 40% alpha.
    startbuttonbackgroundcolor.value = cvgablue.copy(alpha = 0.4f)
    stopbuttonbackgroundcolor.value = cvgablue.copy(alpha = 0.4f)
    startbuttontextcolor.value = Color.White.copy(alpha = 0.4f)
    stopbuttontextcolor.value = Color.White.copy(alpha = 0.4f)
    // Default label of the multiplayer button.
    multiplayerbuttonlabel.value = "Enter Scores"
    // Placeholder text shown until a tournament is picked again.
    selectedtournament.value = "Select available tournaments"
    // Same 40% alpha as the mode buttons.
    multiplayeractivescoringtext.value = Color.White.copy(alpha = 0.4f)
    // The hue comes from the caller's activebackgroundcolor; only the alpha is set here.
    multiplayeractivescoringbackground.value = activebackgroundcolor.copy(alpha = 0.4f)
    // Alpha 0.0f makes the leaderboard colour fully transparent, unlike the other colours at 0.4f.
    leaderboardforegroundcolor.value = Color.White.copy(alpha = 0.0f)
    // Each score list is reset to four zeros, so the list keeps its length of four rather than
    // becoming empty.
    totalscore.value = mutableListOf(0, 0, 0, 0)
    scorefrompar.value = mutableListOf(0, 0, 0, 0)
    // No holes completed yet.
    holescompletedsofar.value = 0
    // Empty score entry.
    score.value = ""
    // The hole restarts at 1 while the count of holes completed so far restarts at 0.
    hole.value = 1
    // Cleared so nothing counts as an unsaved change.
    scorechanged.value = false
    // The model's scorecard count drops to 0.
    model.setnumscorecards(0)
    // A placeholder tee group until one is chosen.
    model.setteegroup("?")
    // The model's hole number restarts at 1. Holes are numbered 1 to 18, matching hole1 to hole18
    // on the scorecard.
    model.setcurrenthole(1)
    // No competition in the model either.
    model.setselectedcompetition(null)
    // Clearing the competition and passing an empty course reference leaves no course selected
    // until one is chosen again.
    model.setcourseReference(intArrayOf())
}

/**
 * Marks the group's first count cards as completed and uploads each one under the selected
 * tournament. It returns at once, before any upload has finished.
 */
internal fun saveround (
    selectedTournament: MutableState<String>,
    groupscorecards: List<tournamentScorecard>,
    model: scoringViewModel,
    numScorecards: State<Int>,
)  {
    // Debug trace of the tournament being saved.
    Log.d("saveround","selectedtournament: " + selectedTournament.value)
    // The tournament and the bound are read before the loop starts, so a reset of the screen
    // right after this call does not change them. The groupscorecards list must hold at least
    // that many entries.
    val tournament = selectedTournament.value
    // Captured with the tournament, so the loop's length is fixed at this moment.
    val count = numScorecards.value
    // The loop runs on a new IO-dispatcher scope that is not bound to any screen lifecycle, so it
    // keeps running after the caller returns.
    CoroutineScope(Dispatchers.IO).launch {
        // Uploads are started one after another without waiting for each result.
        for (i in 0 until count) {
            // If the list is shorter than count, the exception is thrown inside the coroutine
            // rather than to the caller, after the earlier cards' uploads have already started.
            val scorecard = groupscorecards[i]
            // This mutates the caller's card object in place, so that resetgroupscorecards skips
            // it. A failed upload gives the card its earlier participation back.
            val participation = scorecard.participation
            scorecard.participation = "Round Completed"
            // The whole list is logged on every pass, so a group of 4 logs it 4 times.
            Log.d("saveround", "groupscorecards " + groupscorecards)

            // Upload the completed scorecard
            model.uploaduserscorecard(
                tournament,
                scorecard.uid,
                scorecard
            ) { success ->
                if (!success) scorecard.participation = participation
                // Logged for both outcomes, after any restore of participation.
                Log.d("UPLOAD saveround()", "Final Scorecard upload result: $success")
            }
        }
    }
}
