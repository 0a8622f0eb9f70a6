/*
 * Orders tournament-setup players by first name only, so players sharing a first name compare as
 * equal.
 */
package com.zaldelio.fullswinggolf.ui

import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup

internal class FirstNameComparator : Comparator<playerstournamentsetup> {
  override fun compare(first: playerstournamentsetup, second: playerstournamentsetup): Int {
    return compareValues(first.firstname, second.firstname)
  }
}
