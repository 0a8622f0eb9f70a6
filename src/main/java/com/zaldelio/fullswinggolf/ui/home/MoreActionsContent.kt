/*
 * Builds the More Actions tab as a Compose column: menu rows separated by dividers, then a
 * centered block of app details. All screen state comes in as MutableState objects owned by the
 * caller, so changes made here or elsewhere trigger recomposition. The Forgot Password row only
 * sets passwordAlert to true. The dialogs are composed whenever passwordAlert or
 * passwordResetSubmitted is true, and each one clears its own flag on dismiss.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel

// This class gets the contents of the More Actions tab.
class MoreActionsContent(
    private val navController: NavHostController,
    private val registeredUserOnly: MutableState<Boolean>,
    private val passwordAlert: MutableState<Boolean>,
    private val userViewModel: useraccountViewModel,
    private val passwordResetSubmitted: MutableState<Boolean>,
    private val userEmail: MutableState<String>,
    private val versionName: String,
    private val versionCode: Long
) {
    /**
     * Reads the MutableState flags during composition, so flipping any of them recomposes this tab
     * and shows or hides the matching dialog.
     */
    @Composable
    fun Content() {
        // Set up the tab content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Divider()

            // The fourth argument is the inverse of registeredUserOnly at composition time; for
            // example, registeredUserOnly true passes false. The route string must match a
            // destination on navController's graph, or navigate throws.
            MenuItem(
                Icons.Default.Person,
                "My Account",
                { navController.navigate("CVGA_myaccount") },
                !registeredUserOnly.value
            )
            Divider()

            MenuItem(
                Icons.Default.LockOpen,
                "Forgot Password",
                { passwordAlert.value = true }
            )
            // AlertDialog draws in its own window, so declaring it inside the Column does not
            // shift the menu layout.
            if (passwordAlert.value) {
                // Tapping outside or pressing back sets passwordAlert to false, which removes the
                // dialog on the next recomposition. The confirm button receives the view model,
                // both flags and userEmail, so it can change any of them.
                AlertDialog(
                    onDismissRequest = { passwordAlert.value = false },
                    confirmButton = {
                        passwordAlertConfirmButton(userViewModel, passwordAlert, passwordResetSubmitted, userEmail)
                    },
                    dismissButton = { passwordAlertDismissButton(passwordAlert) },
                    title = { passwordAlertTitle() },
                    text = { passwordAlertText(userEmail) }
                )
            }
            // This flag is checked separately from passwordAlert, so if both are true, both
            // dialogs are composed at once.
            if (passwordResetSubmitted.value) {
                // Passing null for dismissButton leaves the confirm button as the only button.
                AlertDialog(
                    onDismissRequest = { passwordResetSubmitted.value = false },
                    confirmButton = {
                        resetSubmittedConfirmButton(passwordResetSubmitted)
                    },
                    dismissButton = null,
                    title = { resetSubmittedTitle() },
                    text = { resetSubmittedText() }
                )

            }
            Divider()

            MenuItem(
                Icons.Default.Person,
                "Support",
                { }
            )
            Divider()
            Spacer(modifier = Modifier.height(30.dp))

            // Arrangement.Center centers the three text lines vertically within whatever space
            // this inner column gets.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = "App Name: ZaldeLio", fontSize = 10.sp)
                // With versionName "1.2" and versionCode 5, this shows "App Version: 1.2 (5)".
                Text(text = "App Version: $versionName ($versionCode)", fontSize = 10.sp)
                Text(text = "Copyright © 2025 SAMPLECOMPANY", fontSize = 10.sp)
            }
        }
    }
}
