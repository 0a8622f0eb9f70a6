/*
 * Holds the signed-in member in one process-wide object that screens read directly. Only setUser
 * writes it, and clearUser resets every field through setUser.
 */
package com.zaldelio.fullswinggolf.utils

// The signed-in member, as the screens need it; cleared on sign-out.
object LoggedInUser {
    var uid = ""
        private set
    var firstname = ""
        private set
    var lastname = ""
        private set
    var email = ""
        private set
    var profilepictureURL = ""
        private set
    var isuseralreadyloggedIn = false
        private set
    // The member's tournament team, sent when registering for a tournament
    var teamname = ""
        private set

    /**
     * All seven fields are replaced in one call, and usertournamentname is stored as teamname.
     */
    fun setUser(uid: String, firstname: String, lastname: String, email: String, profilepictureURL: String, isloggedin: Boolean, usertournamentname: String) {
        this.uid = uid
        this.firstname = firstname
        this.lastname = lastname
        this.email = email
        this.profilepictureURL = profilepictureURL
        this.isuseralreadyloggedIn = isloggedin
        this.teamname = usertournamentname
    }

    /**
     * Resets to empty strings and false, the same values the fields start with.
     */
    fun clearUser() {
        setUser("", "", "", "", "", false, "")
    }
}
