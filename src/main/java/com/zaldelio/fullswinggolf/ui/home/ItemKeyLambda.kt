package com.zaldelio.fullswinggolf.ui.home

/**
 * Maps a list index to the key produced for the item at that position.
 */
class ItemKeyLambda(
    private val getKey: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException before getKey runs.
        return getKey(index, items[index])
    }
}
