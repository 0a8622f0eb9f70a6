/*
 * Draws member pictures in two forms. One is a sized, clipped avatar: Coil loads it from the URL,
 * and when the URL is empty, initials on an orange disc take its place. The other is a full-screen
 * viewer on black with a Close button. ImageShapeAndroid supplies the clip shape, and its only
 * entry is a circle.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange

// The shapes a profile picture is cut to
enum class ImageShapeAndroid(val shape: Shape) {
    CIRCLE(CircleShape)
}

// A member's picture from its URL, or the member's initials when there is none.
@Composable
fun ProfileImageWithOptionsAndroid(urlString: String, firstName: String, lastName: String, size: Dp, shape: ImageShapeAndroid) {
    // Built once, so both branches get the same size and clip.
    val modifier = Modifier.size(size).clip(shape.shape)
    // Only an empty URL switches to initials. A non-empty URL that fails to load leaves the light
    // grey background showing, as it does while loading.
    if (urlString.isNotEmpty()) {
        AsyncImage(
            model = urlString,
            contentDescription = "Picture of $firstName $lastName",
            modifier = modifier.background(Color.LightGray),
            contentScale = ContentScale.Crop
        )
    } else {
        // Centres the initials on the orange disc.
        Box(modifier = modifier.background(cvgaorange), contentAlignment = Alignment.Center) {
            // take(1) accepts empty names: "Ann" and "" give "A", and two empty names give no
            // text. The font is 40% of the avatar size, so a 50 dp avatar gets 20 sp initials.
            Text(
                text = "${firstName.take(1)}${lastName.take(1)}".uppercase(),
                color = Color.White,
                fontSize = (size.value * 0.4f).sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// A member's picture full screen, with a button back.
@Composable
fun viewmemberpictureinfull(imageUrl: String, onButtonClicked: () -> Unit) {
    // Centres the picture and the button on black, inset 16 dp.
    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black).padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the picture all the height the spacer and button leave, so the button
        // always stays on screen. Fit shows the whole picture without cropping.
        AsyncImage(
            model = imageUrl,
            contentDescription = "Member picture",
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.Fit
        )
        // Keeps the button 16 dp below the picture.
        Spacer(modifier = Modifier.height(16.dp))
        // Closing is up to the caller; this composable only invokes onButtonClicked.
        Button(onClick = onButtonClicked, colors = ButtonDefaults.buttonColors(containerColor = cvgablue)) {
            Text("Close", color = Color.White)
        }
    }
}
