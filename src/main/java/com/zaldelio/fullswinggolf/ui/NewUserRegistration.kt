/*
 * Builds the sign-up screen: eight text fields, each backed by its own remembered state, and a
 * button that registers the member through useraccountViewModel. On success the returned profile
 * is stored in LoggedInUser and the back stack is reset to Home. The fields are drawn from one
 * table of label, state and keyboard type, so adding a field means adding a state and a row.
 * Registration runs in the composition's coroutine scope. A failure leaves the form as typed and
 * reports the error in a toast.
 */
package com.zaldelio.fullswinggolf.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.UserProfile
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel
import kotlinx.coroutines.launch

// Sign-up for a new member: the account, then the profile; the member comes back to Home signed in.
@Composable
fun NewUserRegistration(navController: NavController, userviewModel: useraccountViewModel) {
    // Read during composition, because onClick and the coroutine can't read composition locals.
    val context = LocalContext.current
    // Cancelled if the screen leaves composition, which also stops a registration in progress.
    val coroutineScope = rememberCoroutineScope()
    // Every field starts empty. remember keeps the text across recompositions but not across a
    // recreated activity, so the form is cleared then.
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val addressCity = remember { mutableStateOf("") }
    val addressState = remember { mutableStateOf("") }
    // Kept as text and sent as typed; nothing here parses it as a number.
    val handicapIndex = remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("New Member", fontFamily = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))) },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                navigationIcon = { PopBackContent(navController)() },
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
            // Each row gives the field label, the state it edits and the keyboard to show. A
            // keyboard type alone does not hide text, so the password row is masked by comparing
            // its state with === against password. Two fields holding the same text therefore do
            // not confuse it.
            listOf(
                Triple("First Name", firstName, KeyboardType.Text),
                Triple("Last Name", lastName, KeyboardType.Text),
                Triple("Email", email, KeyboardType.Email),
                Triple("Password", password, KeyboardType.Password),
                Triple("Phone", phone, KeyboardType.Phone),
                Triple("City", addressCity, KeyboardType.Text),
                Triple("State", addressState, KeyboardType.Text),
                Triple("Handicap Index", handicapIndex, KeyboardType.Decimal)
            ).forEach { (label, field, keyboard) ->
                OutlinedTextField(
                    value = field.value,
                    onValueChange = { field.value = it },
                    label = { Text(label) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = keyboard),
                    visualTransformation = if (field === password) PasswordVisualTransformation() else VisualTransformation.None,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Gap between the last field and the button.
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = {
                    coroutineScope.launch {
                        // No field is checked before sending, so empty values go to registerUser
                        // as they are.
                        try {
                            // The password is passed apart from the profile and is never put into
                            // UserProfile. The call returns the stored profile, which supplies the
                            // values the form lacks, such as uid.
                            val profile = userviewModel.registerUser(
                                UserProfile(
                                    firstname = firstName.value, lastname = lastName.value, email = email.value,
                                    phone = phone.value, addresscity = addressCity.value,
                                    addressstate = addressState.value, handicapindex = handicapIndex.value
                                ),
                                password.value
                            )
                            // Everything here comes from the returned profile, not the form
                            // fields, so the server's uid, picture URL and tournament name are the
                            // ones saved.
                            LoggedInUser.setUser(profile.uid, profile.firstname, profile.lastname, profile.email, profile.profilepictureURL, true, profile.usertournamentname)
                            // Greets with the first name as stored.
                            Toast.makeText(context, "Welcome, ${profile.firstname}", Toast.LENGTH_SHORT).show()
                            // Pops up to and including an existing home entry before pushing a new
                            // one. For example, a stack of home and registration becomes a single
                            // home, so Back does not return to the form.
                            navController.navigate("home") { popUpTo("home") { inclusive = true } }
                        } catch (e: Exception) {
                            // Any exception from registering, storing the user or navigating ends
                            // up here. The typed values stay in the fields so the member can
                            // retry.
                            Toast.makeText(context, "Registration failed: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = cvgablue)
            ) {
                // Labels the button that starts registration.
                Text("Create Account", color = Color.White)
            }
        }
    }
}
