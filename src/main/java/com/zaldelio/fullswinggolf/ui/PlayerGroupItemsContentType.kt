/*
 * Adapts a per-player content-type function into a lookup by position in the captured list;
 * positions outside the list throw.
 */
package com.zaldelio.fullswinggolf.ui

import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup

internal class PlayerGroupItemsContentType(private val contentType: (playerstournamentsetup) -> Any?, private val items: List<playerstournamentsetup>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return contentType.invoke(items.get(index))
  }
}
