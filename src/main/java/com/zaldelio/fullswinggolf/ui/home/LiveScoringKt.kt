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

// State readers and writers for the live scoring screen, plus the routines that reset the group
// scorecards and the scoring parameters and that save a round.

private fun readInt4(state: State<Int>): Int {
    return state.value
}

private fun readBoolean7(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Each read or set helper in this file only reads or writes .value. A read made during composition
 * subscribes that composable to later writes.
 */
internal fun setBoolean8(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readString10(state: MutableState<String>): String {
    return state.value
}

private fun setString11(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readString14(state: MutableState<String>): String {
    return state.value
}

private fun readString18(state: MutableState<String>): String {
    return state.value
}

private fun readBoolean22(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setBoolean23(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readIntList26(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

private fun readBoolean30(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setBoolean31(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean33(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setBoolean34(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readString36(state: MutableState<String>): String {
    return state.value
}

private fun readString39(state: MutableState<String>): String {
    return state.value
}

private fun readColor42(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor43(state: MutableState<Color>, value: Color) {
    state.value = value
}

private fun readColor45(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor46(state: MutableState<Color>, value: Color) {
    state.value = value
}

private fun readColor48(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor49(state: MutableState<Color>, value: Color) {
    state.value = value
}

internal fun readColor51(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor52(state: MutableState<Color>, value: Color) {
    state.value = value
}

internal fun readColor54(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor55(state: MutableState<Color>, value: Color) {
    state.value = value
}

internal fun readString57(state: MutableState<String>): String {
    return state.value
}

private fun setString58(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun readColor60(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor61(state: MutableState<Color>, value: Color) {
    state.value = value
}

private fun readColor63(state: MutableState<Color>): Color {
    return state.value
}

internal fun setColor64(state: MutableState<Color>, value: Color) {
    state.value = value
}

private fun readInt66(state: MutableState<Int>): Int {
    return state.value
}

private fun setInt67(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readInt69(state: MutableState<Int>): Int {
    return state.value
}

private fun setInt70(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readInt72(state: MutableState<Int>): Int {
    return state.value
}

private fun setInt73(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readIntList75(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

private fun setIntList76(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun readIntList78(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

private fun setIntList79(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun readString81(state: MutableState<String>): String {
    return state.value
}

private fun setString82(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readBoolean84(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setBoolean85(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readString88(state: MutableState<String>): String {
    return state.value
}

private fun setString89(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun readString92(state: MutableState<String>): String {
    return state.value
}

private fun setString93(state: MutableState<String>, value: String) {
    state.value = value
}

private fun readString95(state: MutableState<String>): String {
    return state.value
}

private fun readBoolean98(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setBoolean99(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean101(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setBoolean102(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean104(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setBoolean105(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean107(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setBoolean108(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBoolean110(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setBoolean111(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readString113(state: MutableState<String>): String {
    return state.value
}

internal fun readString116(state: MutableState<String>): String {
    return state.value
}

internal fun readString119(state: MutableState<String>): String {
    return state.value
}

internal fun resetgroupscorecards(
    list: List<tournamentScorecard>,
    model: scoringViewModel,
    numScorecards: State<Int>,
    selectedTournament: MutableState<String>
) {
    // The range is fixed once, from numScorecards, and the list is indexed by it. The list must
    // hold at least that many cards, or list[index] throws. A count of 0 uploads nothing.
    for (index in 0 until readInt4(numScorecards)) {
        // Cards already marked "Round Completed" are skipped, so a reset never overwrites a
        // finished round. This is the same marker that saveround writes. The check is an exact
        // string match.
        if (list[index].participation != "Round Completed") {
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
            val participation = "1"
            val hole1uid = ""
            val hole2uid = ""
            val hole3uid = ""
            val hole4uid = ""
            val hole5uid = ""
            val hole6uid = ""
            val hole7uid = ""
            val hole8uid = ""
            val hole9uid = ""
            val hole10uid = ""
            val hole11uid = ""
            val hole12uid = ""
            val hole13uid = ""
            val hole14uid = ""
            val hole15uid = ""
            val hole16uid = ""
            val hole17uid = ""
            val hole18uid = ""
            val teedoff = ""
            val markedpar = ""
            val registered = list[index].registration
            val cvgapoints = list[index].cvgapoints
            val rsvp = list[index].walking
            val skinsgame = list[index].skinsgame
            val pinscore = list[index].pinscore
            val skins = "tbd"
            val tourneyhandicap = list[index].tourneyhandicap
            val flight = list[index].flight
            val notes = ""
            val teetimegroup = list[index].teetimegroup
            // The constructor is positional, so this argument order must match
            // tournamentScorecard's parameters exactly. The hole uids sit out of sequence, with
            // hole1uid before registered and cvgapoints. The two bare "" after hole18uid also fill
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
                hole1uid,
                registered,
                cvgapoints,
                hole2uid,
                hole3uid,
                hole4uid,
                hole5uid,
                hole6uid,
                hole7uid,
                hole8uid,
                hole9uid,
                hole10uid,
                hole11uid,
                hole12uid,
                hole13uid,
                hole14uid,
                hole15uid,
                hole16uid,
                hole17uid,
                hole18uid,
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
                rsvp,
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
                readString10(selectedTournament),
                scorecard.uid,
                scorecard
            ) { success ->
                if (success) {
                    println("Scorecard uploaded successfully")
                } else {
                    println("Error uploading scorecard: ")
                }
            }
        }
    }
}

internal fun resetscoringparameters (
    model: scoringViewModel,
    observeButtonColorOff: Color,
    scoringActive: MutableState<Boolean>,
    observing: MutableState<Boolean>,
    editing: MutableState<Boolean>,
    scorerRole: MutableState<String>,
    modeLabel: MutableState<String>,
    groupBackgroundColor1: MutableState<Color>,
    groupBackgroundColor2: MutableState<Color>,
    groupButtonColor1: MutableState<Color>,
    groupButtonColor2: MutableState<Color>,
    scoreHint: MutableState<String>,
    tournamentHint: MutableState<String>,
    hintColor1: MutableState<Color>,
    hintColor2: MutableState<Color>,
    hintColor3: MutableState<Color>,
    parList1: MutableState<List<Int>>,
    parList2: MutableState<List<Int>>,
    currentIndex: MutableState<Int>,
    selectedText: MutableState<String>,
    pageIndex: MutableState<Int>,
    loaded: MutableState<Boolean>,
) {
    // This resets the scoring screen's state and the model's scoring state. Each value is assigned
    // directly rather than read from elsewhere.
    model.setstartscoring(false)
    setBoolean31(scoringActive, true)
    setBoolean34(observing, false)
    setBoolean108(editing, false)
    setString89(scorerRole, "Official Scorer")
    setString93(modeLabel, "Observer Mode")
    // The two group backgrounds use cvgablue at 40% alpha, and the group buttons use white at 40%
    // alpha.
    setColor46(groupBackgroundColor1, (cvgablue.copy(alpha = 0.4f)))
    setColor49(groupBackgroundColor2, (cvgablue.copy(alpha = 0.4f)))
    setColor55(groupButtonColor1, (Color.White.copy(alpha = 0.4f)))
    setColor52(groupButtonColor2, (Color.White.copy(alpha = 0.4f)))
    setString58(scoreHint, "Enter Scores")
    setString11(tournamentHint, "Select available tournaments")
    setColor61(hintColor1, (Color.White.copy(alpha = 0.4f)))
    setColor64(hintColor2, (observeButtonColorOff.copy(alpha = 0.4f)))
    // Alpha 0.0f makes this colour fully transparent, unlike the other hint colours at 0.4f.
    setColor43(hintColor3, (Color.White.copy(alpha = 0.0f)))
    // Each par list is reset to four zeros, so the list keeps its length of four rather than
    // becoming empty.
    setIntList76(parList1, mutableListOf(0, 0, 0, 0))
    setIntList79(parList2, mutableListOf(0, 0, 0, 0))
    setInt73(currentIndex, 0)
    setString82(selectedText, "")
    // The page index restarts at 1 while the current index restarts at 0.
    setInt70(pageIndex, 1)
    setBoolean85(loaded, false)
    model.setnumscorecards(0)
    model.setteegroup("?")
    // The model's hole number restarts at 1. Holes are numbered 1 to 18, matching hole1 to hole18
    // on the scorecard.
    model.setcurrenthole(1)
    model.setselectedcompetition(null)
    // Clearing the competition and passing an empty course reference leaves no course selected
    // until one is chosen again.
    model.setcourseReference(intArrayOf())
}

internal fun saveround (
    selectedTournament: MutableState<String>,
    groupscorecards: List<tournamentScorecard>,
    model: scoringViewModel,
    numScorecards: State<Int>,
)  {
    Log.d("saveround","selectedtournament: " + selectedTournament.value)
    // The tournament and the bound are read before the loop starts, so a reset of the screen
    // right after this call does not change them. The groupscorecards list must hold at least
    // that many entries.
    val tournament = readString10(selectedTournament)
    val count = readInt4(numScorecards)
    // The loop runs on a new IO-dispatcher scope that is not bound to any screen lifecycle, so it
    // keeps running after the caller returns.
    CoroutineScope(Dispatchers.IO).launch {
        for (i in 0 until count) {
            val scorecard = groupscorecards[i]
            // This mutates the caller's card object in place, so that resetgroupscorecards skips
            // it. A failed upload gives the card its earlier participation back.
            val participation = scorecard.participation
            scorecard.participation = "Round Completed"
            Log.d("saveround", "groupscorecards " + groupscorecards)

            // Upload the completed scorecard
            model.uploaduserscorecard(
                tournament,
                scorecard.uid,
                scorecard
            ) { success ->
                if (!success) scorecard.participation = participation
                Log.d("UPLOAD saveround()", "Final Scorecard upload result: $success")
            }
        }
    }
}
