/*
 * Renders the label of the register button from registerButtonTextState as bold white 12sp text,
 * so the label changes as soon as that state is reassigned.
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

/**
 * The RowScope receiver means this can only be called inside a Row, such as a Button's content;
 * that scope is what makes Modifier.align(Alignment.CenterVertically) available.
 */
@Composable
fun RowScope.RegisterButtonText(registerButtonTextState: MutableState<String>) {
    Text(
        text = registerButtonTextState.value,// "Register" or "De-Register"
        modifier = Modifier.align(Alignment.CenterVertically),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}
