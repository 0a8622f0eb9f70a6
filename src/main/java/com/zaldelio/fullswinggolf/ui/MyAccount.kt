/*
 * Builds the My Account screen and the parts of its sign-out and delete-account dialogs. MyAccount
 * owns the two dialog flags, the sign-out label and a coroutine scope, and passes all of them to
 * MyAccountContent. The small composables below supply the dialogs' titles, texts and buttons.
 * Sign-out hands off to Home's signOut. Deletion runs in the passed scope, and only when it
 * succeeds is LoggedInUser cleared and the app sent Home.
 */
package com.zaldelio.fullswinggolf.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.home.signOut
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// My Account: update the profile, sign out or delete the account.
@Composable
fun MyAccount(navController: NavController, userviewModel: useraccountViewModel) {
    // Flag for the sign-out dialog; SignOutDismissButton clears it.
    val showingAlert = remember { mutableStateOf(false) }
    // Flag for the delete dialog; DeleteDismissButton clears it.
    val deleteAlert = remember { mutableStateOf(false) }
    // Held as state so the confirm button's text can be changed without rebuilding the dialog.
    val signouttext = remember { mutableStateOf("Yes, Sign Out") }
    // Tied to this composition, so leaving the screen cancels a delete that is still running.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Account", fontFamily = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))) },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                navigationIcon = { PopBackContent(navController)() },
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // MyAccountContent returns a composable, and the trailing () draws it here.
            MyAccountContent(navController, showingAlert, deleteAlert, coroutineScope, userviewModel, signouttext)()
        }
    }
}

@Composable
fun SignOutDialogTitle() {
    Text("Sign Out?", fontWeight = FontWeight.Bold)
}

@Composable
fun SignOutDialogText() {
    Text("You can sign in again from Home.")
}

// Signs out as Home's signOut does: Auth, the signed-in member, a toast, then Home.
@Composable
fun SignOutConfirmButton(coroutineScope: CoroutineScope, userviewModel: useraccountViewModel, navController: NavController, signouttext: MutableState<String>) {
    // Read during composition because composition locals can't be read inside onClick, and signOut
    // needs the context.
    val context = LocalContext.current
    TextButton(onClick = { signOut(navController, context) }) {
        // The label comes from the caller's state, not a fixed string.
        Text(signouttext.value)
    }
}

@Composable
fun SignOutDismissButton(showingAlert: MutableState<Boolean>) {
    // Only closes the dialog; nothing else changes.
    TextButton(onClick = { showingAlert.value = false }) {
        Text("Cancel")
    }
}

@Composable
fun DeleteDialogTitle() {
    Text("Delete My Account?", fontWeight = FontWeight.Bold)
}

@Composable
fun DeleteDialogText() {
    Text("Your sign-in and your profile are removed for good.")
}

// Deletes the sign-in account and the profile, then returns Home signed out.
@Composable
fun DeleteConfirmButton(coroutineScope: CoroutineScope, userviewModel: useraccountViewModel, navController: NavController) {
    // Captured here for the same reason: the toasts inside the coroutine need it.
    val context = LocalContext.current
    TextButton(onClick = {
        coroutineScope.launch {
            try {
                // Runs first. If it throws, the later steps are skipped, so the member stays in
                // LoggedInUser, the screen stays put, and the catch shows the error.
                userviewModel.deleteAccount()
                LoggedInUser.clearUser()
                Toast.makeText(context, "Account deleted", Toast.LENGTH_SHORT).show()
                // Home is pushed without popping, so My Account stays below it on the back stack.
                navController.navigate("home")
            } catch (e: Exception) {
                // Any exception from the steps above lands here, including one thrown while
                // navigating.
                Toast.makeText(context, "Delete failed: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
            }
        }
    }) {
        Text("Yes, Delete")
    }
}

@Composable
fun DeleteDismissButton(deleteAlert: MutableState<Boolean>) {
    TextButton(onClick = { deleteAlert.value = false }) {
        Text("Cancel")
    }
}
