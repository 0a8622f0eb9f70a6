/*
 * Calls the scoring, reset, decoding, profile and timestamp helpers directly, without the
 * activity, and checks their results on plain tournamentScorecard objects. Each test builds its
 * own cards and a fresh scoringViewModel. pars is an 18-hole list whose front and back nine each
 * add up to 36.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.runtime.mutableStateOf
import com.zaldelio.fullswinggolf.ui.calculate9holescores
import com.zaldelio.fullswinggolf.ui.checkIfProfileChanged
import com.zaldelio.fullswinggolf.ui.convertTimestampString
import com.zaldelio.fullswinggolf.ui.home.resetgroupscorecards
import com.zaldelio.fullswinggolf.ui.home.safeDecode
import com.zaldelio.fullswinggolf.ui.updateUserScore
import com.zaldelio.fullswinggolf.viewmodel.UserProfile
import com.zaldelio.fullswinggolf.viewmodel.playerscores
import com.zaldelio.fullswinggolf.viewmodel.scoringViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// The scoring and form rules the screens rest on
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val pars = listOf(4, 4, 3, 5, 4, 4, 3, 4, 5, 4, 3, 4, 5, 4, 4, 3, 5, 4)

    @Test
    fun scoreToParCountsPlayedHolesOnly() {
        val card = tournamentScorecard(uid = "u1", tourneyhandicap = "12.4")
        // Hole 1 is 5, hole 2 is a padded 3, and hole 3 is 0, which counts as unplayed.
        val scores = playerscores().apply { hole[0] = "5"; hole[1] = " 3 "; hole[2] = "0" }
        updateUserScore(listOf(scores), listOf(card), 1, pars, "Rules", scoringViewModel())
        // Traced: the total is 5 + 3 = 8 against a par of 4 + 4 = 8, so the score is 0; two holes
        // were played, so through is 2 and the next hole is 3; hole2 is stored trimmed.
        assertEquals(listOf("8", "0", "3", "2", "3"), listOf(card.currenttotal, card.currentscore, card.currenthole, card.throughhole, card.hole2))
        assertEquals("", card.totalnet) // the net is worked out only after 18 holes
        // With no pars loaded, the score to par comes out as 0 rather than failing.
        updateUserScore(listOf(scores), listOf(card), 1, emptyList(), "Rules", scoringViewModel()) // pars not loaded yet
        assertEquals("0", card.currentscore)
    }

    @Test
    fun aFullRoundGetsItsNetAndTheNextHoleStaysAt18() {
        val card = tournamentScorecard(uid = "u1", tourneyhandicap = "12.4")
        val unfinished = tournamentScorecard(uid = "u2")
        val scores = playerscores(MutableList(18) { "5" })
        // Only the first card has scores, so the second player's empty scores must not earn a net.
        updateUserScore(listOf(scores, playerscores()), listOf(card, unfinished), 2, pars, "Full Round", scoringViewModel())
        assertEquals(listOf("90", "18", "18"), listOf(card.currenttotal, card.currenthole, card.throughhole))
        val deadline = System.currentTimeMillis() + 5_000
        // The net is written asynchronously, so the test polls for up to five seconds.
        while (card.totalnet.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Eighteen holes of 5 total 90, and taking off the 12.4 handicap gives 77.6; String.format
        // keeps the expected value in the locale's decimal mark.
        assertEquals(String.format("%.1f", 77.6), card.totalnet)
        assertEquals("", unfinished.totalnet)
    }

    @Test
    fun resetClearsScoresButNeverACompletedRound() {
        val open = tournamentScorecard(uid = "u1", hole1 = "5", hole1par = "4", teetimegroup = "2")
        val done = tournamentScorecard(uid = "u2", hole1 = "4", participation = "Round Completed")
        val model = scoringViewModel()
        resetgroupscorecards(listOf(open, done), model, mutableStateOf(2), mutableStateOf("Rules"))
        model.startlisteningforAllplayersScoresRT("Rules")
        ShadowLooper.idleMainLooper()
        val stored = model.allplayerscores.value
        // The completed round is never written, so only u1 comes back through the listener.
        assertEquals(listOf("u1"), stored.map { it.uid })
        // Scores are cleared while the par and the tee group stay, and participation is set to 1.
        assertEquals(listOf("", "4", "2", "1"), stored[0].let { listOf(it.hole1, it.hole1par, it.teetimegroup, it.participation) })
    }

    @Test
    fun nineHoleSumsSkipUnplayedHoles() {
        val card = tournamentScorecard(hole1 = "4", hole2 = "", hole3 = "x", hole10 = "6", hole18 = "5")
        var sums: Pair<Triple<Int, Int, Int>, Triple<Int, Int, Int>>? = null
        calculate9holescores(card, pars) { scores, par -> sums = scores to par }
        // The front nine is 4, since the empty hole and the x are skipped; the back nine is 6 + 5
        // = 11, and the total is 15. The pars give 36, 36 and 72.
        assertEquals(Triple(4, 11, 15) to Triple(36, 36, 72), sums)
    }

    @Test
    fun routeValuesDecodeWithFallbacks() {
        assertEquals("TBD", null.safeDecode("TBD"))
        assertEquals("TBD", " ".safeDecode("TBD"))
        assertEquals("TBD", "null".safeDecode("TBD"))
        // Decoding follows form encoding: %20 and + become spaces, and %2B becomes a plus.
        assertEquals("Spring Classic + 1", "Spring%20Classic+%2B+1".safeDecode("TBD"))
    }

    @Test
    fun profileChangesAreExactTextOrANewPicture() {
        val profile = UserProfile(firstname = "Jane", handicapindex = "5.0")
        assertFalse(checkIfProfileChanged(profile, "Jane", "", "", "5.0", "", "", false))
        // 5 and 5.0 differ as text, so the profile counts as changed.
        assertTrue(checkIfProfileChanged(profile, "Jane", "", "", "5", "", "", false))
        assertTrue(checkIfProfileChanged(profile, "Jane", "", "", "5.0", "", "", true))
    }

    @Test
    fun teeSheetTimesNeedAnIsoInstant() {
        assertEquals("Invalid date", convertTimestampString(""))
        assertFalse(convertTimestampString("2026-12-14T15:30:00Z") == "Invalid date")
    }
}
