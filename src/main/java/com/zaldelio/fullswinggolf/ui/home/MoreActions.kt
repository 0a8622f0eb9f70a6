/*
 * Builds the More tab and the pieces of its password-reset flow. MoreActions gathers the signed-in
 * state, the two dialog flags, the editable email and the installed package's version. It hands
 * them to MoreActionsContent, so the menu and its dialogs share the same state holders. The
 * password* and resetSubmitted* composables are the title, body and buttons of two dialogs. A
 * successful send closes the first dialog and opens the second by flipping passwordAlert and
 * passwordResetSubmitted.
 */
package com.zaldelio.fullswinggolf.ui.home

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.ui.theme.cvgablue
import com.zaldelio.fullswinggolf.ui.theme.cvgaorange
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel

// The More tab: account, password help and the app's version.
@Composable
fun MoreActions(navController: NavHostController, userViewModel: useraccountViewModel) {
    val context = LocalContext.current
    // My Account is for signed-in members only
    val registeredUserOnly = remember { mutableStateOf(!LoggedInUser.isuseralreadyloggedIn) }
    val passwordAlert = remember { mutableStateOf(false) }
    val passwordResetSubmitted = remember { mutableStateOf(false) }
    // The email field starts from the signed-in member's email, which is empty when nobody is
    // signed in, and keeps what the user types across recompositions.
    val userEmail = remember { mutableStateOf(LoggedInUser.email) }
    // Flags 0 ask only for the basic package info, which is enough for the version name and code
    // passed below.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("More", fontFamily = FontFamily(Font(R.font.moresugarregular, FontWeight.Normal))) },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                backgroundColor = Color.Transparent,
                contentColor = cvgaorange,
                elevation = 0.dp
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // versionName may be null, hence the empty-string fallback before it reaches the
            // content.
            MoreActionsContent(
                navController,
                registeredUserOnly,
                passwordAlert,
                userViewModel,
                passwordResetSubmitted,
                userEmail,
                packageInfo.versionName ?: "",
                packageInfo.longVersionCode
            ).Content()
        }
    }
}

// One row of a menu: an icon and its words; a disabled row is greyed and does nothing.
@Composable
fun MenuItem(icon: ImageVector, menuText: String, onClick: () -> Unit, enabled: Boolean = true) {
    // Disabled rows draw both icon and text in grey, and clickable with enabled false ignores
    // taps.
    val color = if (enabled) cvgablue else Color.Gray
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so screen readers rely on the row's text.
        Icon(imageVector = icon, contentDescription = null, tint = color)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = menuText, color = color, fontSize = defaultTextSize)
    }
}

@Composable
fun passwordAlertTitle() {
    Text("Forgot Password", fontWeight = FontWeight.Bold)
}

@Composable
fun passwordAlertText(userEmail: MutableState<String>) {
    // The field writes straight into the shared userEmail state, so the confirm button sends
    // whatever is typed at the moment it is pressed.
    OutlinedTextField(
        value = userEmail.value,
        onValueChange = { userEmail.value = it },
        label = { Text("Email") },
        singleLine = true
    )
}

// Asks Auth to mail a password reset to the email typed; a sent mail closes this dialog, a refusal
// is told in a toast.
@Composable
fun passwordAlertConfirmButton(userViewModel: useraccountViewModel, passwordAlert: MutableState<Boolean>, passwordResetSubmitted: MutableState<Boolean>, userEmail: MutableState<String>) {
    val context = LocalContext.current
    // Nothing changes until sendPasswordReset calls back; until then the dialog stays as it is.
    TextButton(onClick = {
        userViewModel.sendPasswordReset(userEmail.value) { sent, message ->
            if (sent) {
                // Lowering passwordAlert and raising passwordResetSubmitted together swaps one
                // dialog for the other in a single recomposition.
                passwordAlert.value = false
                passwordResetSubmitted.value = true
            } else {
                // On failure the dialog stays open with the typed email, so the user can correct
                // it and try again. message is whatever the view model passes back.
                Toast.makeText(context, "Password reset failed: $message", Toast.LENGTH_LONG).show()
            }
        }
    }) {
        Text("Send Reset Email")
    }
}

@Composable
fun passwordAlertDismissButton(passwordAlert: MutableState<Boolean>) {
    // Cancel only lowers the flag, and the typed email stays in userEmail for the next time the
    // dialog opens.
    TextButton(onClick = { passwordAlert.value = false }) {
        Text("Cancel")
    }
}

@Composable
fun resetSubmittedTitle() {
    Text("Password Reset Sent", fontWeight = FontWeight.Bold)
}

@Composable
fun resetSubmittedText() {
    Text("Check your email for a link to reset your password.")
}

@Composable
fun resetSubmittedConfirmButton(passwordResetSubmitted: MutableState<Boolean>) {
    // OK lowers passwordResetSubmitted, which closes the confirmation dialog.
    TextButton(onClick = { passwordResetSubmitted.value = false }) {
        Text("OK")
    }
}
