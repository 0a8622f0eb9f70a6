/*
 * Shows an editable form for the signed-in member's profile, lets them pick a new picture, and
 * saves only what they changed. On first display, loadProfile fetches the profile for
 * LoggedInUser.uid and copies it into one state holder per field, keeping the fetched object in
 * userProfile as the baseline. The button runs checkIfProfileChanged against that baseline, and
 * only when something differs does saveProfile build a map of the changed fields, upload any
 * picked image, write the update, refresh LoggedInUser and pop back. If loading fails, userProfile
 * stays null, so the button never saves.
 */
package com.zaldelio.fullswinggolf.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.UserProfile
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel
import kotlinx.coroutines.launch

@Composable
fun UpdateProfile(navController: NavController, userviewModel: useraccountViewModel) {
    val context = LocalContext.current

    val showImagePicker = remember { mutableStateOf(false) }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val addressCity = remember { mutableStateOf("") }
    val addressState = remember { mutableStateOf("") }
    val handicapIndex = remember { mutableStateOf("") }
    val teamName = remember { mutableStateOf("") }
    val isEditChanged = remember { mutableStateOf(false) }
    // Holds the profile exactly as loaded; edits go to the field states, never here, so both the
    // change check and saveProfile compare the fields against it. It stays null until a fetch
    // succeeds.
    val userProfile = remember { mutableStateOf<UserProfile?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // This flag and inputImageUri are always set together by the picker callback, and saveProfile
    // needs both before it uploads anything.
    val newProfileImageSelected = remember { mutableStateOf(false) }
    val inputImageUri = remember { mutableStateOf<Uri?>(null) }

    // GetContent hands back null when the user cancels. The flag then becomes false, which drops
    // an earlier pick: choose an image, reopen the picker and back out, and no picture is
    // uploaded.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        inputImageUri.value = uri
        newProfileImageSelected.value = uri != null // Set flag to true when a new image is selected
    }

    // Load user profile when this composable is first displayed
    LaunchedEffect(key1 = Unit) {
        // The load runs in the remembered scope, which lives as long as this composable stays in
        // composition. Keying the effect on Unit means it fetches once per entry, not on every
        // recomposition.
        coroutineScope.launch {
            loadProfile(userviewModel, context, userProfile, firstName, lastName, phone, handicapIndex, addressCity, addressState, teamName)
        }
    }

    val fontFamily = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text("Update Profile",
                        fontFamily = fontFamily,

                        fontSize = 18.sp,
                        modifier = Modifier.padding(start = 32.dp))
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                navigationIcon = {
                    IconButton(onClick = { navController.navigate("CVGA_myaccount") }) {
                        // The back icon navigates to My Account, the screen this one is opened
                        // from, rather than popping the back stack.
                        Icon(Icons.Filled.ArrowBack, contentDescription = "returnback")
                    }
                },
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the square opens the system content picker, limited to image MIME types.
                Box(
                    modifier = Modifier
                        .size(110.dp)
                        .background(Color.Gray)
                        .clickable {
                            showImagePicker.value = true
                            launcher.launch("image/*")
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the stored picture URL from the loaded profile is drawn here. A newly
                    // picked image is not previewed, because this reads userProfile, not
                    // inputImageUri.
                    userProfile.value?.let { profile ->
                        profile.profilepictureURL?.let { url ->
                            Image(
                                painter = rememberAsyncImagePainter(model = Uri.parse(url)),
                                contentDescription = "Profile Image",
                                modifier = Modifier
                                    .size(110.dp)
                                    .fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each field reads and writes its own state holder, so typing recomposes the
                    // form without touching the baseline in userProfile.
                    TextField(
                        value = firstName.value,
                        onValueChange = { firstName.value = it },
                        label = { Text("First Name") },
                        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                    )
                    TextField(
                        value = lastName.value,
                        onValueChange = { lastName.value = it },
                        label = { Text("Last Name") },
                        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextField(
                    value = phone.value,
                    onValueChange = { phone.value = it },
                    label = { Text("Phone") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                )
                // The handicap index is kept and compared as text. The Decimal keyboard is only an
                // input hint and nothing parses the value, so changing "5" to "5.0" counts as a
                // change and is saved as typed.
                TextField(
                    value = handicapIndex.value,
                    onValueChange = { handicapIndex.value = it },
                    label = { Text("Handicap Index") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                )
                TextField(
                    value = addressCity.value,
                    onValueChange = { addressCity.value = it },
                    label = { Text("City") },
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                )
                TextField(
                    value = addressState.value,
                    onValueChange = { addressState.value = it },
                    label = { Text("State") },
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))

            // With no loaded profile the check yields false. When nothing differs, the tap does
            // nothing and shows no message.
            Button(
                onClick = {
                    isEditChanged.value = userProfile.value?.let {
                        checkIfProfileChanged(it, firstName.value, lastName.value, phone.value, handicapIndex.value, addressCity.value, addressState.value, newProfileImageSelected.value)
                    } ?: false
                    if (isEditChanged.value) {
                        coroutineScope.launch {
                            // The state holders themselves are passed, not their values, so
                            // saveProfile reads the fields as they are when it runs.
                            saveProfile(userviewModel, context, navController, userProfile, firstName, lastName, phone, addressCity, addressState, handicapIndex, newProfileImageSelected, inputImageUri)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = cvgablue)
            ) {
                Text(
                    text = "Update Profile",
                    fontFamily = FontFamily(Font(R.font.moresugarregular)),
                )
            }
        }
    }
}

// Reads the signed-in member's profile into the screen's fields.
suspend fun loadProfile(userviewModel: useraccountViewModel, context: Context, userProfile: MutableState<UserProfile?>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, handicapIndex: MutableState<String>, addressCity: MutableState<String>, addressState: MutableState<String>, teamName: MutableState<String>) {
    // Any exception from the fetch is logged and then handled the same way as a profile that does
    // not exist.
    val profile = try {
        userviewModel.fetchProfile(LoggedInUser.uid)
    } catch (e: Exception) {
        Log.e("UpdateProfile", "❌ Error loading profile: ${e.localizedMessage}")
        null
    }
    // Returning here leaves every field empty and userProfile null, which keeps the Update button
    // from saving.
    if (profile == null) {
        Toast.makeText(context, "Profile not found", Toast.LENGTH_SHORT).show()
        return
    }
    // The team name is loaded into state, but the form never shows it and saveProfile never writes
    // it.
    userProfile.value = profile
    firstName.value = profile.firstname
    lastName.value = profile.lastname
    phone.value = profile.phone
    handicapIndex.value = profile.handicapindex
    addressCity.value = profile.addresscity
    addressState.value = profile.addressstate
    teamName.value = profile.usertournamentname
}

// Writes the changed fields, and a newly picked picture, to the member's profile, then returns.
suspend fun saveProfile(userviewModel: useraccountViewModel, context: Context, navController: NavController, userProfile: MutableState<UserProfile?>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, addressCity: MutableState<String>, addressState: MutableState<String>, handicapIndex: MutableState<String>, newProfileImageSelected: MutableState<Boolean>, inputImageUri: MutableState<Uri?>) {
    // Without a loaded baseline there is nothing to diff against, so it returns without saving or
    // showing a message.
    val profile = userProfile.value ?: return
    // Maps each stored field name to its new value, keeping only the fields that differ from the
    // baseline. For example, changing the first name from "Ann" to "Anna" and nothing else gives
    // {"firstname": "Anna"}. The map is mutable so the picture URL can be added below.
    val changes = listOf(
        Triple("firstname", profile.firstname, firstName.value),
        Triple("lastname", profile.lastname, lastName.value),
        Triple("phone", profile.phone, phone.value),
        Triple("addresscity", profile.addresscity, addressCity.value),
        Triple("addressstate", profile.addressstate, addressState.value),
        Triple("handicapindex", profile.handicapindex, handicapIndex.value)
    ).filter { (_, old, new) -> old != new }.associate { (field, _, new) -> field to new }.toMutableMap<String, Any?>()
    try {
        // Copying the URI into a local lets the null check below smart-cast it.
        val uri = inputImageUri.value
        if (newProfileImageSelected.value && uri != null) {
            // Reads the whole image into memory. If the resolver returns no stream, the !! throws,
            // and the catch below turns that into a failure toast.
            val picture = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            // The value returned by the upload is stored under the same key the image box reads,
            // profilepictureURL.
            changes["profilepictureURL"] = userviewModel.uploadProfilePicture(profile.uid, picture)
        }
        // The update runs even when the map holds only the picture URL, which happens when the
        // user changed just the image.
        userviewModel.updateProfile(profile.uid, changes)
        // My Account reads the signed-in member from LoggedInUser, so it takes what was saved
        LoggedInUser.setUser(profile.uid, firstName.value, lastName.value, LoggedInUser.email,
            changes["profilepictureURL"] as? String ?: LoggedInUser.profilepictureURL, true, LoggedInUser.teamname)
        // Only on success does the screen leave, by popping the back stack, whereas the top bar's
        // back icon navigates to My Account.
        Toast.makeText(context, "Profile updated", Toast.LENGTH_SHORT).show()
        navController.popBackStack()
    } catch (e: Exception) {
        // A failure in reading, uploading or updating lands here. The form keeps its state, so the
        // user stays on the screen and can tap again.
        Toast.makeText(context, "Update failed: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
    }
}

/**
 * Returns true when a new image was picked or any of the six text fields differs from the loaded
 * profile. It compares the same fields that saveProfile diffs, and the two must stay in step: a
 * field that only one of them checked would either never trigger a save or never be written. The
 * team name is not compared.
 */
fun checkIfProfileChanged(profile: UserProfile, firstName: String, lastName: String, phone: String, handicapIndex: String, addressCity: String, addressState: String, newProfileImageSelected: Boolean): Boolean {
    return newProfileImageSelected || profile.firstname != firstName || profile.lastname != lastName || profile.phone != phone || profile.handicapindex != handicapIndex || profile.addresscity != addressCity || profile.addressstate != addressState
}
