package com.zaldelio.fullswinggolf.ui.home

/**
 * Content type for each item; always null, but the index is still checked against the list.
 */
class ItemContentTypeLambda(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here, as in ItemKeyLambda, instead of returning null.
        items[index]
        return null
    }
}
