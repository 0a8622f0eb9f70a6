/*
 * Shows the members list. The list comes from membersViewModel as Compose state, and a one-time
 * fetch fills it. Each row is built from one member's picture URL, names and handicap index. A tap
 * on a picture navigates to the full-screen route with the URL as its argument. The list is only
 * as fresh as the last fetch, because fetchmembers reads once and does not listen for changes.
 */
package com.zaldelio.fullswinggolf.ui.home

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.ImageShapeAndroid
import com.zaldelio.fullswinggolf.ui.ProfileImageWithOptionsAndroid
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.viewmodel.membersViewModel

// The Members tab: every member with picture, name and handicap index; a picture opens full screen.
@Composable
fun Members(navController: NavHostController, mbviewModel: membersViewModel) {
    // collectAsState starts with the StateFlow's current value. The first frame therefore shows an
    // empty list, or the last fetched one, until the fetch lands and recomposes the screen.
    val members by mbviewModel.members.collectAsState()
    val textSize = getDefaultTextSize()

    // Keyed on Unit, the fetch runs once each time Members enters composition, not on every
    // recomposition, so coming back to the tab fetches again.
    LaunchedEffect(Unit) { mbviewModel.fetchmembers() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Members", fontFamily = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))) },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp)) {
            // Rows keep the view model's order, sorted by first then last name. No key is given,
            // so items are tracked by position.
            items(members) { member ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // With an empty URL the Box is not clickable, so no navigation happens with an
                    // empty argument segment.
                    Box(modifier = Modifier.clickable(enabled = member.profilepictureURL.isNotEmpty()) {
                        // Uri.encode escapes slashes so the URL stays a single path segment of the
                        // route; for example a/b.jpg becomes a%2Fb.jpg.
                        navController.navigate("viewmemberpictureinfull/${Uri.encode(member.profilepictureURL)}")
                    }) {
                        ProfileImageWithOptionsAndroid(
                            urlString = member.profilepictureURL,
                            firstName = member.firstname,
                            lastName = member.lastname,
                            size = 56.dp,
                            shape = ImageShapeAndroid.CIRCLE
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    Column {
                        Text("${member.firstname} ${member.lastname}", color = cvgablue, fontSize = textSize, fontWeight = FontWeight.Bold)
                        Text("Handicap Index: ${member.handicapindex}", fontSize = textSize)
                    }
                }
                // The divider follows every row, the last one included.
                Divider()
            }
        }
    }
}
