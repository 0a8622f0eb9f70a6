package com.zaldelio.fullswinggolf.ui.home

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.network.Post
import com.zaldelio.fullswinggolf.ui.ImageShapeAndroid
import com.zaldelio.fullswinggolf.ui.ProfileImageWithOptionsAndroid
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.AnnouncementsViewModel
import com.zaldelio.fullswinggolf.viewmodel.BlogViewModel
import com.zaldelio.fullswinggolf.viewmodel.UserProfile
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch

@Composable
fun Home(navController: NavHostController, userviewModel: useraccountViewModel) {
    // Both calls return the default app's shared singletons.
    val auth = FirebaseAuth.getInstance()
    val firestore = FirebaseFirestore.getInstance()
    val context = LocalContext.current

    // State for login form fields
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    // State to track if a user is logged in and has a profile
    val userProfile = remember { mutableStateOf<UserProfile?>(null) }

    val customtitleFont = FontFamily(
        Font(R.font.moresugarregular, FontWeight.Normal),
    )

    // Handle user state and fetch data
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so it runs once each time Home enters composition, not on every
    // recomposition. The profile result arrives later through a callback, not within this block.
    LaunchedEffect(Unit) {
        val currentUser = auth.currentUser
        val userId = currentUser?.uid


        if (userId != null) {  // Known/Logged in user
            // Fetch the user profile from Firestore
            fetchUserProfile(userId, firestore) { profile ->
                userProfile.value = profile
                // LoggedInUser is filled only when a profile document was found and deserialized.
                // Otherwise it is left untouched.
                if (profile != null) {
                    LoggedInUser.setUser(
                        uid = profile.uid,
                        firstname = profile.firstname,
                        lastname = profile.lastname,
                        email = profile.email,
                        profilepictureURL = profile.profilepictureURL,
                        isloggedin = true,
                        usertournamentname = profile.usertournamentname
                    )
                }
            }
        }

        else { // Unknown or logged out user

            Log.d("LaunchedEffect Home", "No user or user signed out" )
            // Perform sign-out logic
            coroutineScope.launch {
                // Runs in this composable's remembered scope, so it is cancelled when Home leaves
                // composition.
                signedOutEffect(auth) // Suspending function
            }
        }
    }

    // Scaffold to provide structure with a TopAppBar and content area
    Scaffold(
        topBar = {
            // Top app bar with a title and custom theme color
            TopAppBar(
                title = {
                    homeTitle(customtitleFont)
                },
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars), // Extend behind status bar
                actions = { },
                backgroundColor = Color.Transparent, // Make TopAppBar background transparent
                contentColor = cvgaorange,
                elevation = 0.dp // Remove shadow under the TopAppBar
            )
        }
    )
    { innerPadding ->

        // Column layout to hold all components vertically
        Column(
            modifier = Modifier
                .fillMaxSize() // Fill the available space
                .padding(innerPadding) // Apply padding from the Scaffold
                .padding(horizontal = 16.dp, vertical = 0.dp), // Additional padding for aesthetics
            verticalArrangement = Arrangement.Top, // Align items to the top
            horizontalAlignment = Alignment.Start // Align items to the left
        ) {
            Spacer(modifier = Modifier.height(4.dp))

            // Starts as null and is set only when the Firestore fetch returns, so a user already
            // signed in to Firebase briefly sees the login form. It stays null if no profile
            // document exists or the fetch fails.
            if (userProfile.value == null) {
                // Text button to navigate to the CVGA registration screen
                Box(modifier = Modifier.fillMaxWidth()) {
                    TextButton(
                        onClick = { navController.navigate("CVGA_newuserregistration") },
                        modifier = Modifier
                            .align(Alignment.CenterEnd) // Align to the right of the Box
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    ) {
                        Text("Register", color = cvgablue)
                    }
                }


                // Display the login section
                LoginSection(email.value,
                    { email.value = it },
                    password.value,
                    { password.value = it }) {
                    // Passes the MutableState holders themselves rather than their values, so
                    // loginClickAction reads the current email and password and can set
                    // userProfile. Setting it swaps this screen from the form to ProfileSection.
                    coroutineScope.launch {
                        // Call the suspending function
                        loginClickAction(context, firestore, email, password, userProfile)
                    }
                }
            } else {
                // Display the user's profile section if logged in
                    ProfileSection(userProfile.value!!)
                    // Keeps the profile card apart from the announcement block that follows.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            //give some space
            Spacer(modifier = Modifier.height(10.dp))


            // Display announcement or promotional content
            AnnouncementSection(navController)
            BlogSection(navController)
        }
    }
}

// The screen-based default text size, for composables that read it as a value
val defaultTextSize: TextUnit
    @Composable @JvmName("readDefaultTextSize") get() = getDefaultTextSize()

/**
 * Composable only because it reads LocalConfiguration, so the size follows configuration changes
 * such as rotation.
 */
@Composable
fun getDefaultTextSize(): TextUnit {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // Example breakpoints for text size adjustments
    return when {
        // Up to 700dp gives 14.sp, 701 to 900dp gives 16.sp, and taller gives 18.sp, so an 800dp
        // screen gets 16.sp.
        screenHeightDp <= 700 ->  14.sp // Small screens
        screenHeightDp <=900 -> 16.sp // Normal screens
        else -> 18.sp // Large screens
    }
}
/**
 * LoginSection: Renders the input fields for email/password and a login button.
 * @param email: The current value of the email input field.
 * @param onEmailChange: Callback to update the email state when the user types.
 * @param password: The current value of the password input field.
 * @param onPasswordChange: Callback to update the password state when the user types.
 * @param onLoginClick: Callback for when the login button is clicked.
 */
@Composable
fun LoginSection(email: String, onEmailChange: (String) -> Unit, password: String, onPasswordChange: (String) -> Unit, onLoginClick: () -> Unit) {
    // Remembered so the same requesters survive recomposition. The email field's Next action moves
    // focus to the password field through them.
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    // Column for stacking the email field, password field, and login button vertically
    val isPasswordVisible = remember { mutableStateOf(false) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally // Center the login fields horizontally
    ) {
        // Email input field
        OutlinedTextField(
            value = email, // Bind the text field to the email state
            onValueChange = onEmailChange, // Callback to update email state
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(emailFocusRequester)
                .onFocusChanged {
                    // You can use the focus state here if needed
                },
            label = { Text("Email") },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = { passwordFocusRequester.requestFocus() }
            )
        )

        // Password input field
        OutlinedTextField(
            value = password, // Bind the text field to the password state
            onValueChange = onPasswordChange, // Callback to update password state
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester),
            label = { Text("Password") },
            visualTransformation = if (isPasswordVisible.value) {
                // This visibility flag is local to LoginSection and resets to hidden whenever the
                // section leaves composition.
                VisualTransformation.None
            } else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
                    // Receives the state holder so the icon reflects the current visibility.
                    PasswordVisibilityIcon(isPasswordVisible)
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    onLoginClick()
                }
            )
        )

        Spacer(modifier = Modifier.height(16.dp)) // Add vertical spacing between components


        // Button
        Button(
            onClick = onLoginClick, // Trigger the login action
            modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp), // Always create corners with 4dp radius
                colors = ButtonDefaults.buttonColors(
                    containerColor = cvgablue, // Background color
                    contentColor = Color.White // Text color
                )

        ) {
            Text("Login")
        }


    }
}

// The app's title in the given font
@Composable
fun homeTitle(fontFamily: FontFamily) {
    Text(text = stringResource(R.string.app_name), fontFamily = fontFamily, fontSize = 24.sp, color = cvgaorange)
}

// The eye on the password field: shown when the password is hidden, struck through when visible
@Composable
fun PasswordVisibilityIcon(isPasswordVisible: MutableState<Boolean>) {
    Icon(
        imageVector = if (isPasswordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
        contentDescription = if (isPasswordVisible.value) "Hide password" else "Show password"
    )
}

// Signs in with the typed email and password; a profile found becomes the signed-in member.
suspend fun loginClickAction(context: Context, firestore: FirebaseFirestore, email: MutableState<String>, password: MutableState<String>, userProfile: MutableState<UserProfile?>) {
    authenticateUser(email.value, password.value, context, firestore) { profile ->
        if (profile != null) {
            userProfile.value = profile
            LoggedInUser.setUser(
                uid = profile.uid,
                firstname = profile.firstname,
                lastname = profile.lastname,
                email = profile.email,
                profilepictureURL = profile.profilepictureURL,
                isloggedin = true,
                usertournamentname = profile.usertournamentname
            )
        }
    }
}

// With no signed-in user, nothing of a former member stays behind.
suspend fun signedOutEffect(auth: FirebaseAuth) {
    LoggedInUser.clearUser()
    auth.signOut()
}

// Function to authenticate the user using Firebase Auth
fun authenticateUser(email: String, password: String, context: Context, firestore: FirebaseFirestore, callback: (UserProfile?) -> Unit) {
    // The callback is reached on success only through fetchUserProfile. If currentUser is null
    // after a successful sign-in, the callback is never called.
    val auth = FirebaseAuth.getInstance() // Get the FirebaseAuth instance
    auth.signInWithEmailAndPassword(email, password) // Sign in with email and password
        .addOnCompleteListener { authResult -> // Callback for when authentication completes
            if (authResult.isSuccessful) { // Check if authentication was successful
                val user = auth.currentUser // Get the currently signed-in user
                user?.let { firebaseUser -> // If user is not null, proceed
                    fetchUserProfile(firebaseUser.uid, firestore, callback) // Fetch user profile by UID
                }
            } else {
                // Task listeners added without an executor run on the main thread, which is what
                // lets a Toast be shown here directly.
                Toast.makeText(context, "Login Failed", Toast.LENGTH_SHORT).show() // Show error toast if login failed
                callback(null) // Notify callback of failure
            }
        }
}

// Function to fetch the user's profile from Firestore
fun fetchUserProfile(userId: String, firestore: FirebaseFirestore, callback: (UserProfile?) -> Unit) {
    // Profiles are keyed by the Firebase Auth uid. The callback is called exactly once per fetch,
    // with null for both a missing document and a failed read, so callers cannot tell those cases
    // apart.
    firestore.collection("/Clubs/FullSwingGolf/profiles/")
        .document(userId)
        .get() // Fetch the document associated with the user ID
        .addOnSuccessListener { document -> // Callback when the fetch is successful
            if (document.exists()) { // Check if the document exists
                // toObject can itself return null, and Firestore needs UserProfile to have a
                // no-argument constructor to deserialize it.
                val profile = document.toObject(UserProfile::class.java) // Deserialize the document to UserProfile object
                callback(profile) // Notify callback with the fetched profile
            } else {
                callback(null) // If the document does not exist, notify callback with null
            }
        }
        .addOnFailureListener { e -> // Callback when the fetch fails
            callback(null) // Notify callback with null in case of failure
        }
}

/**
 * ProfileSection: Displays user information such as name, handicap index, and hometown.
 * @param userProfile: The UserProfile data class that holds user information.
 */

@Composable
fun ProfileSection(userProfile: UserProfile) {
    // The row height is 18% of the full screen height, not of the space left. For example, an
    // 800dp screen gives a 144dp row, leaving 124dp inside the 10dp padding for the 120dp picture.
    val rowheight = LocalConfiguration.current.screenHeightDp.dp
    val defaultTextSize = getDefaultTextSize()

    // Horizontal row layout for the image on the left, text on the right
    Row(
        modifier = Modifier
            .fillMaxWidth() // Fill the width of the screen
            .background(cvgablue)
            .height(rowheight*0.18f)
            .padding(10.dp), // Optional padding for spacing
        horizontalArrangement = Arrangement.Start, // Align content to the start (left)
        verticalAlignment = Alignment.CenterVertically // Vertically center align the content
    )
    {
        // Profile picture on the left
        ProfileImageWithOptionsAndroid(
            urlString = userProfile.profilepictureURL,
            firstName = userProfile.firstname,
            lastName = userProfile.lastname,
            size = 120.dp,
            shape = ImageShapeAndroid.CIRCLE
        )

        Spacer(modifier = Modifier.width(16.dp)) // Space between the picture and the text

        // Column layout for the text information
        Column(
            modifier = Modifier.weight(1f), // Take the remaining space
            verticalArrangement = Arrangement.Center, // Center the content vertically
            horizontalAlignment = Alignment.Start // Align text to the start (left)
        ) {
            // Welcome message
            Text(
                text = "Hello, ${userProfile.firstname} ${userProfile.lastname}",
                color = Color.White,
                fontSize = defaultTextSize

            )

            Spacer(modifier = Modifier.height(24.dp))

            // Display user handicap index
            Text(
                text = "Handicap Index:  ${userProfile.handicapindex}",
                color = Color.White,
                fontSize = defaultTextSize

            )

            Spacer(modifier = Modifier.height(4.dp))

            // Display user hometown
            Text(
                text = "Hometown: ${userProfile.addresscity}",
                color = Color.White,
                fontSize = defaultTextSize
            )
        }
    }

}

/**
 * signOut: A function to sign out the user and navigate back to the home screen.
 * - Uses FirebaseAuth to sign out the user.
 * - Shows a toast message after sign-out.
 * - Navigates the user back to the "home" screen.
 */
fun signOut(navController: NavController, context: Context) {
    // Firebase sign-out and the LoggedInUser clear both happen before navigating, so the next
    // screen that checks auth.currentUser or LoggedInUser sees no user.
    FirebaseAuth.getInstance().signOut() // Sign out from Firebase
    LoggedInUser.clearUser()
    Toast.makeText(context, "Signed out successfully", Toast.LENGTH_SHORT).show() // Show a toast message
    navController.navigate("home") // Navigate to the home screen
}


/**
 * AnnouncementSection: Displays an announcement or promotional message.
 */
@Composable
fun AnnouncementSection(navController: NavHostController) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so it outlives
    // recompositions and repeated visits to this section within that owner.
    val viewModel :AnnouncementsViewModel= viewModel()
    val announcement by viewModel.announcement.collectAsState()

    val context = LocalContext.current
    val rowwidth = LocalConfiguration.current.screenWidthDp.dp
    // Height is 28% of the screen height, for example 224dp on an 800dp screen.
    val rowheight = LocalConfiguration.current.screenHeightDp.dp
    val defaultTextSize = getDefaultTextSize()

    // Asks for the announcement once per entry into composition. Until it arrives, the view
    // model's initial announcement is shown.
    LaunchedEffect(Unit) {
        viewModel.fetchAnnouncement() // Fetch the announcement when the composable is first launched
    }

    // Column layout to stack the title and body
    Column(
        modifier = Modifier
            .width(rowwidth) // Make the column fill the screen width

            .height(rowheight*0.28f)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(red = 195 / 255f, green = 207 / 255f, blue = 221 / 255f), // Start color of the gradient
                        Color(139 / 255f, 139 / 255f, 139 / 255f) // End color of the gradient
                    ),
                    start = Offset(0.0f, 0.0f), // Start point of the gradient
                    end = Offset(0.0f, Float.POSITIVE_INFINITY) // End point of the gradient
                )
            ),

        verticalArrangement = Arrangement.Top, // Align content to the top
        horizontalAlignment = Alignment.Start // Align text to the start (left)
    ) {
        // Title text with bold font
        Text(
            text = announcement.announcementTitle.trimEnd(),
            modifier = Modifier
                .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 0.dp),
            color = Color.Black,
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp)) // Add vertical spacing between the title and the body

        // Body text with small font size

        Text(
            text = announcement.announcementText1.trimEnd(),
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
            color = Color.Black,
            fontSize = defaultTextSize,
        )

        // The spacers are unconditional, so an empty announcementText2 or announcementText3 still
        // leaves its 4dp gap.
        Spacer(modifier = Modifier.height(4.dp))

        // Signature text

        if (announcement.announcementText2.length > 0) {
            Text(
                text = announcement.announcementText2.trimEnd(),
                modifier = Modifier
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                color = Color.Black,
                fontSize = defaultTextSize
            )
        }

        // Message text with small font size
        Spacer(modifier = Modifier.height(4.dp))
        // Uses a fixed 12.sp rather than the screen-based default size.
        if (announcement.announcementText3.length > 0) {
            Text(
                text = announcement.announcementText3.trimEnd(),
                modifier = Modifier
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                color = Color.Black,
                fontSize = 12.sp
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // An empty URL shows no link at all.
        if (announcement.announcementURL.length > 0) {
            // The exact value "app.link" routes inside the app to the tee sheet instead of opening
            // a webview. Any other non-empty value is treated as a URL.
            if (announcement.announcementURL == "app.link") {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable {navController.navigate("CVGA_teesheet")}
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                )
                {
                    Text(
                        text = "Tee Sheet & Handicaps",
                        modifier = Modifier.width(rowwidth * 0.95f),
                        color = cvgaorange,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
            else {
                Text(
                    text = "Click here for more info",
                    modifier = Modifier
                        .clickable { navController.navigate("webview/${Uri.encode(announcement.announcementURL)}/announcement_link") }
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    color = Color.Blue,
                    fontSize = defaultTextSize,
                    fontWeight = FontWeight.Bold

                )
            }
        }
    }
}

@Composable
fun BlogSection(navController: NavHostController) {

    // No fetch is started here; posts come only from the view model's state flow.
    val viewModel: BlogViewModel = viewModel()
    val posts by viewModel.posts.collectAsState()
    val rowwidth = LocalConfiguration.current.screenWidthDp.dp
    // The list gets a fixed 35% of the screen height, for example 280dp on an 800dp screen, and
    // scrolls within it.
    val rowheight = LocalConfiguration.current.screenHeightDp.dp
    val defaultTextSize = getDefaultTextSize()

    // Header or label for the blog section
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = "Latest Blogs",
        modifier = Modifier
            .width(rowwidth)
            .padding(start = 3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        color = Color.Gray,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )

    // Display the blog posts
    LazyColumn(modifier = Modifier
        .width(rowwidth)
        .height(rowheight*0.35f)
    ) {
        // Items are addressed by index into the current posts snapshot. A new list from the flow
        // recomposes the whole column.
        items(posts.size) { index ->
            BlogPostItem(posts[index], navController)
        }
    }
}

@Composable
fun BlogPostItem(post: Post, navController: NavHostController) {

    val rowwidth = LocalConfiguration.current.screenWidthDp.dp
    val rowheight = LocalConfiguration.current.screenHeightDp.dp
    val defaultTextSize = getDefaultTextSize()
    Row(
        modifier = Modifier
            .width(rowwidth)
            .clickable { navController.navigate("webview/${Uri.encode(post.link)}/blog") } // Trigger navigation on click
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start, // Align content to the start (left)
        verticalAlignment = Alignment.CenterVertically // Vertically center align the content
    ) {
        // The weight gives the title the width left after the chevron, keeping the icon at the
        // right edge while long titles wrap.
        Text(
            modifier = Modifier
                .width(rowwidth)
                .weight(1f),
            text = post.title.decoded, // Display the title of the blog post
            color = Color.Black,
            fontSize = defaultTextSize,
            fontWeight = FontWeight.Bold
        )

        Icon(
            imageVector = Icons.Default.ChevronRight, // Chevron pointing right
            contentDescription = "Go to post",
            tint = Color.Gray // Set color of the icon
        )
    }

}
