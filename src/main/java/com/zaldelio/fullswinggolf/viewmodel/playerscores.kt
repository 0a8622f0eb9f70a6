package com.zaldelio.fullswinggolf.viewmodel

// One player's editable scores on the group scoring screen, hole 1 at index 0.
data class playerscores(
    val hole: MutableList<String> = MutableList(18) { "" }
)
