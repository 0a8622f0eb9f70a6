/*
 * Shows one dropdown row per option string. Clicking a row first collapses the menu through the
 * shared expanded state, then passes that row's string to the selection callback.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Content lambda for DropdownMenu in DropdownFilterMenu.
 */
internal class DropdownFilterMenuContent(
    private val options: List<String>,
    private val onOptionSelected: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val textSize: TextUnit
) {
    /**
     * Declared on ColumnScope so it can be called from inside a DropdownMenu's content block,
     * which supplies that receiver.
     */
    @Composable
    fun ColumnScope.Content() {
        // Rows follow list order. An empty list yields no rows, and duplicate strings each get
        // their own row.
        options.forEach { cat ->
            DropdownMenuItem(
                onClick = { expanded.value = false; onOptionSelected(cat) }
            ) {
                // Long labels stay on one line and end in an ellipsis.
                Text(
                    text = cat,
                    modifier = Modifier.padding(horizontal = 0.dp),
                    fontSize = textSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
