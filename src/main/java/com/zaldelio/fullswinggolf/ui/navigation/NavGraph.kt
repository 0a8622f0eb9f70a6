/*
 * Builds the app's navigation host. The view models are created once at graph level, and the same
 * instances are passed into every screen that uses them, so state loaded or changed on one route
 * is visible on the others. Routes are string patterns: each segment in braces is read back from
 * the back stack entry's arguments, and a missing value becomes an empty string, zero or one. The
 * scoring view model's group scorecards are collected here and handed to both scoring screens. The
 * scorecard summary route needs the calling screen to store a scorecard under "player" in its own
 * saved state handle before navigating.
 */
package com.zaldelio.fullswinggolf.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.zaldelio.fullswinggolf.ui.GroupScoringEntry
import com.zaldelio.fullswinggolf.ui.MyAccount
import com.zaldelio.fullswinggolf.ui.NewUserRegistration
import com.zaldelio.fullswinggolf.ui.UpdateProfile
import com.zaldelio.fullswinggolf.ui.ViewTeesheet
import com.zaldelio.fullswinggolf.ui.ViewTournamentHandicaps
import com.zaldelio.fullswinggolf.ui.ViewTournamentTeeSheet
import com.zaldelio.fullswinggolf.ui.ViewUserGolfScorecard
import com.zaldelio.fullswinggolf.ui.WebView
import com.zaldelio.fullswinggolf.ui.viewmemberpictureinfull
import com.zaldelio.fullswinggolf.ui.home.Home
import com.zaldelio.fullswinggolf.ui.home.LiveScoring
import com.zaldelio.fullswinggolf.ui.home.Members
import com.zaldelio.fullswinggolf.ui.home.MoreActions
import com.zaldelio.fullswinggolf.ui.home.TournamentDetails
import com.zaldelio.fullswinggolf.ui.home.Tournaments
import com.zaldelio.fullswinggolf.viewmodel.competitionsViewModel
import com.zaldelio.fullswinggolf.viewmodel.membersViewModel
import com.zaldelio.fullswinggolf.viewmodel.monthlytournamentsViewModel
import com.zaldelio.fullswinggolf.viewmodel.scoringViewModel
import com.zaldelio.fullswinggolf.viewmodel.tournamentdetailsViewmodel
import com.zaldelio.fullswinggolf.viewmodel.tournamentScorecard
import com.zaldelio.fullswinggolf.viewmodel.useraccountViewModel

/**
 * The viewModel() calls run outside NavHost, so they are scoped to the owner of the composition
 * that calls NavGraph and not to any back stack entry. That is why they survive moving between
 * routes.
 */
@Composable
fun NavGraph(navController: NavHostController) {
    //Fetch the viewmodels the navigation uses once here, so every destination shares the same instances
    val scoringviewmodel: scoringViewModel = viewModel()
    val competitionsviewmodel: competitionsViewModel = viewModel()
    val monthlytournamentsviewmodel: monthlytournamentsViewModel = viewModel()
    val tournamentdetailsviewmodel: tournamentdetailsViewmodel = viewModel()
    val membersviewmodel: membersViewModel = viewModel()
    val useraccountviewmodel: useraccountViewModel = viewModel()

    // The flow starts as an empty list and is copied into a new mutable list on every
    // recomposition. Changes a screen makes to this list do not reach the view model's flow, and
    // the next emission replaces the copy.
    val groupscorecards: MutableList<tournamentScorecard> = scoringviewmodel.groupscorecards.collectAsState(
        initial = listOf()
    ).value.toMutableList()

    // Route strings here must match exactly what callers pass to navigate, including case, as in
    // "CVGA_myaccount" versus "ViewTournamentTeeSheet".
    NavHost(navController = navController, startDestination = "home"){
        //Root Routes - Home is the start destination
        composable("home"){ Home(navController = navController, useraccountviewmodel) }
        composable("tournaments"){Tournaments(navController = navController, monthlytournamentsviewmodel, tournamentdetailsviewmodel) }
        composable("scoring"){LiveScoring(navController = navController, groupscorecards, scoringviewmodel, competitionsviewmodel)}
        composable("members"){Members(navController, membersviewmodel)}
        composable("more"){MoreActions(navController = navController, useraccountviewmodel) }

        //Navigated compose functions
        composable("webview/{url}/{urltype}"){ navBackStackEntry ->
            //Parse out what type of webview and give webview these parameters
            val url = navBackStackEntry.arguments?.getString("url")
            // Each placeholder matches a single path segment, so a url containing slashes must be
            // encoded by the caller or the route will not match. A missing argument reaches
            // WebView as an empty string.
            val urltype = navBackStackEntry.arguments?.getString("urltype")
            WebView(url = url ?: "", urltype = urltype ?: "", navController = navController)}

        // All five segments are required and are typed as strings. Their values are passed on
        // exactly as read, with no decoding in this function.
        composable(route= "tournamentDetails/{tournamentname}/{tournamentdate}/{tournamentgolfcourse}/{cvgacuppoints}/{tourneystatus}",
            //If deep link is not needed, then arguments can be skipped and okay.
            //However, if consuming deep links then should specific the type at least. These are all just strings here.
            arguments = listOf(navArgument("tournamentname") { type = NavType.StringType  },
                navArgument("tournamentdate") { type = NavType.StringType  },
                navArgument("tournamentgolfcourse") { type = NavType.StringType  },
                navArgument("cvgacuppoints") { type = NavType.StringType  },
                navArgument("tourneystatus") { type = NavType.StringType  }
            )
        ){ navBackStackEntry ->
            val tournamentname = navBackStackEntry.arguments?.getString("tournamentname") ?: ""
            val tournamentdate = navBackStackEntry.arguments?.getString("tournamentdate") ?: ""
            val tournamentgolfcourse = navBackStackEntry.arguments?.getString("tournamentgolfcourse") ?: ""
            val cvgacuppoints = navBackStackEntry.arguments?.getString("cvgacuppoints") ?: ""
            val tourneystatus = navBackStackEntry.arguments?.getString("tourneystatus") ?: ""

            TournamentDetails(
                encodedtournamentname = tournamentname,
                encodedtournamentdate = tournamentdate,
                encodedtournamentgolfcourse = tournamentgolfcourse,
                encodedcvgacuppoints = cvgacuppoints,
                encodedtourneystatus = tourneystatus,
                mtviewModel = monthlytournamentsviewmodel,
                tdviewModel = tournamentdetailsviewmodel,
                navController = navController)
        }

        // With IntType, a segment that is not an integer does not match this route. For example,
        // "cvga_multiplayersscoring/4/1" gives four scorecards with hole 1 selected.
        composable(route = "cvga_multiplayersscoring/{numberscorecards}/{currenthole}",
            arguments = listOf(navArgument("numberscorecards") { type = NavType.IntType },
                                navArgument("currenthole") { type = NavType.IntType })
            ){ navBackStackEntry ->
            val numberscorecards = navBackStackEntry.arguments?.getInt("numberscorecards") ?: 0

            //Make sure to wrap any Int or Boolean types that need to be updated with mutableState or derrivedState
            val selectedhole = remember {  mutableStateOf(navBackStackEntry.arguments?.getInt("currenthole") ?: 1) }

            // selectedhole is remembered for this destination, so hole changes made inside
            // GroupScoringEntry survive recomposition. It starts again from the currenthole
            // argument whenever the route is opened anew.
            GroupScoringEntry(navController = navController, groupscorecards, numberscorecards, selectedhole, scoringviewmodel)
        }

        composable(route = "viewmemberpictureinfull/{imageUrl}",
            arguments = listOf(navArgument("imageUrl") { type = NavType.StringType
                // The default lets the argument read as an empty string rather than null. The
                // image URL still has to be encoded to fit in one segment.
                defaultValue = ""
        })
        ){ navBackStackEntry ->
            val imageUrl = navBackStackEntry.arguments?.getString("imageUrl") ?: ""
            // Closing the picture only pops this entry, returning to whichever screen opened it.
            viewmemberpictureinfull(
                imageUrl = imageUrl,
                onButtonClicked = { navController.popBackStack() }
            )
        }

        composable(route = "CVGA_usergolfscoresummary"){ navBackStackEntry ->
            val myscorecard: tournamentScorecard? = navController.previousBackStackEntry?.savedStateHandle?.get<tournamentScorecard>("player")
            // When no scorecard was stored, this destination draws nothing.
            if (myscorecard != null) {
                ViewUserGolfScorecard(myscorecard, navController = navController)
            }
         }

        // Home, More, My Account, Update Profile and registration all receive the same account
        // view model, so a profile change shows up on each of them.
        composable(route = "CVGA_myaccount"){ MyAccount(navController = navController, useraccountviewmodel) }

        composable(route = "CVGA_updatemyprofile"){ UpdateProfile(navController = navController, useraccountviewmodel) }

        // The tee sheet and handicap screens read the tournament details view model that
        // TournamentDetails populated earlier in the session.
        composable(route = "ViewTournamentTeeSheet"){ ViewTournamentTeeSheet(tournamentdetailsviewmodel, navController = navController) }

        composable(route = "ViewTournamentHandicaps"){ ViewTournamentHandicaps(membersviewmodel, tournamentdetailsviewmodel, navController = navController) }

        composable(route = "CVGA_newuserregistration"){ NewUserRegistration(navController = navController, useraccountviewmodel) }

        // This destination receives only the controller and no view model.
        composable(route = "CVGA_teesheet"){ ViewTeesheet(navController = navController) }

    }
}
