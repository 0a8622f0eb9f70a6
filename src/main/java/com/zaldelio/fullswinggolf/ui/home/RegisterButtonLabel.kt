/*
 * Shows the register button's caption from a shared mutable string, so any write to that state
 * changes the label on the next recomposition. The caption is white, bold and centred vertically
 * in the button's row.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private class RegisterButtonLabel(
    private val registerButtonText: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        buttonScope: RowScope,
    ) {
        Text(
            text = registerButtonText.value,
            modifier = with(buttonScope) {
                // align is a RowScope extension, so the scope passed in is entered with with() to
                // reach it from a plain Modifier.
                Modifier.align(Alignment.CenterVertically)
            },
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
