/*
 * Holds a scorer's live round as StateFlows for the scoring screens. fetchAllplayerscorecards
 * reads the tournament's cards once and fills the scorer's group, pars and next hole.
 * startlisteningforAllplayersScoresRT keeps a snapshot listener on the same collection for the
 * leaderboard and team totals. uploaduserscorecard writes one card by uid, and it moves
 * currenthole only while startscoring is true, so that flag must be raised before scoring begins.
 * The listener lives until it is replaced or the view model is cleared.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Live scoring state: the scorer's group, the hole being played and the tournament leaderboard.
class scoringViewModel : ViewModel() {

    private val db = FirebaseFirestore.getInstance()

    private val _groupscorecards = MutableStateFlow<List<tournamentScorecard>>(emptyList())
    val groupscorecards: StateFlow<List<tournamentScorecard>> = _groupscorecards

    /**
     * Starts at 1 and is reset to 1 when the scorer has no card.
     */
    private val _currenthole = MutableStateFlow(1)
    val currenthole: StateFlow<Int> = _currenthole

    // "?" until the scorer's tee time group is known
    private val _teegroup = MutableStateFlow("?")
    val teegroup: StateFlow<String> = _teegroup

    private val _selectedcompetition = MutableStateFlow<Competition?>(null)
    val selectedcompetition: StateFlow<Competition?> = _selectedcompetition

    // The par of each hole, hole 1 at index 0
    private val _courseReference = MutableStateFlow(List(18) { 4 })
    /**
     * Par 4 on every hole until a card supplies real pars.
     */
    val courseReference: StateFlow<List<Int>> = _courseReference

    private val _allplayerscores = MutableStateFlow<List<tournamentScorecard>>(emptyList())
    val allplayerscores: StateFlow<List<tournamentScorecard>> = _allplayerscores

    private val _teamScoresArray = MutableStateFlow<List<teamScorecard>>(emptyList())
    val teamScoresArray: StateFlow<List<teamScorecard>> = _teamScoresArray

    private val _teamscoreflag = MutableStateFlow(false)
    val teamscoreflag: StateFlow<Boolean> = _teamscoreflag

    private val _numTeams = MutableStateFlow(0)
    val numTeams: StateFlow<Int> = _numTeams

    private val _numscorecards = MutableStateFlow(0)
    val numscorecards: StateFlow<Int> = _numscorecards

    // Whether the last scorecard upload reached Firestore
    private val _isupdatescoretoFirebase = MutableStateFlow(false)
    val isupdatescoretoFirebase: StateFlow<Boolean> = _isupdatescoretoFirebase

    private val _startscoring = MutableStateFlow(false)
    val startscoring: StateFlow<Boolean> = _startscoring

    private val _scoresfilter = MutableStateFlow("All Players")
    val scoresfilter: StateFlow<String> = _scoresfilter

    /**
     * Plain Compose state, not a flow, mapping a team name to whether its row is open. Nothing in
     * this class writes it.
     */
    val expandedTeams: MutableState<Map<String, Boolean>> = mutableStateOf(emptyMap())

    /**
     * The single live snapshot listener, kept so it can be removed when replaced and in onCleared.
     */
    private var scoresListener: ListenerRegistration? = null

    fun setcurrenthole(hole: Int) { _currenthole.value = hole }
    fun setteegroup(group: String) { _teegroup.value = group }
    fun setselectedcompetition(competition: Competition?) { _selectedcompetition.value = competition }
    /**
     * The IntArray is copied into a list, so later changes to the array do not reach the flow.
     */
    fun setcourseReference(reference: IntArray) { _courseReference.value = reference.toList() }
    fun setnumscorecards(count: Int) { _numscorecards.value = count }
    fun setstartscoring(start: Boolean) { _startscoring.value = start }
    fun updateScoresfilter(filter: String) { _scoresfilter.value = filter }

    /**
     * Cards live in a players subcollection under the tournament's document, whose id is the
     * tournament string as given.
     */
    private fun scorecardspath(tournament: String) = "/Clubs/FullSwingGolf/competitions/$tournament/players/"

    /**
     * Finds the player's card in the tournament and takes its tee time group: the group's cards,
     * their count, the course's pars and the next hole from the card. Without a card the player
     * has no group.
     */
    fun fetchAllplayerscorecards(tournament: String, firstname: String, lastname: String, completion: (Boolean, String?) -> Unit) {
        // One read of all cards in the tournament; the group is filtered on the device.
        db.collection(scorecardspath(tournament)).get()
            .addOnSuccessListener { snapshot ->
                val scorecards = snapshot.documents.mapNotNull { it.toObject(tournamentScorecard::class.java) }
                // Matching is by exact first and last name, not by uid. If two cards match, the
                // first one returned wins.
                val mycard = scorecards.find { it.firstname == firstname && it.lastname == lastname }
                // Resetting every group field stops a previous tournament's group from lingering
                // when this player has no card.
                if (mycard == null) {
                    Log.w("scoringViewModel", "⚠️ No scorecard for $firstname $lastname in $tournament")
                    _teegroup.value = "?"
                    _groupscorecards.value = emptyList()
                    _numscorecards.value = 0
                    _courseReference.value = List(18) { 4 }
                    _currenthole.value = 1
                    completion(false, "No scorecard found for $firstname $lastname")
                    return@addOnSuccessListener
                }
                // The player's own card is included, since it shares its own teetimegroup.
                val group = scorecards.filter { it.teetimegroup == mycard.teetimegroup }
                _teegroup.value = mycard.teetimegroup
                _groupscorecards.value = group
                _numscorecards.value = group.size
                // Pars come from the scorer's own card. For example, pars "5", "", "3" give 5, 4,
                // 3, because a blank or non-numeric par counts as 4.
                _courseReference.value = with(mycard) {
                    listOf(hole1par, hole2par, hole3par, hole4par, hole5par, hole6par, hole7par, hole8par, hole9par,
                        hole10par, hole11par, hole12par, hole13par, hole14par, hole15par, hole16par, hole17par, hole18par)
                }.map { it.toIntOrNull() ?: 4 }
                // A blank or non-numeric currenthole starts the scorer on hole 1.
                _currenthole.value = mycard.currenthole.toIntOrNull() ?: 1
                Log.d("scoringViewModel", "✅ Group ${mycard.teetimegroup}: ${group.size} scorecards")
                completion(true, null)
            }
            .addOnFailureListener { e ->
                Log.e("scoringViewModel", "❌ Error fetching scorecards: ${e.localizedMessage}")
                // completion gets the failure message, and the group state is left as it was.
                completion(false, e.localizedMessage)
            }
    }

    // Keeps the leaderboard and the team figures current; a second call replaces the first listener.
    fun startlisteningforAllplayersScoresRT(tournament: String) {
        // Removing the old listener first means a second call never leaves two listeners feeding
        // the same flows.
        scoresListener?.remove()
        scoresListener = db.collection(scorecardspath(tournament)).addSnapshotListener { snapshot, error ->
            if (error != null || snapshot == null) {
                Log.e("scoringViewModel", "❌ Error listening for scores: ${error?.localizedMessage}")
                return@addSnapshotListener
            }
            // Each snapshot holds the whole collection, so every flow is rebuilt from scratch
            // rather than patched.
            _allplayerscores.value = snapshot.documents.mapNotNull { it.toObject(tournamentScorecard::class.java) }
            // numTeams and teamscoreflag are derived from the same fresh team list, so they agree
            // with it after every change.
            _teamScoresArray.value = teamScorecard.fromScorecards(_allplayerscores.value)
            _numTeams.value = _teamScoresArray.value.size
            _teamscoreflag.value = _teamScoresArray.value.isNotEmpty()
        }
    }

    fun uploaduserscorecard(tournament: String, uid: String, scorecard: tournamentScorecard, completion: (Boolean) -> Unit) {
        // set without merge replaces the whole document at uid, so every field of the card must be
        // filled, not just the changed holes.
        db.collection(scorecardspath(tournament)).document(uid).set(scorecard)
            .addOnCompleteListener { task ->
                _isupdatescoretoFirebase.value = task.isSuccessful
                // While a round runs, the hole being played follows the uploaded card's next hole
                if (task.isSuccessful && _startscoring.value) scorecard.currenthole.toIntOrNull()?.let { _currenthole.value = it }
                // completion runs after the upload flag and the hole have been updated.
                completion(task.isSuccessful)
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener so Firestore stops calling into a cleared view model.
        scoresListener?.remove()
    }
}
