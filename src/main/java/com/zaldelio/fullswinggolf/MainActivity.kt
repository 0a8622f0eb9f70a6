/*
 * Runs the whole app in one activity: a Compose Scaffold whose bottom bar has one item per entry
 * of tabs, drawn over the NavGraph that shows the current screen. One NavController is shared by
 * the bar and the graph. Its back stack state decides which item is highlighted, so every
 * navigation updates the bar, whether it starts from a tab or from a screen. update_time is
 * top-level Compose state that other code sets and reads.
 */
package com.zaldelio.fullswinggolf

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Scoreboard
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zaldelio.fullswinggolf.ui.navigation.NavGraph
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange

// When the club tee sheet was last updated, an ISO-8601 instant; set when the sheet is read.
// Compose state, so that setting it redraws the footers that read it.
var update_time by mutableStateOf("")

// The bottom navigation's tabs: the root routes of NavGraph
private val tabs = listOf(
    Triple("home", "Home", Icons.Filled.Home),
    Triple("tournaments", "Tournaments", Icons.Filled.EmojiEvents),
    Triple("scoring", "Scoring", Icons.Filled.Scoreboard),
    Triple("members", "Members", Icons.Filled.Group),
    Triple("more", "More", Icons.Filled.MoreHoriz)
)

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Remembered, so recomposition keeps the same controller and its back stack.
            val navController = rememberNavController()
            // Read as state, so each change of the current entry recomposes the bar and moves the
            // highlight.
            val backStackEntry by navController.currentBackStackEntryAsState()
            Scaffold(
                bottomBar = {
                    BottomNavigation(backgroundColor = cvgablue) {
                        // An item is selected only when the current destination's route equals its
                        // route exactly. A screen pushed on top of a tab under another route
                        // leaves every item unselected.
                        tabs.forEach { (route, label, icon) ->
                            BottomNavigationItem(
                                selected = backStackEntry?.destination?.route == route,
                                onClick = {
                                    navController.navigate(route) {
                                        // Pops everything above the graph's start destination and
                                        // saves the popped state, so tabs never stack. From the
                                        // start, tapping Members and then Tournaments leaves the
                                        // start destination with Tournaments on top, and Back
                                        // returns to the start.
                                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                        // Tapping the tab already shown pushes no second copy of
                                        // it.
                                        launchSingleTop = true
                                        // Returning to a tab brings back the state saved when it
                                        // was popped.
                                        restoreState = true
                                    }
                                },
                                icon = { Icon(icon, contentDescription = null) },
                                // One line at a smaller size, free to use the item's side padding, keeps each label whole
                                label = { Text(label, fontSize = 10.sp, maxLines = 1, modifier = Modifier.wrapContentWidth(unbounded = true)) },
                                selectedContentColor = cvgaorange,
                                unselectedContentColor = Color.White
                            )
                        }
                    }
                }
            ) { innerPadding ->
                Box(modifier = Modifier.padding(innerPadding)) {
                    // Drawn inside the scaffold's padding, so screens are not hidden under the
                    // bottom bar.
                    NavGraph(navController)
                }
            }
        }
    }
}
