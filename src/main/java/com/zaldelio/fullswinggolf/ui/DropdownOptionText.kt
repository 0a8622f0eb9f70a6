/*
 * Shows one dropdown option as a plain Material 3 text label inside a row-scoped slot.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class DropdownOptionText(private val option: String) {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(text = option)
  }
}
