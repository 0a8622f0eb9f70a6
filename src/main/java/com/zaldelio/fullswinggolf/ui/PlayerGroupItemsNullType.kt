package com.zaldelio.fullswinggolf.ui

// Default content type for the group list: every item has none.
internal object PlayerGroupItemsNullType : Function1<Any?, Void?> {
  /**
   * Null for every item means all group rows share one content type.
   */
  override fun invoke(item: Any?): Void? {
    return null
  }
}
