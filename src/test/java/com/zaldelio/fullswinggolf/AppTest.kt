/*
 * Base for the UI tests. launch loads the demo data and the blog feed, optionally starts a
 * sign-in, opens MainActivity and waits for Compose to settle; close shuts the activity after each
 * test. The helpers click by visible text, read a Firestore document by its full path and return
 * the latest toast, waiting for idle so that results are in place before the assertions.
 */
package com.zaldelio.fullswinggolf

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import demo.BlogFeedServer
import demo.DemoData
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

// The app as a person meets it: MainActivity over the stand-ins holding the demo data of stubs/demo.
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set by launch, so tests that use onActivity must launch first.
     */
    lateinit var scenario: ActivityScenario<MainActivity>

    // Opens the app, signed in when given an account of the demo data
    fun launch(email: String? = null, password: String = "") {
        DemoData.load(File("stubs/demo/demo-data.json"))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        BlogFeedServer.start(context.getString(R.string.blog_feed_url), File("stubs/demo/posts.json"))
        // The sign-in is started but not awaited before the activity opens.
        if (email != null) FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    @After
    fun close() {
        // A test that never called launch has no scenario to close.
        if (::scenario.isInitialized) scenario.close()
    }

    fun launchAsJane() = launch("jane@fullswing.golf", "birdie123")

    fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    fun document(path: String): Map<String, Any?>? {
        var data: Map<String, Any?>? = null
        // The path is split at its last slash into the collection and the document id. data stays
        // null when the document is missing or the read hasn't finished by the time Compose is
        // idle.
        FirebaseFirestore.getInstance().collection(path.substringBeforeLast("/")).document(path.substringAfterLast("/")).get()
            .addOnSuccessListener { data = it.data }
        compose.waitForIdle()
        return data
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
}
