/*
 * Lays out the two-button confirmation area of the tournament alert, with black dividers before
 * and after the confirm button. The confirm button toggles registration. It reads
 * isRegisteredState, rewrites the caller's label states and calls the matching view-model method,
 * and every field it needs comes from the passed-in states. Both buttons first set
 * showingAlertState to false. The caller owns all the state, and this composable only reads and
 * writes it.
 */
package com.zaldelio.fullswinggolf.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
 * isRegisteredState is read-only here, so the branch taken on the next click depends on the caller
 * or the view model updating it after the call.
 */
@Composable
fun TournamentActionsColumn(
    isRegisteredState: State<Boolean>,
    viewModel: tournamentdetailsViewmodel,
    isWalkingState: State<Boolean>,
    isPlayingSkinsState: State<Boolean>,
    tournamentNameState: MutableState<String>,
    tournamentDateState: MutableState<String>,
    tournamentGolfCourseState: MutableState<String>,
    showingAlertState: MutableState<Boolean>,
    registerForTournamentTextState: MutableState<String>,
    registerButtonTextState: MutableState<String>,
    textSize: TextUnit,
    alertTextState: MutableState<String>
) {
    // SpaceBetween with Alignment.Start spreads the dividers and buttons down the column, and the
    // 16dp horizontal padding keeps them off the dialog edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.Black,
            thickness = 2.dp
        )

        // The confirm button's label comes from alertTextState, so the caller decides what the
        // user is confirming.
        Button(
            onClick = {
                showingAlertState.value = false
                if (isRegisteredState.value) {
                    // The labels are set to the unregistered wording before the view model is
                    // called, so the UI changes whether or not the deregistration succeeds.
                    registerForTournamentTextState.value = "Click Button to Register"
                    registerButtonTextState.value = "Register"
                    viewModel.deregisterfromtourney(tournamentNameState.value)

                } else {
                    // The labels switch to the registered wording straight away, before
                    // registerfortourney runs.
                    registerForTournamentTextState.value = "You're Registered to Play"
                    registerButtonTextState.value = "De-Register"
                    // The two booleans become the strings the view model receives; for example,
                    // walking true and skins false give "Walking" and "No".
                    val walking = if (isWalkingState.value) "Walking" else "Riding"
                    val skins = if (isPlayingSkinsState.value) "Yes" else "No"
                    // Arguments are passed by position in the order registerfortourney declares,
                    // with the team name read from LoggedInUser at click time.
                    viewModel.registerfortourney(
                        tournamentNameState.value,
                        walking,
                        skins,
                        "",
                        tournamentDateState.value,
                        tournamentGolfCourseState.value,
                        LoggedInUser.teamname
                    )
                }
            },
            shape = RoundedCornerShape(0.dp),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
        ) {

            Text(
                text = alertTextState.value.toString(),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // The spacer plus the next divider's 8dp vertical padding separates the confirm and return
        // buttons.
        Spacer(modifier = Modifier.height(8.dp))
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.Black,
            thickness = 2.dp
        )

        // The return button only resets showingAlertState and leaves registration and every label
        // unchanged.
        Button(
            onClick = { showingAlertState.value = false },
            shape = RoundedCornerShape(0.dp),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
        ) {
            Text(
                text = "No, Return",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
