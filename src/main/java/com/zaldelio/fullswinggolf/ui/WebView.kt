/*
 * Shows a URL in an Android WebView inside a Compose scaffold whose top bar has a back button.
 * urltype only picks the title: "blog" gives Blog, and any other value gives Announcement.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange

// A web page inside the app: a blog post ("blog") or an announcement's link ("announcement_link").
@Composable
fun WebView(url: String, urltype: String, navController: NavController) {
    // The top bar and its back button match the app's other full-screen pages.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (urltype == "blog") "Blog" else "Announcement") },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                navigationIcon = { PopBackContent(navController)() },
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        AndroidView(
            factory = { context ->
                android.webkit.WebView(context).apply {
                    webViewClient = android.webkit.WebViewClient() // links open here, not in a browser
                    // The factory runs only when the view is first created and there is no update
                    // block, so a later change of url does not reload the page.
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize().padding(innerPadding)
        )
    }
}
