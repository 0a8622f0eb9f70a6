/*
 * Checks the home screen. It covers signing in through the Email and Password fields, the profile
 * card that follows, the newest announcement with its in-app link, and the blog list whose posts
 * open in a WebView. signIn types into both fields and presses Login; failures are checked through
 * the toast and LoggedInUser.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    private fun signIn(email: String, password: String) {
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        click("Login")
    }

    @Test
    fun signInShowsTheProfileCard() {
        launch()
        signIn("jane@fullswing.golf", "birdie123")
        compose.onNodeWithText("Hello, Jane Doe").assertIsDisplayed()
        // The two spaces after the colon are part of the displayed text.
        compose.onNodeWithText("Handicap Index:  12.4").assertIsDisplayed()
        compose.onNodeWithText("Hometown: Fresno").assertIsDisplayed()
        assertTrue(LoggedInUser.isuseralreadyloggedIn)
        // The team name comes from the demo profile, which shows that LoggedInUser is filled on
        // sign-in.
        assertEquals("Eagles", LoggedInUser.teamname)
    }

    @Test
    fun wrongPasswordShowsLoginFailed() {
        launch()
        signIn("jane@fullswing.golf", "bogey000")
        assertEquals("Login Failed", latestToast())
        compose.onNodeWithText("Login").assertIsDisplayed()
        assertTrue(compose.onAllNodesWithText("Hello, Jane Doe").fetchSemanticsNodes().isEmpty())
        assertFalse(LoggedInUser.isuseralreadyloggedIn)
    }

    @Test
    fun signedInMemberSeesTheCardOnOpening() {
        launchAsJane()
        compose.onNodeWithText("Hello, Jane Doe").assertIsDisplayed()
    }

    @Test
    fun newestAnnouncementShowsAndItsAppLinkOpensTheTeeSheet() {
        launch()
        compose.onNodeWithText("Fall Scramble Tee Sheet Is Out").assertIsDisplayed()
        compose.onNodeWithText("Shotgun start at 8:00 AM.").assertIsDisplayed()
        click("Tee Sheet & Handicaps")
        compose.onNodeWithText("Group 1").assertIsDisplayed()
    }

    @Test
    fun blogTitlesShowAndATapOpensThePostInWebView() {
        launch()
        // The titles come from the blog feed server and may appear only after idle, so the test
        // waits for them first.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Winter Rules & Cart Paths").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Five Drills for a Better Short Game").assertExists()
        click("Winter Rules & Cart Paths")
        compose.onNodeWithText("Blog").assertIsDisplayed()
        scenario.onActivity { activity ->
            val webView = findWebView(activity.window.decorView)!!
            // shadowOf gives the URL that the WebView was last asked to load.
            assertEquals("https://fullswing.golf/blog/winter-rules", shadowOf(webView).lastLoadedUrl)
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null when there
     * is none.
     */
    private fun findWebView(view: android.view.View): android.webkit.WebView? = when (view) {
        is android.webkit.WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
