package com.zaldelio.fullswinggolf.viewmodel

// A tournament, one document of the competitions collection; its id is the tournament name.
data class Competition(
    val tournamentname: String? = "",
    val tournamentdate: String = "",
    val tournamentgolfcourse: String = "",
    val cvgacuppoints: String = "",
    val tourneystatus: String = ""
)
