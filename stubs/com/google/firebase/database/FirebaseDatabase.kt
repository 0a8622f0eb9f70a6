// Stand-in for the Firebase Realtime Database (no registry serves the Firebase SDK here): one
// in-memory tree of values (maps, lists, strings, numbers) read and written at slash-separated paths.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DataSnapshot internal constructor(val value: Any?) {
    fun exists(): Boolean = value != null

    fun child(path: String): DataSnapshot = path.trim('/').split('/').fold(this) { node, name ->
        DataSnapshot(when (val v = node.value) {
            is Map<*, *> -> v[name]
            is List<*> -> name.toIntOrNull()?.let { v.getOrNull(it) }
            else -> null
        })
    }

    val children: List<DataSnapshot>
        get() = when (val v = value) {
            is Map<*, *> -> v.values.map { DataSnapshot(it) }
            is List<*> -> v.map { DataSnapshot(it) }
            else -> emptyList()
        }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: String) {
    fun get(): Task<DataSnapshot> = Tasks.forResult(db.root().child(path))

    /**
     * Stores the value as given and keeps a key set to null, where Firebase converts objects to
     * maps and removes a location set to null.
     */
    fun setValue(value: Any?): Task<Void> {
        db.set(path.trim('/').split('/').filter { it.isNotEmpty() }, value)
        return Tasks.forResult(null)
    }
}

class FirebaseDatabase private constructor() {
    private var tree: Any? = null

    fun getReference(path: String) = DatabaseReference(this, path)

    internal fun root() = synchronized(this) { DataSnapshot(tree) }

    internal fun set(path: List<String>, value: Any?) = synchronized(this) { tree = replace(tree, path, value) }

    private fun replace(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = (node as? Map<*, *>)?.entries?.associate { (k, v) -> k.toString() to v } ?: emptyMap()
        return map + (path[0] to replace(map[path[0]], path.drop(1), value))
    }

    companion object {
        private val singleton by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = singleton
    }
}
