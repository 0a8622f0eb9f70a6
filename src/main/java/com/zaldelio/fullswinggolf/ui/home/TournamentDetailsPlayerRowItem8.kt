/*
 * Draws the list element at a given index as a PlayerRow. It passes on the NavController and
 * results filter it was built with, unchanged.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard

class TournamentDetailsPlayerRowItem8(
    private val items: List<*>,
    private val navController: NavController,
    private val selectedFilter: String
) {
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int,
        ) {
            // The cast throws ClassCastException unless the element is a tournamentScorecard, and
            // an index outside items throws.
            val playerScore = items[index] as tournamentScorecard
            PlayerRow(
                navController = navController,
                player = playerScore,
                resultsfilter = selectedFilter,
            )
        }
}
