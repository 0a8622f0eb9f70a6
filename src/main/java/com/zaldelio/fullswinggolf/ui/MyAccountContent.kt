/*
 * Shows an account screen with a rounded profile picture and three menu rows separated by
 * dividers, plus two confirmation dialogs. The two Boolean MutableState flags belong to the
 * caller. A menu click only sets a flag to true, and the next recomposition then shows the
 * matching AlertDialog. Dismissing a dialog clears its flag again. Each confirm button receives
 * the shared coroutineScope, view model and navController, and only the sign-out one also receives
 * signouttext.
 */
package com.zaldelio.fullswinggolf.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.zaldelio.fullswinggolf.ui.home.MenuItem
import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * All constructor values are held, not copied, so writes to the flags here are seen by whoever
 * else holds the same MutableState.
 */
internal class MyAccountContent(
    private val navController: NavController,
    private val showingAlert: MutableState<Boolean>,
    private val deleteAlert: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val userviewModel: useraccountViewModel,
    private val signouttext: MutableState<String>
) {
    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * content(), from inside another composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Coil loads the image asynchronously from LoggedInUser.profilepictureURL as read at
            // composition time, then shows it at 150dp with 16dp rounded corners.
            Image(
                painter = rememberAsyncImagePainter(LoggedInUser.profilepictureURL),
                contentDescription = "Profile Image",
                modifier = Modifier
                    .size(150.dp)
                    .clip(RoundedCornerShape(16.dp))
            )

            Divider()

            // The route string must match a destination registered in the NavController's graph.
            MenuItem(icon = Icons.Filled.Person, menuText = "Update My Profile", onClick = {
                navController.navigate("CVGA_updatemyprofile")
            })

            Divider()

            // Only opens the dialog; any sign-out work is left to SignOutConfirmButton.
            MenuItem(icon = Icons.Filled.ExitToApp, menuText = "Sign Out", onClick = {
                showingAlert.value = true
            })
            Divider()

            MenuItem(icon = Icons.Filled.DeleteForever, menuText = "Delete My Account", onClick = {
                deleteAlert.value = true
            })

            Divider()

            // Back press or an outside tap calls onDismissRequest, which sets the flag to false
            // and removes the dialog on recomposition.
            if (showingAlert.value) {
                AlertDialog(
                    onDismissRequest = { showingAlert.value = false },
                    confirmButton = {
                        SignOutConfirmButton(
                            coroutineScope,
                            userviewModel,
                            navController,
                            signouttext
                        )
                    },
                    dismissButton = {
                        SignOutDismissButton(showingAlert)
                    },
                    title = { SignOutDialogTitle() },
                    text = { SignOutDialogText() }
                )
            }

            // This check is separate from the sign-out one, so if both flags are true, both
            // dialogs are composed.
            if (deleteAlert.value) {
                AlertDialog(
                    onDismissRequest = { deleteAlert.value = false },
                    confirmButton = {
                        DeleteConfirmButton(coroutineScope, userviewModel, navController)
                    },
                    dismissButton = {
                        DeleteDismissButton(deleteAlert)
                    },
                    title = { DeleteDialogTitle() },
                    text = { DeleteDialogText() }
                )
            }
        }
    }
}
