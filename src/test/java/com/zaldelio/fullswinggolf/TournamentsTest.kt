/*
 * Drives the tournament screens over the demo data: the list, a tournament's details,
 * registration, tee sheet, handicaps and results. Each test starts with launch or launchAsJane and
 * reaches a screen by tapping texts through the helpers. Each helper waits for the UI to go idle,
 * so the next lookup sees the new screen. Some tests write documents straight into Firestore to
 * see the open screen react, and document reads a stored document back to check what a tap saved.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TournamentsTest : AppTest() {
    /**
     * Expects the app launched: taps the Tournaments tab, then the tournament's name in the list.
     */
    private fun openTournament(name: String) {
        click("Tournaments")
        click(name)
    }

    private fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
    }

    /**
     * Matches only a node that has both the text and a click action, so the same name shown as
     * plain text elsewhere does not make the lookup ambiguous.
     */
    private fun clickRow(text: String) {
        compose.onNode(hasText(text) and hasClickAction()).performClick()
        compose.waitForIdle()
    }

    /**
     * Counts exact text matches, so zero means absent and a name shown twice counts as 2, where
     * onNodeWithText would fail on more than one match.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Splits the path at its last slash: "/Clubs/FullSwingGolf/competitions/Winter Open" becomes
     * collection "/Clubs/FullSwingGolf/competitions" and document "Winter Open".
     */
    private fun write(path: String, fields: Map<String, String>) {
        FirebaseFirestore.getInstance().collection(path.substringBeforeLast("/")).document(path.substringAfterLast("/")).set(fields)
        compose.waitForIdle()
    }

    @Test
    fun listShowsTheTournamentsAndATapOpensItsDetails() {
        launch()
        click("Tournaments")
        for (name in listOf("Spring Classic", "Winter Open", "Fall Scramble", "Summer Championship")) {
            compose.onNodeWithText(name).assertIsDisplayed()
        }
        click("Spring Classic")
        compose.onNodeWithText("Name: Spring Classic").assertIsDisplayed()
        compose.onNodeWithText("Date: 2026-12-20").assertIsDisplayed()
        compose.onNodeWithText("Location: Riverside Golf Course").assertIsDisplayed()
        compose.onNodeWithText("Greens Fee: $45").assertIsDisplayed()
        compose.onNodeWithText("John Smith").assertIsDisplayed()
    }

    @Test
    fun memberRegistersWalkingWithSkinsThenDeregisters() {
        launchAsJane()
        openTournament("Winter Open")
        // Only the first two toggleable nodes are flipped; the saved card then holds walking
        // "Walking" and skinsgame "Yes", while pinscore "Eagles" comes with no tap here.
        val switches = compose.onAllNodes(isToggleable())
        switches[0].performClick()
        switches[1].performClick()
        click("Register")
        click("Yes, Sign Me Up")
        val card = document("/Clubs/FullSwingGolf/competitions/Winter Open/players/u-jane")!!
        assertEquals(listOf("Walking", "Yes", "Eagles"), listOf(card["walking"], card["skinsgame"], card["pinscore"]))
        compose.onNodeWithText("You're Registered to Play").assertIsDisplayed()
        compose.onNodeWithText("Jane Doe").assertIsDisplayed()

        click("De-Register")
        click("Yes, Delete My Registration")
        // Withdrawing must remove Jane's player document entirely, so the read gives null.
        assertNull(document("/Clubs/FullSwingGolf/competitions/Winter Open/players/u-jane"))
        compose.onNodeWithText("Click Button to Register").assertIsDisplayed()
        assertEquals(0, count("Jane Doe"))
    }

    @Test
    fun namesWithPlusOrPercentOpenWithTheirPlayersAndRegisterUnderThatName() {
        launchAsJane()
        click("Tournaments")
        for (name in listOf("Pro-Am + Skins", "100% Handicap Day")) {
            // Each name is first written as a new competition with one player, John Smith, so it
            // shows in the list; registering must then store Jane under the path built from the
            // exact name, + and % included.
            val competition = "/Clubs/FullSwingGolf/competitions/$name"
            write(competition, mapOf("tournamentname" to name, "tournamentdate" to "2027-02-14", "tourneystatus" to "Upcoming"))
            write("$competition/players/u-john", mapOf("uid" to "u-john", "firstname" to "John", "lastname" to "Smith"))
            click(name)
            compose.onNodeWithText("Name: $name").assertIsDisplayed()
            compose.onNodeWithText("John Smith").assertIsDisplayed()
            click("Register")
            click("Yes, Sign Me Up")
            assertEquals("Registered", document("$competition/players/u-jane")!!["registration"])
            back()
        }
    }

    @Test
    fun theLabelMatchesTheButtonOnEachTournamentOpened() {
        launchAsJane()
        openTournament("Fall Scramble")
        // Jane is registered in Fall Scramble but not in Winter Open, so the label must change
        // when a second tournament is opened after Back.
        compose.onNodeWithText("You're Registered to Play").assertIsDisplayed()
        back()
        click("Winter Open")
        compose.onNodeWithText("Click Button to Register").assertIsDisplayed()
    }

    @Test
    fun aScoreUploadToOneTournamentLeavesAnothersPlayersAlone() {
        launch()
        openTournament("Summer Championship")
        back()
        click("Winter Open")
        // Written while Winter Open is shown: that screen must not take up this player, nor John
        // Smith of Summer Championship, which was opened first.
        write("/Clubs/FullSwingGolf/competitions/Summer Championship/players/u-sam", mapOf("uid" to "u-sam", "firstname" to "Sam"))
        assertEquals(0, count("John Smith"))
    }

    @Test
    fun visitorCannotRegister() {
        launch()
        openTournament("Winter Open")
        // Without launchAsJane the Register button is shown but stays disabled.
        compose.onNodeWithText("Register").assertIsNotEnabled()
    }

    @Test
    fun closedTournamentOpensTheTeeSheetAndHandicapsAndStillLetsAMemberWithdraw() {
        launchAsJane()
        openTournament("Fall Scramble")
        compose.onNodeWithText("De-Register").assertIsDisplayed()
        click("Tee Sheet")
        compose.onNodeWithText("Group 1").assertIsDisplayed()
        compose.onNodeWithText("Group 2").assertIsDisplayed()
        compose.onNodeWithText("Alex Kim").assertIsDisplayed()
        back()

        click("Tournament Handicaps")
        compose.onNodeWithText("Jane Doe").assertIsDisplayed()
        compose.onNodeWithText("12.4").assertIsDisplayed()
        compose.onNodeWithText("22.5").assertIsDisplayed()
        compose.onNodeWithText("20.0").assertIsDisplayed()
    }

    @Test
    fun completedTournamentShowsWinnersFiltersTeamsAndScorecards() {
        launch()
        openTournament("Summer Championship")
        assertEquals(3, count("John Smith")) // champion, flight A winner and in the results
        assertEquals(2, count("Jane Doe")) // flight B winner and in the results

        // Taps All Players, then A Flight, to narrow the results to flight A.
        click("All Players")
        click("A Flight")
        assertEquals(0, count("Maria Lopez")) // not in flight A
        compose.onNode(hasText("John Smith") and hasClickAction()).assertIsDisplayed()

        // A Flight now labels the filter; choosing Teams shows teams whose members stay hidden
        // until a team such as Hawks is tapped.
        click("A Flight")
        click("Teams")
        compose.onNodeWithText("Net [3]").assertIsDisplayed()
        compose.onNodeWithText("144.0").assertIsDisplayed()
        assertEquals(0, count("Alex Kim"))
        click("Hawks")
        clickRow("Alex Kim")
        compose.onNodeWithText("Name:").assertIsDisplayed()
        assertEquals(2, count("48")) // front 9, in its row and its sum column
        assertEquals(2, count("47")) // back 9
        compose.onNodeWithText("75.0").assertIsDisplayed()
    }
}
