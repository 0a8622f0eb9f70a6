/*
 * Defines a tournament card as a Parcelable data class. Every field is a string, including scores
 * and pars, so Firestore maps documents into it by property name. Screens can pass the card
 * between destinations as a parcel. Defaults on every parameter give the no-argument constructor
 * that Firestore's toObject needs. Scores are parsed where they are used: scoringViewModel turns
 * the pars and currenthole into Ints, and teamScorecard parses the net, gross, score and holes
 * played.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One player's card in a tournament, stored under the tournament by the player's uid. The
 * constructor order is the one resetgroupscorecards builds a card in; the hole scores and the
 * running figures are var because the scoring screens update the card in place.
 */
@Parcelize
data class tournamentScorecard(
    val uid: String = "",
    val firstname: String = "",
    val lastname: String = "",
    val coursename: String = "",
    val dateplayed: String = "",
    val teetime: String = "",
    var participation: String = "",
    var hole1: String = "",
    val registration: String = "",
    val cvgapoints: String = "",
    var hole2: String = "",
    var hole3: String = "",
    var hole4: String = "",
    var hole5: String = "",
    var hole6: String = "",
    var hole7: String = "",
    var hole8: String = "",
    var hole9: String = "",
    var hole10: String = "",
    var hole11: String = "",
    var hole12: String = "",
    var hole13: String = "",
    var hole14: String = "",
    var hole15: String = "",
    var hole16: String = "",
    var hole17: String = "",
    var hole18: String = "",
    var currentscore: String = "",
    var currenttotal: String = "",
    val hole1par: String = "",
    val hole2par: String = "",
    val hole3par: String = "",
    val hole4par: String = "",
    val hole5par: String = "",
    val hole6par: String = "",
    val hole7par: String = "",
    val hole8par: String = "",
    val hole9par: String = "",
    val hole10par: String = "",
    val hole11par: String = "",
    val hole12par: String = "",
    val hole13par: String = "",
    val hole14par: String = "",
    val hole15par: String = "",
    val hole16par: String = "",
    val hole17par: String = "",
    val hole18par: String = "",
    val pinscore: String = "",
    val walking: String = "",
    val skinsgame: String = "",
    val teedoff: String = "",
    val markedpar: String = "",
    val skins: String = "",
    val tourneyhandicap: String = "",
    val flight: String = "",
    val notes: String = "",
    val teetimegroup: String = "",
    var currenthole: String = "",
    var throughhole: String = "",
    var totalgross: String = "",
    var totalnet: String = ""
) : Parcelable {
    // These derived members have no backing field, so they are not part of the parcel or of
    // data-class equality.
    val name: String
        get() = "$firstname $lastname"

    // A net that is not a number yet (no finished round) sorts after every real one.
    val netScore: Double
        get() = totalnet.toDoubleOrNull() ?: Double.MAX_VALUE

    // Taken from currenttotal, the running total; a blank or non-numeric value gives 0.
    val grossscore: Int
        get() = currenttotal.toIntOrNull() ?: 0
}
