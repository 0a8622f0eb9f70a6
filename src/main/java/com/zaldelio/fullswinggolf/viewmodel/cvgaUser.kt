/*
 * Holds one user's profile as an immutable data class whose properties all default to empty
 * strings, except birthdate, which defaults to the current time. The secondary constructor builds
 * it from a loosely typed key-value map, reading each property under its exact key name. A key
 * that is missing or holds another type falls back to the default instead of throwing.
 */
package com.zaldelio.fullswinggolf.viewmodel

import com.google.firebase.Timestamp
import java.util.Date

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor.
 * Numeric-looking values such as handicapindex and cvgacuppoints are kept as strings.
 */
data class cvgaUser(
    val uid: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val password: String = "",
    val email: String = "",
    val phone: String ="",
    val birthdate: Date = Date(),  // birthdate specified as Date with default value in code or map
    val addressstreet: String ="",
    val addresshousenumber: String = "",
    val addresscity: String ="",
    val addressstate: String ="",
    val addresszipcode: String ="",
    val handicapindex: String ="",
    val profilepictureURL: String = "",
    val cvgacuppoints: String ="",
    val cvgamember: String = "",
    val usertournamentname: String =""
) {
    // The user's id is the same as the uid
    val id: String
        get() = uid

    /**
     * Types are not converted: {"handicapindex": 12.4} gives "" because a Double is not a String.
     * Birthdate is read only as a Firebase Timestamp, so a missing birthdate or one of any other
     * type becomes the construction time.
     */
    constructor(dictionary: Map<String, Any?>) : this(
        uid = dictionary["uid"] as? String ?: "",
        firstname = dictionary["firstname"] as? String ?: "",
        lastname = dictionary["lastname"] as? String ?: "",
        password = dictionary["password"] as? String ?: "",
        email = dictionary["email"] as? String ?: "",
        phone = dictionary["phone"] as? String ?: "",
        birthdate = (dictionary["birthdate"] as? com.google.firebase.Timestamp)?.toDate() ?: Date(),
        addressstreet = dictionary["addressstreet"] as? String ?: "",
        addresshousenumber = dictionary["addresshousenumber"] as? String ?: "",
        addresscity = dictionary["addresscity"] as? String ?: "",
        addressstate = dictionary["addressstate"] as? String ?: "",
        addresszipcode = dictionary["addresszipcode"] as? String ?: "",
        handicapindex = dictionary["handicapindex"] as? String ?: "",
        profilepictureURL = dictionary["profilepictureURL"] as? String ?: "",
        cvgacuppoints = dictionary["cvgacuppoints"] as? String ?: "",
        cvgamember = dictionary["cvgamember"] as? String ?: "",
        usertournamentname = dictionary["usertournamentname"] as? String ?: "",
    )
}
