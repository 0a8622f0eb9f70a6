package com.zaldelio.fullswinggolf.viewmodel

/**
 * One player's row on a tee sheet or handicap list: the tournament screens fill the name, index
 * and tournament handicap, the club tee sheet the player name, tee group, handicap and net.
 */
data class playerstournamentsetup(
    val firstname: String = "",
    val lastname: String = "",
    val index: Double = 0.0,
    val tournamenthdc: Double = 0.0,
    val teegroup: Int = 0,
    val playername: String = "",
    val handicap: Double = 0.0,
    val playernet: Int = 0
)
