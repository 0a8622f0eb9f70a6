package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange

@Composable
fun DropdownScoresMenu(
    options: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
) {
    // The open/closed flag survives recomposition, starts closed, and resets to closed if this
    // composable leaves composition.
    val expanded = remember { mutableStateOf(false) }
    val smallTextSize = (defaultTextSize.value - 2).sp
    val menuWidth = 120
    val selectionAreaWidth = 115

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Scores Filter",
            modifier = Modifier.padding(end = 8.dp),
            fontSize = smallTextSize,
            fontWeight = FontWeight.Bold
        )
        Box(
            modifier = Modifier
                .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                .clickable { expanded.value = true }
                .padding(
                    horizontal = 4.dp,
                    vertical = 0.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The box adds 4 dp on each side, so the bordered area is 115 + 8 = 123 dp wide.
            Row(
                modifier = Modifier
                    .width(selectionAreaWidth.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The shown text only changes when the caller passes a new selectedOption after
                // the callback.
                Text(
                    text = selectedOption,
                    modifier = Modifier.padding(
                        horizontal = 4.dp,
                        vertical = 0.dp,
                    ),
                    color = cvgaorange,
                    fontSize = smallTextSize
                )
                Icon(Icons.Rounded.ArrowDropDown, "Dropdown Arrow")
            }
        }
        // Placed in the outer Row, so the popup is positioned against that Row, not against the
        // bordered box.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .width(menuWidth.dp)
                .padding(horizontal = 4.dp, vertical = 0.dp)
        ) {
            // An empty options list opens an empty menu.
            options.forEach { option ->
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        onOptionSelected(option)
                    }
                ) {
                    Text(
                        text = option,
                        fontSize = smallTextSize
                    )
                }
            }
        }
    }
}
