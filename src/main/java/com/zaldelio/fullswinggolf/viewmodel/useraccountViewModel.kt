/*
 * Wraps Firebase Authentication, Firestore and Storage for the member's account. Most methods are
 * suspend functions that await each task and let its exception reach the caller; sendPasswordReset
 * alone answers through a callback. A profile document is keyed by the sign-in account's uid, so
 * registerUser creates the account before it writes the profile, and deleteAccount removes the
 * profile before the account.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await

// The member's account: sign-up, profile, profile picture, password reset and deletion.
class useraccountViewModel : ViewModel() {

    private val auth = FirebaseAuth.getInstance()
    private val profiles = FirebaseFirestore.getInstance().collection("/Clubs/FullSwingGolf/profiles/")

    // Creates the sign-in account and its profile; the member is then signed in. Throws when refused.
    suspend fun registerUser(profile: UserProfile, password: String): UserProfile {
        val user = auth.createUserWithEmailAndPassword(profile.email, password).await().user
        // The uid and the email as the account stored them replace whatever the form held.
        val registered = profile.copy(uid = user.uid, email = user.email)
        profiles.document(user.uid).set(registered).await()
        Log.d("useraccountViewModel", "✅ Registered ${registered.email}")
        return registered
    }

    /**
     * Null when no profile document exists for that uid.
     */
    suspend fun fetchProfile(uid: String): UserProfile? =
        profiles.document(uid).get().await().toObject(UserProfile::class.java)

    suspend fun updateProfile(uid: String, fields: Map<String, Any?>) {
        // update changes only the given fields, and it fails when the profile document doesn't
        // exist.
        profiles.document(uid).update(fields).await()
    }

    // Stores the picture and answers the URL it can be read from
    suspend fun uploadProfilePicture(uid: String, picture: ByteArray): String {
        // There is one file per member, so a new picture replaces the old one at the same path.
        val reference = FirebaseStorage.getInstance().reference.child("profilepictures/$uid.jpg")
        reference.putBytes(picture).await()
        return reference.downloadUrl.await().toString()
    }

    fun sendPasswordReset(email: String, completion: (Boolean, String?) -> Unit) {
        auth.sendPasswordResetEmail(email)
            .addOnSuccessListener { completion(true, null) }
            .addOnFailureListener { e -> completion(false, e.localizedMessage) }
    }

    // Removes the signed-in member's profile and sign-in account
    suspend fun deleteAccount() {
        // With nobody signed in, this returns without doing anything.
        val user = auth.currentUser ?: return
        profiles.document(user.uid).delete().await()
        user.delete().await()
        Log.d("useraccountViewModel", "🗑️ Deleted account ${user.email}")
    }
}
