package com.zaldelio.fullswinggolf.ui

// Default content type for the player list: every item has none.
internal object PlayerItemsNullType : Function1<Any?, Void?> {
  /**
   * Null for every item means all player rows share one content type.
   */
  override fun invoke(item: Any?): Void? {
    return null
  }
}
