package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * Reads alertTitle on every composition, so changing its value recomposes this centered bold title
 * at the given textSize.
 */
private class AlertTitleText(
    private val textSize: TextUnit,
    private val alertTitle: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = alertTitle.value,
            modifier = Modifier.fillMaxWidth(),
            fontSize = textSize,
            fontWeight = FontWeight.Companion.Bold,
            textAlign = TextAlign.Companion.Center,
        )
    }
}
