/*
 * Maps an index to the key computed for the player stored there; indexes outside the captured list
 * throw.
 */
package com.zaldelio.fullswinggolf.ui

import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup

internal class PlayerItemsKey(private val key: (playerstournamentsetup) -> Any, private val items: List<playerstournamentsetup>) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key.invoke(items.get(index))
  }
}
