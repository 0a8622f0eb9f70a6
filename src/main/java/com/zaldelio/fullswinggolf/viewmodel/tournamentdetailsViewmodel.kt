/*
 * Holds one tournament's player scorecards from Firestore and derives from them what the details
 * and results screens show. fetchallplayers reads the cards once and
 * startlisteningforAllplayersScoresRT keeps them current, and both pass them to takeplayers.
 * takeplayers replaces, in one pass, the player list, the signed-in member's registration, walking
 * and skins flags, the team totals and the champion and flight winners. Registering and
 * deregistering write or delete the member's own card and then read the list again. Only one
 * scores listener is held at a time.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// One tournament's players: the signed-in member's registration and the results.
class tournamentdetailsViewmodel : ViewModel() {

    private val db = FirebaseFirestore.getInstance()

    private val _appregisteredplayers = MutableStateFlow<List<tournamentScorecard>>(emptyList())
    val appregisteredplayers: StateFlow<List<tournamentScorecard>> = _appregisteredplayers

    private val _playerisregistered = MutableStateFlow(false)
    val playerisregistered: StateFlow<Boolean> = _playerisregistered

    private val _playeriswalking = MutableStateFlow(false)
    val playeriswalking: StateFlow<Boolean> = _playeriswalking

    private val _playerisplayingskins = MutableStateFlow(false)
    val playerisplayingskins: StateFlow<Boolean> = _playerisplayingskins

    private val _resultsfilter = MutableStateFlow("All Players")
    val resultsfilter: StateFlow<String> = _resultsfilter

    private val _champion = MutableStateFlow("")
    val champion: StateFlow<String> = _champion

    private val _flightAWinner = MutableStateFlow("")
    val flightAWinner: StateFlow<String> = _flightAWinner

    private val _flightBWinner = MutableStateFlow("")
    val flightBWinner: StateFlow<String> = _flightBWinner

    private val _teamScoresArray = MutableStateFlow<List<teamScorecard>>(emptyList())
    val teamScoresArray: StateFlow<List<teamScorecard>> = _teamScoresArray

    val expandedTeams: MutableState<Map<String, Boolean>> = mutableStateOf(emptyMap())

    /**
     * The single live listener, kept so it can be removed before another one starts and in
     * onCleared.
     */
    private var scoresListener: ListenerRegistration? = null

    /**
     * Every card of a tournament lives in this collection, one document per member uid, so the
     * tournament name must match exactly the one used when the cards were written.
     */
    private fun scorecardspath(tournament: String) = "/Clubs/FullSwingGolf/competitions/$tournament/players/"

    fun updateWalkingStatus(walking: Boolean) { _playeriswalking.value = walking }
    fun updatePlayingSkins(skins: Boolean) { _playerisplayingskins.value = skins }
    fun updateResultsfilter(filter: String) { _resultsfilter.value = filter }

    // The registered players, and the signed-in member's own entry among them; an earlier
    // tournament's scores listener is removed so it can't replace them
    fun fetchallplayers(tournament: String) {
        scoresListener?.remove()
        // mapNotNull drops documents that can't map to tournamentScorecard; a failed read is only
        // logged and leaves every flow as it was.
        db.collection(scorecardspath(tournament)).get()
            .addOnSuccessListener { snapshot -> takeplayers(snapshot.documents.mapNotNull { it.toObject(tournamentScorecard::class.java) }) }
            .addOnFailureListener { e -> Log.e("tournamentdetailsViewmodel", "❌ Error fetching players: ${e.localizedMessage}") }
    }

    private fun takeplayers(players: List<tournamentScorecard>) {
        _appregisteredplayers.value = players
        // Without a signed-in member nothing matches, so registered, walking and skins all become
        // false.
        val mycard = players.find { LoggedInUser.isuseralreadyloggedIn && it.uid == LoggedInUser.uid }
        _playerisregistered.value = mycard != null
        // Only the exact texts Walking and Yes set these flags; any other value, or no card at
        // all, gives false.
        _playeriswalking.value = mycard?.walking == "Walking"
        _playerisplayingskins.value = mycard?.skinsgame == "Yes"
        _teamScoresArray.value = teamScorecard.fromScorecards(players)
        // The results lists sort by net, so the first of each is its winner
        val sorted = players.sortedBy { it.netScore }.filter { it.totalnet.toDoubleOrNull() != null }
        _champion.value = sorted.firstOrNull()?.name ?: ""
        // The flight letter is compared without case, so a and A both count; a flight with no card
        // leaves its winner empty.
        _flightAWinner.value = sorted.firstOrNull { it.flight.equals("A", ignoreCase = true) }?.name ?: ""
        _flightBWinner.value = sorted.firstOrNull { it.flight.equals("B", ignoreCase = true) }?.name ?: ""
    }

    /**
     * The card is written under the member's uid with set, so registering again replaces the whole
     * earlier card, including any scores it held.
     */
    fun registerfortourney(tournament: String, walking: String, skins: String, teetime: String, date: String, course: String, team: String) {
        val scorecard = tournamentScorecard(
            uid = LoggedInUser.uid, firstname = LoggedInUser.firstname, lastname = LoggedInUser.lastname,
            coursename = course, dateplayed = date, teetime = teetime, registration = "Registered",
            walking = walking, skinsgame = skins, pinscore = team
        )
        // On success the list is read again, so that playerisregistered and the other flows
        // reflect the new card; a failure is only logged.
        db.collection(scorecardspath(tournament)).document(LoggedInUser.uid).set(scorecard)
            .addOnSuccessListener { fetchallplayers(tournament) }
            .addOnFailureListener { e -> Log.e("tournamentdetailsViewmodel", "❌ Error registering: ${e.localizedMessage}") }
    }

    fun deregisterfromtourney(tournament: String) {
        db.collection(scorecardspath(tournament)).document(LoggedInUser.uid).delete()
            .addOnSuccessListener { fetchallplayers(tournament) }
            .addOnFailureListener { e -> Log.e("tournamentdetailsViewmodel", "❌ Error de-registering: ${e.localizedMessage}") }
    }

    // Keeps the results current; a second call replaces the first listener.
    fun startlisteningforAllplayersScoresRT(tournament: String) {
        scoresListener?.remove()
        // Each snapshot carries the whole collection, so takeplayers recomputes everything from
        // scratch rather than applying single changes.
        scoresListener = db.collection(scorecardspath(tournament)).addSnapshotListener { snapshot, error ->
            if (error != null || snapshot == null) {
                // An error or a missing snapshot leaves the last good values in place.
                Log.e("tournamentdetailsViewmodel", "❌ Error listening for scores: ${error?.localizedMessage}")
                return@addSnapshotListener
            }
            takeplayers(snapshot.documents.mapNotNull { it.toObject(tournamentScorecard::class.java) })
        }
    }

    override fun onCleared() {
        super.onCleared()
        scoresListener?.remove()
    }
}
