/*
 * Reads the Realtime Database node teesheet once and turns each child of its players node into a
 * playerstournamentsetup. The list goes both to the playertourneysetupinfo flow and to the
 * caller's callback, whose Boolean says whether a sheet was read. The sheet's update_time is
 * copied to the shared update_time before the players are mapped, so a sheet with a time but no
 * players still sets it.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.firebase.database.FirebaseDatabase
import com.zaldelio.fullswinggolf.update_time
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The club tee sheet: each player's tee group, handicap and net, from the Realtime Database.
class tournament_setupViewModel : ViewModel() {

    private val _playertourneysetupinfo = MutableStateFlow<List<playerstournamentsetup>>(emptyList())
    val playertourneysetupinfo: StateFlow<List<playerstournamentsetup>> = _playertourneysetupinfo

    /**
     * This is a single read with no listener, so later changes reach the screen only when it is
     * called again.
     */
    fun getdataoncefromRealtimeDatabase(callback: (Boolean, List<playerstournamentsetup>) -> Unit) {
        FirebaseDatabase.getInstance().getReference("teesheet").get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.exists()) {
                    Log.w("tournament_setupViewModel", "⚠️ No tee sheet found.")
                    // A missing node and a failed read both answer false with an empty list, and
                    // neither of them touches the flow or update_time.
                    callback(false, emptyList())
                    return@addOnSuccessListener
                }
                update_time = snapshot.child("update_time").value as? String ?: ""
                // Values are read as Number so that whole and fractional database values both
                // convert; a missing or wrong-typed field becomes "", 0 or 0.0.
                val players = snapshot.child("players").children.map { player ->
                    playerstournamentsetup(
                        playername = player.child("playername").value as? String ?: "",
                        teegroup = (player.child("teegroup").value as? Number)?.toInt() ?: 0,
                        handicap = (player.child("handicap").value as? Number)?.toDouble() ?: 0.0,
                        playernet = (player.child("playernet").value as? Number)?.toInt() ?: 0
                    )
                }
                _playertourneysetupinfo.value = players
                callback(true, players)
            }
            .addOnFailureListener { e ->
                Log.e("tournament_setupViewModel", "❌ Error reading the tee sheet: ${e.localizedMessage}")
                callback(false, emptyList())
            }
    }
}
