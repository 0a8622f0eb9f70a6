/*
 * Reads the club's announcements once from Firestore and publishes the newest as a StateFlow that
 * Home can collect.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The club's announcement on Home: the newest one.
class AnnouncementsViewModel : ViewModel() {

    private val db = FirebaseFirestore.getInstance()

    private val _announcement = MutableStateFlow(GeneralAnnouncement())
    val announcement: StateFlow<GeneralAnnouncement> = _announcement

    fun fetchAnnouncement() {
        // Documents that fail to map are dropped, and the largest lastmodified wins. With no
        // documents the flow keeps its default GeneralAnnouncement. A failure only logs and leaves
        // the previous value.
        db.collection("/Clubs/FullSwingGolf/announcements/").get()
            .addOnSuccessListener { snapshot ->
                snapshot.documents.mapNotNull { it.toObject(GeneralAnnouncement::class.java) }
                    .maxByOrNull { it.lastmodified }?.let { _announcement.value = it }
            }
            .addOnFailureListener { e -> Log.e("AnnouncementsViewModel", "❌ Error fetching announcement: ${e.localizedMessage}") }
    }
}
