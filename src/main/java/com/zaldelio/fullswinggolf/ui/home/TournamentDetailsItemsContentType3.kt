/*
 * Maps a list index to the value contentType computes for that element.
 */
package com.zaldelio.fullswinggolf.ui.home

class TournamentDetailsItemsContentType3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
