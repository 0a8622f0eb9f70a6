/*
 * Adds to competitionsViewModel the name of the tournament last opened, which is written only
 * through its setter.
 */
package com.zaldelio.fullswinggolf.viewmodel

// The Tournaments tab's list: the competitions, with the tournament last opened in details.
class monthlytournamentsViewModel : competitionsViewModel() {
    var selectedmonthlytournamentname = ""
        private set

    fun setselectedmonthlytournamentname(name: String) {
        selectedmonthlytournamentname = name
    }
}
