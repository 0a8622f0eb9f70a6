/*
 * Maps a list index to the key computed from that element; bad indexes throw.
 */
package com.zaldelio.fullswinggolf.ui.home

class TournamentDetailsItemsKey10(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>
): Function1<Int, Any?> {
    override fun invoke(
        index: Int
    ): Any? = key.invoke(items[index])
}
