// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): accounts held in
// memory by email. It refuses a blank or unknown email, a wrong password, a password under six
// characters and an email already taken.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(val uid: String, val email: String) {
    fun delete(): Task<Void> {
        FirebaseAuth.getInstance().remove(this)
        return Tasks.forResult(null)
    }
}

class AuthResult internal constructor(val user: FirebaseUser)

class FirebaseAuth private constructor() {
    private class Account(val password: String, val user: FirebaseUser)

    private val accounts = mutableMapOf<String, Account>()

    var currentUser: FirebaseUser? = null
        private set

    /** Replaces all accounts with the given ones (email, password, uid) and signs out. */
    fun seed(newAccounts: List<Triple<String, String, String>>) = synchronized(this) {
        accounts.clear()
        currentUser = null
        newAccounts.forEach { (email, password, uid) -> accounts[email] = Account(password, FirebaseUser(uid, email)) }
    }

    /**
     * Returns a Task complete at once, where Firebase completes it only after its server answers.
     */
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val account = accounts[email.trim()]
        when {
            email.isBlank() -> Tasks.forException(IllegalArgumentException("The email address is empty."))
            account == null -> Tasks.forException(Exception("There is no user record corresponding to this identifier."))
            account.password != password -> Tasks.forException(Exception("The password is invalid."))
            else -> {
                currentUser = account.user
                Tasks.forResult(AuthResult(account.user))
            }
        }
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val address = email.trim()
        when {
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(address) -> Tasks.forException(IllegalArgumentException("The email address is badly formatted."))
            password.length < 6 -> Tasks.forException(Exception("The password must be 6 characters long or more."))
            accounts.containsKey(address) -> Tasks.forException(Exception("The email address is already in use by another account."))
            else -> {
                val user = FirebaseUser(UUID.randomUUID().toString(), address)
                accounts[address] = Account(password, user)
                currentUser = user
                Tasks.forResult(AuthResult(user))
            }
        }
    }

    /**
     * Sends no email: it only checks that the account exists.
     */
    fun sendPasswordResetEmail(email: String): Task<Void> = synchronized(this) {
        when {
            email.isBlank() -> Tasks.forException(IllegalArgumentException("The email address is empty."))
            !accounts.containsKey(email.trim()) -> Tasks.forException(Exception("There is no user record corresponding to this identifier."))
            else -> Tasks.forResult(null)
        }
    }

    fun signOut() {
        currentUser = null
    }

    internal fun remove(user: FirebaseUser) = synchronized(this) {
        accounts.remove(user.email)
        if (currentUser?.uid == user.uid) currentUser = null
    }

    companion object {
        private val singleton by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = singleton
    }
}
