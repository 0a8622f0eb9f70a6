// Loads the demo data set of stubs/demo into the stand-ins: the sign-in accounts, the Firestore
// documents and the Realtime Database tree of demo-data.json. A JSON object {"seconds": n} stands
// for a Firestore Timestamp.
package demo

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object DemoData {
    fun load(file: File) {
        val data = JSONObject(file.readText())
        val accounts = data.getJSONArray("accounts")
        FirebaseAuth.getInstance().seed((0 until accounts.length()).map { i ->
            accounts.getJSONObject(i).let { Triple(it.getString("email"), it.getString("password"), it.getString("uid")) }
        })
        @Suppress("UNCHECKED_CAST")
        FirebaseFirestore.getInstance().seed(value(data.getJSONObject("firestore")) as Map<String, Map<String, Any?>>)
        val database = data.getJSONObject("database")
        database.keys().forEach { FirebaseDatabase.getInstance().getReference(it).setValue(value(database.get(it))) }
    }

    private fun value(json: Any?): Any? = when {
        json is JSONObject && json.length() == 1 && json.has("seconds") -> Timestamp(json.getLong("seconds"), 0)
        json is JSONObject -> json.keys().asSequence().associateWith { value(json.get(it)) }
        json is JSONArray -> (0 until json.length()).map { value(json.get(it)) }
        json == JSONObject.NULL -> null
        else -> json
    }
}
