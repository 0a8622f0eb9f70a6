/*
 * Loads Firestore competition documents into a StateFlow list that UI code can collect, either
 * once through get() with a Boolean callback or continuously through a snapshot listener. Both
 * paths map each document to Competition, drop null results, and on an empty collection clear the
 * list and set errorMessage. The listener registration lives in one field, so starting again
 * replaces the old listener, and stopping or clearing the ViewModel removes it.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class competitionsViewModel : ViewModel() {

    private val db = FirebaseFirestore.getInstance()
    private val _competitions = MutableStateFlow<List<Competition>>(emptyList())
    val competitions: StateFlow<List<Competition>> = _competitions

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage

    fun fetchavailabletournaments(completion: (Boolean) -> Unit) {
        db.collection(competitioncollectionpath)
            .get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    // When toObject returns null that document is dropped, so three documents with
                    // one null result give a list of size 2.
                    _competitions.value = snapshot.documents.mapNotNull { document ->
                        document.toObject(Competition::class.java)
                    }
                    Log.d("gettournamentViewmodel", "✅ Successfully fetched ${_competitions.value.size} tournaments.")
                    // completion runs only after the StateFlow holds the new list, so a caller
                    // reading competitions inside the callback sees fresh data.
                    completion(true)
                } else {
                    Log.w("gettournamentViewmodel", "⚠️ No tournament data found.")
                    _errorMessage.value = "No available competitions"
                    _competitions.value = emptyList()
                    completion(false)
                }
            }
            .addOnFailureListener { exception ->
                Log.e("gettournamentViewmodel", "❌ Error fetching tournaments: ${exception.localizedMessage}")
                // A failure leaves the previous competitions list unchanged; only the message and
                // the false callback report it.
                _errorMessage.value = "Error retrieving available competitions"
                completion(false)
            }
    }

    private var competitionsListener: ListenerRegistration? = null

    fun listenForTournamentUpdates() {
        // Remove any existing listener to avoid duplicates
        competitionsListener?.remove()

        // Firestore calls this listener with the current collection first and then on every
        // change, until remove() is called on the registration.
        competitionsListener = db.collection(competitioncollectionpath)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Log.e("gettournamentViewmodel", "❌ Error listening for tournament updates: ${error.localizedMessage}")
                    _errorMessage.value = "Error updating competitions"
                    // Returning here keeps the last good list in place instead of clearing it.
                    return@addSnapshotListener
                }

                if (snapshot != null && !snapshot.isEmpty) {
                    _competitions.value = snapshot.documents.mapNotNull { document ->
                        document.toObject(Competition::class.java)
                    }
                    Log.d("gettournamentViewmodel", "🔄 Realtime update: ${_competitions.value.size} competitions loaded.")
                } else {
                    Log.w("gettournamentViewmodel", "⚠️ No tournament data found.")
                    _errorMessage.value = "No available competitions"
                    _competitions.value = emptyList()
                }
            }
    }

    fun stopListeningForTournamentUpdates() {
        competitionsListener?.remove()
        // Setting the field to null lets a later listen call start cleanly, and a repeated stop
        // call then does nothing but log.
        competitionsListener = null
        Log.d("gettournamentViewmodel", "🛑 Stopped listening for tournament updates.")
    }

    // Ensure we clean up the listener when the ViewModel is cleared
    override fun onCleared() {
        super.onCleared()
        stopListeningForTournamentUpdates()
    }
    /**
     * This is declared after db but read only inside the methods, so it is initialized before any
     * of them can run.
     */
    val competitioncollectionpath = "/Clubs/FullSwingGolf/competitions/"
}
