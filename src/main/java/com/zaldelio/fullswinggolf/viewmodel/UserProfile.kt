/*
 * Holds one user's profile, with each value read from and written to the Firestore field named in
 * its PropertyName, and passable between Android components as a Parcelable.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize generates parceling from the constructor properties, and defaults on every property
 * give the no-argument constructor that Firestore object mapping requires, with birthdate
 * defaulting to creation time.
 */
@Parcelize
data class UserProfile(
    @field:PropertyName("uid") val uid: String = "",
    @field:PropertyName("firstname") val firstname: String = "",
    @field:PropertyName("lastname") val lastname: String ="",
    @field:PropertyName("email") val email: String = "",
    @field:PropertyName("password") val password: String = "",
    @field:PropertyName("phone") val phone: String = "",
    @field:PropertyName("birthdate") val birthdate: Date = Date(),
    @field:PropertyName("addresscity") val addresscity: String = "",
    @field:PropertyName("addressstate") val addressstate: String = "",
    @field:PropertyName("handicapindex") val handicapindex: String = "",
    @field:PropertyName("profilepictureURL") val profilepictureURL: String = "",
    @field:PropertyName("cvgacuppoints") val cvgacuppoints: String = "",
    @field:PropertyName("cvgamember") val cvgamember: String = "",
    @field:PropertyName("usertournamentname") val usertournamentname: String = ""
) : Parcelable
