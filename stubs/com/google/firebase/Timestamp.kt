// Stand-in for Firebase's Timestamp (no registry serves the Firebase SDK here): a point in time in
// seconds and nanoseconds, the form in which the Firestore stand-in stores dates.
package com.google.firebase

import java.util.Date

/**
 * Takes any nanoseconds, while Firebase's Timestamp throws outside 0 to 999999999.
 */
class Timestamp(private val seconds: Long, private val nanoseconds: Int) {
    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), (Math.floorMod(date.time, 1000L) * 1_000_000).toInt())

    fun toDate(): Date = Date(seconds * 1000L + nanoseconds / 1_000_000)
}
