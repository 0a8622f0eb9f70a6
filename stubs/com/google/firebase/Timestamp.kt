// Stand-in for Firebase's Timestamp (no registry serves the Firebase SDK here): a point in time in
// seconds and nanoseconds, the form in which the Firestore stand-in stores dates.
package com.google.firebase

import java.util.Date

class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {
    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), (Math.floorMod(date.time, 1000L) * 1_000_000).toInt())

    fun toDate(): Date = Date(seconds * 1000L + nanoseconds / 1_000_000)

    override fun compareTo(other: Timestamp): Int = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })

    override fun equals(other: Any?): Boolean = other is Timestamp && compareTo(other) == 0

    override fun hashCode(): Int = seconds.hashCode() * 31 + nanoseconds
}
