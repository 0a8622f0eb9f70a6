/*
 * Builds a back-arrow icon button that pops the given controller's back stack when tapped.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class PopBackContent(private val navController: NavController) {
  @Composable
  operator fun invoke() {
    // popBackStack returns false and changes nothing when there is nothing to pop; that result is
    // ignored here.
    IconButton(
      onClick = { navController.popBackStack() },
      content = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
    )
  }
}
