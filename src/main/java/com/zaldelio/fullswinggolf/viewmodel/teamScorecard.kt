/*
 * Groups player cards into teams by trimmed pinscore and skips blank ones. Each group becomes a
 * team row whose netScore and grossscore give the screens numeric sort keys.
 */
package com.zaldelio.fullswinggolf.viewmodel

/**
 * A team's figures, worked out from the cards whose pinscore is the team name: score to par,
 * gross and holes played follow the team's players, and the net is that of its three best nets.
 */
data class teamScorecard(
    val teamname: String = "",
    val teamcurrentscore: String = "",
    val teamthroughholes: Int = 0,
    val teamcurrentgross: String = "",
    val teamtotalnet: String = ""
) {
    /**
     * An empty or unparseable net becomes Double.MAX_VALUE, so the team sorts last when ranked by
     * net.
     */
    val netScore: Double
        get() = teamtotalnet.toDoubleOrNull() ?: Double.MAX_VALUE

    val grossscore: Int
        get() = teamcurrentgross.toIntOrNull() ?: 0

    companion object {
        fun fromScorecards(scorecards: List<tournamentScorecard>): List<teamScorecard> =
            scorecards.groupBy { it.pinscore.trim() }.filterKeys { it.isNotEmpty() }.map { (team, players) ->
                val nets = players.mapNotNull { it.totalnet.toDoubleOrNull() }.sorted().take(3)
                teamScorecard(
                    teamname = team,
                    teamcurrentscore = players.sumOf { it.currentscore.toIntOrNull() ?: 0 }.toString(),
                    teamthroughholes = players.minOf { it.throughhole.toIntOrNull() ?: 0 },
                    teamcurrentgross = players.sumOf { it.currenttotal.toIntOrNull() ?: 0 }.toString(),
                    teamtotalnet = if (nets.isEmpty()) "" else String.format("%.1f", nets.sum())
                )
            }
    }
}
