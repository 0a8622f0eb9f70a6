/*
 * Reads every profile document once from Firestore and publishes the members as a StateFlow sorted
 * by full name.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The club's members, from their profiles.
class membersViewModel : ViewModel() {

    private val db = FirebaseFirestore.getInstance()

    private val _members = MutableStateFlow<List<cvgaUser>>(emptyList())
    val members: StateFlow<List<cvgaUser>> = _members

    fun fetchmembers() {
        db.collection("/Clubs/FullSwingGolf/profiles/").get()
            .addOnSuccessListener { snapshot ->
                _members.value = snapshot.documents.mapNotNull { document -> document.data?.let { cvgaUser(it) } }
                    .sortedBy { "${it.firstname} ${it.lastname}" }
                Log.d("membersViewModel", "✅ Successfully fetched ${_members.value.size} members.")
            }
            .addOnFailureListener { e -> Log.e("membersViewModel", "❌ Error fetching members: ${e.localizedMessage}") }
    }
}
