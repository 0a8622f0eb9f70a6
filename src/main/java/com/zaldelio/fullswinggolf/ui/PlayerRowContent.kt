/*
 * Draws one player row for an index in the captured list: full name, index and tournament handicap
 * side by side, each a fixed share of screenWidth, followed by a small gap. The width is used as a
 * dp count, so with screenWidth 400 the columns are 180, 60 and 80 dp, 320 dp in all, centred
 * inside 15 dp side padding.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldelio.fullswinggolf.viewmodel.playerstournamentsetup

internal class PlayerRowContent(private val items: List<playerstournamentsetup>, private val screenWidth: Float) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // An index outside the list throws here, before anything is drawn.
    val player: playerstournamentsetup = items.get(index)
    Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).padding(vertical = 2.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Name, index and tournament handicap take 45%, 15% and 20% of the screen width.
      Text(
        text = player.firstname + " " + player.lastname,
        modifier = Modifier.width((screenWidth * 0.45f).dp),
        fontSize = 18.sp
      )
      // Formats to one decimal place in the default locale, so 12.36 shows as "12.4" and the
      // decimal mark follows the device's locale.
      Text(
        text = String.format("%.1f", player.index),
        modifier = Modifier.width((screenWidth * 0.15f).dp),
        fontSize = 18.sp,
        textAlign = TextAlign.End
      )
      // Uses the same one-decimal formatting as the index, so the two numeric columns line up.
      Text(
        text = String.format("%.1f", player.tournamenthdc),
        modifier = Modifier.width((screenWidth * 0.2f).dp),
        fontSize = 18.sp,
        textAlign = TextAlign.End
      )
    }
    // Adds 4 dp below the row on top of its 2 dp vertical padding.
    Spacer(modifier = Modifier.height(4.dp))
  }
}
