/*
 * Turns a per-player content-type function into a lookup by index into the captured list; an
 * out-of-range index throws.
 */
package com.zaldelio.fullswinggolf.ui

import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup

internal class PlayerItemsContentType(private val contentType: (playerstournamentsetup) -> Any?, private val items: List<playerstournamentsetup>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return contentType.invoke(items.get(index))
  }
}
