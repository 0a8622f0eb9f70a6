/*
 * Launches the app and checks that Email and Login show. It then taps each tab label in turn and
 * checks a text that tab's screen shows; the last tap, Home, must bring back Login.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun opensHomeAndEachTabOpensItsScreen() {
        launch()
        compose.onNodeWithText("Email").assertIsDisplayed()
        compose.onNodeWithText("Login").assertIsDisplayed()

        for ((tab, shows) in listOf("Tournaments" to "Summer Championship", "Scoring" to "Live Scoring",
            "Members" to "Maria Lopez", "More" to "Forgot Password", "Home" to "Login")) {
            click(tab)
            compose.onNodeWithText(shows).assertIsDisplayed()
        }
    }
}
