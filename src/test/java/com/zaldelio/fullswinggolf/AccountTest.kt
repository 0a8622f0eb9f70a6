/*
 * Drives the account screens through the UI and then checks the stored profile, the sign-in state
 * and LoggedInUser. Each test starts either signed out with launch or as the demo member with
 * launchAsJane, and reaches the account pages through More. Results are checked on toasts and on
 * Firestore documents read back through document.
 */
package com.zaldelio.fullswinggolf

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.auth.FirebaseAuth
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class AccountTest : AppTest() {
    /**
     * The demo member's profile document, used to check what the update and deletion tests wrote.
     */
    private val janeProfile = "/Clubs/FullSwingGolf/profiles/u-jane"

    private fun openMyAccount() {
        click("More")
        click("My Account")
    }

    @Test
    fun registeringANewMemberSignsInAndShowsTheCard() {
        launch()
        click("Register")
        // The email typed here already belongs to the demo member, so the first Create Account
        // must fail with the already-in-use message before the email is replaced.
        for ((field, value) in listOf("First Name" to "Sam", "Last Name" to "Green", "Email" to "jane@fullswing.golf",
            "Password" to "putt4dough", "City" to "Sanger", "Handicap Index" to "15.2")) {
            compose.onNodeWithText(field).performTextInput(value)
        }
        click("Create Account")
        assertTrue(latestToast()!!.startsWith("Registration failed: The email address is already in use"))

        compose.onNodeWithText("jane@fullswing.golf").performTextReplacement("sam@fullswing.golf")
        click("Create Account")
        compose.onNodeWithText("Hello, Sam Green").assertIsDisplayed()
        compose.onNodeWithText("Hometown: Sanger").assertIsDisplayed()
        // The new account's uid is known only after sign-up, so the profile path is built from it.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals("Sam", document("/Clubs/FullSwingGolf/profiles/$uid")!!["firstname"])
        assertEquals(uid, LoggedInUser.uid)
    }

    @Test
    fun moreShowsTheVersionAndKeepsMyAccountFromVisitors() {
        launch()
        click("More")
        compose.onNodeWithText("App Version: 1.0 (1)").assertIsDisplayed()
        compose.onNodeWithText("My Account").assertIsNotEnabled()
    }

    @Test
    fun forgotPasswordSendsTheMailOrTellsWhyNot() {
        launch()
        click("More")
        click("Forgot Password")
        // Sending before any email is typed must fail with a toast and keep the form on screen.
        click("Send Reset Email")
        assertTrue(latestToast()!!.startsWith("Password reset failed"))
        assertTrue(compose.onAllNodesWithText("Password Reset Sent").fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText("Email").performTextReplacement("maria@fullswing.golf")
        click("Send Reset Email")
        compose.onNodeWithText("Password Reset Sent").assertIsDisplayed()
        // Once the mail is sent, the send button is gone, so the form can't be sent twice.
        assertTrue(compose.onAllNodesWithText("Send Reset Email").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun signOutClearsTheCard() {
        launchAsJane()
        openMyAccount()
        click("Sign Out")
        click("Yes, Sign Out")
        assertEquals("Signed out successfully", latestToast())
        compose.onNodeWithText("Login").assertIsDisplayed()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(LoggedInUser.isuseralreadyloggedIn)
    }

    @Test
    fun deleteRemovesTheAccountAndTheProfile() {
        launchAsJane()
        openMyAccount()
        click("Delete My Account")
        click("Yes, Delete")
        compose.onNodeWithText("Login").assertIsDisplayed()
        assertNull(document(janeProfile))
        // Reading isSuccessful straight after the call expects the sign-in task to have finished
        // by then.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("jane@fullswing.golf", "birdie123").isSuccessful)
    }

    @Test
    fun updateProfileSavesAChangedFieldAndAPickedPictureAndNothingUnchanged() {
        launchAsJane()
        openMyAccount()
        click("Update My Profile")
        val updateButton = compose.onNode(hasText("Update Profile") and hasClickAction())
        compose.onNodeWithText("Fresno").assertIsDisplayed()
        // Pressing Update with nothing changed must save nothing: no toast appears and the form
        // stays.
        updateButton.performClick()
        compose.waitForIdle()
        assertNull(latestToast())
        updateButton.assertIsDisplayed()

        compose.onNodeWithText("Fresno").performTextReplacement("Sanger")
        val picture = Uri.parse("content://media/picked/1")
        // Registers the bytes that the content resolver returns for the picked URI, which the
        // screen reads when it uploads.
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver)
            .registerInputStream(picture, "jpeg bytes".byteInputStream())
        // the picture box: the one clickable that is neither a field nor a button
        compose.onNode(hasClickAction() and !hasSetTextAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)).performClick()
        // The picture box starts a GET_CONTENT pick, and the result is fed back as if the user had
        // chosen the registered URI.
        scenario.onActivity { activity ->
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        }
        updateButton.performClick()
        compose.waitForIdle()
        assertEquals("Profile updated", latestToast())
        val saved = document(janeProfile)!!
        assertEquals("Sanger", saved["addresscity"])
        // Here the stored URL resolves to a local file, so reading it back proves the picked bytes
        // were uploaded.
        assertEquals("jpeg bytes", File(Uri.parse(saved["profilepictureURL"] as String).path!!).readText())
        // The handicap index was left alone, so it keeps its earlier value.
        assertEquals("12.4", saved["handicapindex"])
        assertEquals(saved["profilepictureURL"], LoggedInUser.profilepictureURL) // what My Account shows
    }
}
