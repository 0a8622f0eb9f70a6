/*
 * Maps a list position to the key the given function computes for that player; positions outside
 * the list throw.
 */
package com.zaldelio.fullswinggolf.ui

import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup

internal class PlayerGroupItemsKey(private val key: (playerstournamentsetup) -> Any, private val items: List<playerstournamentsetup>) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key.invoke(items.get(index))
  }
}
