/*
 * Draws the list element at a given index as a TeamRow. It hands TeamRow the view model's
 * expandedTeams, the whole appregisteredplayers list, the results filter and the NavController,
 * all fixed at construction.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.teamScorecard
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import com.zaldelio.fullswinggolf.viewmodel.tournamentdetailsViewmodel

class TournamentDetailsTeamRowItem16(
    private val items: List<*>,
    private val tdviewModel: tournamentdetailsViewmodel,
    private val appregisteredplayers: List<*>,
    private val selectedFilter: String,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int,
        ) {
            // Throws ClassCastException if the element at index is not a teamScorecard.
            val teamScore = items[index] as teamScorecard
            // Because of type erasure, the cast to List<tournamentScorecard> checks only that this
            // is a List. A wrong element fails only where TeamRow reads it, and expandedTeams is
            // read again on each call.
            TeamRow(
                team = teamScore,
                expandedTeams = tdviewModel.expandedTeams,
                allPlayerScores = appregisteredplayers as List<tournamentScorecard>,
                resultsfilter = selectedFilter,
                navController = navController
            )
        }
}
