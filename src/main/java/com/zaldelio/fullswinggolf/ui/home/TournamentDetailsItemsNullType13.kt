/*
 * Ignores its argument and returns null for every input, including null.
 */
package com.zaldelio.fullswinggolf.ui.home

object TournamentDetailsItemsNullType13 : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
