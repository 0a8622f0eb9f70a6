/*
 * Plays the Spring Classic through the scoring screens as a group's official scorer, a member and
 * a visitor, and checks the cards stored under cards after each step. pickSpringClassic chooses
 * the tournament, and startScoring takes the scorer role and opens entry for the current hole.
 * enterScores fills the score fields in screen order before it submits. The tests depend on the
 * demo data's groups and on its par of 4 for hole 1.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test

class LiveScoringTest : AppTest() {
    private val cards = "/Clubs/FullSwingGolf/competitions/Spring Classic/players"

    private fun pickSpringClassic() {
        click("Scoring")
        click("Select available tournaments")
        click("Spring Classic")
    }

    // As the group's official scorer, opens the score entry for the current hole
    private fun startScoring() {
        pickSpringClassic()
        click("Official Scorer")
        compose.onNodeWithText("Continue").assertIsDisplayed()
        click("Enter Scores")
    }

    private fun enterScores(vararg scores: String) {
        // Fields are matched by their order on screen, so scores must be given in the group's
        // displayed order.
        val fields = compose.onAllNodes(hasSetTextAction())
        scores.forEachIndexed { i, score -> fields[i].performTextInput(score) }
        click("Submit Scores")
    }

    /**
     * Counts matching nodes without asserting that any exist, so zero is a valid answer.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun scorerEntersAHoleForTheGroupAndTheLeaderboardShowsIt() {
        launchAsJane()
        startScoring()
        compose.onNodeWithText("John Smith").assertIsDisplayed()
        enterScores("5", "3")
        val jane = document("$cards/u-jane")!!
        // Par 4 on hole 1: a 5 gives a score of 1 and a total of 5 through hole 1, and the other
        // card's 3 gives -1.
        assertEquals(listOf("5", "5", "1", "1"), listOf(jane["hole1"], jane["currenttotal"], jane["currentscore"], jane["throughhole"]))
        assertEquals("-1", document("$cards/u-john")!!["currentscore"])
        compose.onNodeWithText("Live Scoring").assertIsDisplayed()
        assertEquals(2, count("Jane Doe")) // the group's card and the leaderboard
        compose.onNodeWithText("2").assertIsDisplayed() // the next hole
        click("Enter Scores")
        compose.onNodeWithText("Next (3)").assertIsDisplayed()
    }

    @Test
    fun pickingATournamentShowsTheNextHoleOnTheMembersCard() {
        launchAsJane()
        // The card is changed before the tournament is picked, so the screen's read shows hole 7.
        FirebaseFirestore.getInstance().collection(cards).document("u-jane").update(mapOf("currenthole" to "7"))
        pickSpringClassic()
        compose.onNodeWithText("7").assertIsDisplayed() // the hole box
    }

    @Test
    fun submitWithAMissingScoreUploadsNothing() {
        launchAsJane()
        startScoring()
        enterScores("5")
        assertEquals("Please enter scores for all players", latestToast())
        // A missing score blocks the whole submit, so even the card that did get a score keeps an
        // empty hole1.
        assertEquals("", document("$cards/u-jane")!!["hole1"])
    }

    @Test
    fun saveAndExitCompletesTheGroupsRound() {
        launch("maria@fullswing.golf", "parsave789")
        startScoring()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        click("Save & Exit")
        click("Yes, Save and Exit")
        // Save and Exit writes asynchronously, so the test waits until the group's card is marked
        // before checking the others; a card outside the group keeps participation 1.
        compose.waitUntil(5_000) { document("$cards/u-alex")!!["participation"] == "Round Completed" }
        assertEquals("Round Completed", document("$cards/u-maria")!!["participation"])
        assertEquals("1", document("$cards/u-jane")!!["participation"])
        compose.onNodeWithText("Official Scorer").assertIsDisplayed()
    }

    @Test
    fun cancelRoundClearsTheGroupsScores() {
        launchAsJane()
        startScoring()
        enterScores("5", "3")
        click("Pause")
        click("Cancel Round")
        click("Yes, Delete")
        // Only the scorer's group is cleared, so a card in another group keeps its total of 87.
        assertEquals(listOf("", ""), listOf(document("$cards/u-jane")!!["hole1"], document("$cards/u-john")!!["hole1"]))
        assertEquals("87", document("$cards/u-maria")!!["currenttotal"])
        compose.onNodeWithText("Select available tournaments").assertIsDisplayed()
    }

    @Test
    fun visitorStaysAnObserver() {
        launch()
        pickSpringClassic()
        compose.onNodeWithText("Official Scorer").assertIsNotEnabled()
        compose.onNodeWithText("Maria Lopez").assertIsDisplayed()
    }

    @Test
    fun observerModeKeepsTheLeaderboardWithItsFilters() {
        launchAsJane()
        pickSpringClassic()
        compose.onNodeWithText("Official Scorer").assertIsEnabled()
        click("Observer Mode")
        // Observer mode gives up the scorer role, so the button is disabled as it is for a
        // visitor.
        compose.onNodeWithText("Official Scorer").assertIsNotEnabled()

        // Pressing the current filter's label opens the menu, so A Flight is pressed a second time
        // to reach Teams.
        click("All Players")
        click("A Flight")
        assertEquals(0, count("Maria Lopez"))
        assertEquals(2, count("John Smith")) // the group's card and the leaderboard
        click("A Flight")
        click("Teams")
        compose.onNodeWithText("Hawks  179").assertIsDisplayed()
        compose.onNodeWithText("Eagles  0").assertIsDisplayed()
    }
}
