/*
 * Drives the Members and Tee Sheet & Handicaps screens and checks what they show with Compose UI
 * assertions. The last two tests overwrite the "teesheet" node of the Realtime Database after
 * launch() but before opening the screen, so the screen reads the replaced value.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
import com.zaldelio.fullswinggolf.ui.convertTimestampString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MembersTest : AppTest() {
    @Test
    fun membersListAndAPictureFullScreen() {
        launch()
        click("Members")
        compose.onNodeWithText("Maria Lopez").assertIsDisplayed()
        compose.onNodeWithText("Handicap Index: 18.0").assertIsDisplayed()
        compose.onNodeWithText("JD").assertIsDisplayed() // Jane has no picture: her initials
        compose.onNodeWithContentDescription("Picture of John Smith").performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Member picture").assertIsDisplayed()
        click("Close")
        compose.onNodeWithText("Maria Lopez").assertIsDisplayed()
    }

    @Test
    fun clubTeeSheetByGroupAndHandicaps() {
        launch()
        click("Tee Sheet & Handicaps")
        compose.onNodeWithText("Group 2").assertIsDisplayed()
        compose.onNodeWithText("Alex Kim").assertIsDisplayed()
        // Counts every node containing "Last Updated:"; exactly one must exist, and its semantics
        // must not hold "Invalid date".
        val updated = compose.onAllNodesWithText("Last Updated:", substring = true).fetchSemanticsNodes()
        assertEquals(1, updated.size)
        assertFalse(updated[0].config.toString().contains("Invalid date"))

        click("Tee Sheet")
        click("Handicaps")
        compose.onNodeWithText("22.5").assertIsDisplayed()
        compose.onNodeWithText("20").assertIsDisplayed()
    }

    @Test
    fun anEmptyTeeSheetShowsItsUpdateTime() {
        launch()
        // The node is left holding only update_time, with no player rows.
        FirebaseDatabase.getInstance().getReference("teesheet").setValue(mapOf("update_time" to "2026-12-15T09:45:00Z"))
        click("Tee Sheet & Handicaps")
        // The expected text comes from convertTimestampString rather than a literal, so the
        // assertion does not fix its format.
        compose.onNodeWithText("Last Updated: " + convertTimestampString("2026-12-15T09:45:00Z")).assertIsDisplayed()
    }

    @Test
    fun aTeeSheetThatFailsToLoadLeavesTheScreenEmpty() {
        launch()
        // Writing null removes the node entirely.
        FirebaseDatabase.getInstance().getReference("teesheet").setValue(null)
        click("Tee Sheet & Handicaps")
        compose.onNodeWithText("Tournament").assertIsDisplayed()
        // A substring match on "Group" catches every group heading, so zero means no group was
        // rendered.
        assertEquals(0, compose.onAllNodesWithText("Group", substring = true).fetchSemanticsNodes().size)
    }
}
