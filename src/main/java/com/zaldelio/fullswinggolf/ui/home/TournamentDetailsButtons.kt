/*
 * Draws a two-button confirmation panel, where the first button toggles the user's tournament
 * registration and the second only dismisses. Both buttons clear showingAlert first, so the
 * caller's flag for showing this panel is turned off on either choice. The toggle reads
 * isRegistered at click time to pick a direction, rewrites the two shared caption strings, then
 * calls the view model to register or de-register by tournament name. Registering turns the
 * walking and skins flags into words, and sends them with the shared date, the course and the
 * logged-in team name.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.zaldelio.fullswinggolf.utils.LoggedInUser
import com.zaldelio.fullswinggolf.viewmodel.tournamentdetailsViewmodel

/**
 * MutableState fields written here are seen by any other composable holding the same state, while
 * the State fields are only read.
 */
private class TournamentDetailsButtons(
    private val isRegistered: State<Boolean>,
    private val tdviewModel: tournamentdetailsViewmodel,
    private val isWalking: State<Boolean>,
    private val isPlayingSkins: State<Boolean>,
    private val tournamentname: MutableState<String>,
    private val tournamentdate: MutableState<String>,
    private val tournamentgolfcourse: MutableState<String>,
    private val showingAlert: MutableState<Boolean>,
    private val registerForTournamentText: MutableState<String>,
    private val registerButtonText: MutableState<String>,
    private val textSize: TextUnit,
    private val alertText: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                thickness = 2.dp,
                color = Color.Black,
            )
            // The confirm button's caption comes from alertText, so one button serves both
            // directions. Which action runs depends on isRegistered when it is clicked, not when
            // the panel was composed.
            Button(
                onClick = {
                    showingAlert.value = false
                    if (isRegistered.value) {
                        // user pressed to de-register

                        registerForTournamentText.value = "Click Button to Register"
                        registerButtonText.value = "Register"
                        // De-registering needs only the tournament name, and the captions are
                        // already reset to the unregistered wording before this call.
                        tdviewModel.deregisterfromtourney(tournamentname.value)
                    } else {
                        // user pressed to register

                        registerForTournamentText.value = "You're Registered to Play"
                        // The captions switch to the registered wording here, before the view
                        // model call and whatever its result.
                        registerButtonText.value = "De-Register"
                        // isWalking becomes the word the view model receives; for example,
                        // isWalking = false sends "Riding".
                        val walking = if (isWalking.value) {
                            "Walking"
                        } else {
                            "Riding"
                        }
                        // isPlayingSkins true sends "Yes" and false sends "No".
                        val skins = if (isPlayingSkins.value) {
                            "Yes"
                        } else {
                            "No"
                        }

                        // The arguments are positional: name, walking, skins, an empty fourth
                        // value, date, course and team name. This order must stay in step with
                        // registerfortourney's parameters.
                        tdviewModel.registerfortourney(
                            tournamentname.value,
                            walking,
                            skins,
                            "",
                            tournamentdate.value,
                            tournamentgolfcourse.value,
                            LoggedInUser.teamname,
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
            ) {
                // Uses the caller's textSize so both captions match. fillMaxWidth with centred
                // alignment keeps the text centred across the full-width button.
                Text(
                    text = alertText.value,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
                thickness = 2.dp,
                color = Color.Black,
            )
            // Dismissing only clears showingAlert and leaves the registration state and both
            // captions unchanged.
            Button(
                onClick = {
                    showingAlert.value = false
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
            ) {
                Text(
                    text = "No, Return",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
