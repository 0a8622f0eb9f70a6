/*
 * Renders the alert title from alertTitleState as bold, centred, full-width text at the size the
 * caller passes in, recomposing whenever that state changes.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
internal fun AlertTitleText(textSize: TextUnit, alertTitleState: MutableState<String>) {
    // Color.Unspecified lets Material3 Text take its colour from the style or the surrounding
    // content colour, so the title follows its container.
    Text(
        text = alertTitleState.value,
        modifier = Modifier.fillMaxWidth(),
        color = Color.Unspecified,
        fontSize = textSize,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
