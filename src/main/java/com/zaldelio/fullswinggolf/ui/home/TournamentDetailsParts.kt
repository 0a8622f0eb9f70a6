/*
 * Holds small pieces for a tournament details screen: a scrolling, name-sorted list of registered
 * players, a nullable-string extension that URL-decodes with a fallback, and a fixed-height grey
 * status banner. The two composables only render what they are given and keep no state, and the
 * decoder is plain Kotlin.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

@Composable
fun RegisteredPlayersList(players: List<tournamentScorecard>) {
    val textSize = getDefaultTextSize()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = 32.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(bottom = 64.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The sort is stable, so players with equal names keep their incoming order, and it is
            // redone whenever this content block runs.
            val sortedPlayers = players.sortedBy { it.name }
            // No key is given, so rows are tracked by position in the sorted list.
            itemsIndexed(sortedPlayers) { _, player ->
                Text(
                    text = player.name,
                    fontSize = textSize
                )
            }
        }
    }
}

// Null, blank and the literal "null" fall back to the default value.
fun String?.safeDecode(default: String): String {
    // Branches are tried in order, so only non-blank text other than "null" is decoded: "a%20b+c"
    // becomes "a b c", while a malformed escape such as "%G" makes URLDecoder throw, and nothing
    // here catches it.
    return when {
        this.isNullOrBlank() -> default
        this == "null" -> default
        else -> URLDecoder.decode(this, StandardCharsets.UTF_8.toString())
    }
}

@Composable
fun DisplayStatusMessage(message: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth(0.97f)
            .height(80.dp)
            .shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp))
            .background(Color.Gray.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
