// Stand-in for Cloud Storage for Firebase (no registry serves the Firebase SDK here): it keeps the
// bytes it is given as files under a local folder and hands back their file: Uri.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class StorageReference internal constructor(private val file: File) {
    fun child(path: String) = StorageReference(File(file, path.trim('/')))

    fun putBytes(bytes: ByteArray): Task<Void> {
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return Tasks.forResult(null)
    }

    /**
     * Gives a local file: Uri, where Firebase gives an HTTPS download URL.
     */
    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(Exception("Object does not exist at location."))
}

class FirebaseStorage private constructor() {
    val reference = StorageReference(File(System.getProperty("java.io.tmpdir"), "firebase-storage"))

    companion object {
        private val singleton by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = singleton
    }
}
