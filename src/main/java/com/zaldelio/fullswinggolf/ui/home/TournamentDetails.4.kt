package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange

/**
 * Header row with a "Results" label, a dropdown showing the caller's current choice, then "Gross"
 * and "Net" headings. The caller owns selectedOption and must pass the new value back for a pick
 * to show here.
 */
@Composable
fun DropdownFilterMenu(options: List<String>, selectedOption: String, onOptionSelected: (String) -> Unit) {
    // Only the open/closed state lives here, kept across recompositions by remember.
    var isExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Results",
            modifier = Modifier.padding(end = 8.dp),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold // Setting text to bold
        )
        // Padding comes after clickable, so the padded edge also opens the menu.
        Box(
            modifier = Modifier
                .border(1.dp, color = Color.Gray, shape = RoundedCornerShape(4.dp))
                .clickable { isExpanded = true }
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.width(115.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    text = selectedOption,
                    modifier = Modifier.padding(4.dp),
                    color = cvgaorange,
                    fontSize = defaultTextSize,

                    )
                Icon(Icons.Rounded.ArrowDropDown, contentDescription = "Dropdown Arrow")

            }

        }

        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
            modifier = Modifier.width(120.dp).padding(horizontal = 0.dp)

        ) {
            // An empty options list opens an empty menu.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option, fontSize = defaultTextSize) },
                    onClick = {
                        onOptionSelected(option)
                        isExpanded = false
                    }
                )
            }
        }
        Spacer(Modifier.width(24.dp))
        Text(
            text = "Gross",
            modifier = Modifier.padding(end = 8.dp),
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold // Setting text to bold
        )
        // Only the exact string "Teams" switches the heading to "Net [3]" with no start padding;
        // any other value, including one not in options, gets plain "Net" with 6dp padding.
        if (selectedOption == "Teams") {
            Text(
                text = "Net [3]",
                modifier = Modifier.padding(start = 0.dp),
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = "Net",
                modifier = Modifier.padding(start = 6.dp),
                fontSize = defaultTextSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }


    }
}
