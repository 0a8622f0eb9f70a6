// Stand-in for Cloud Firestore (no registry serves the Firebase SDK here): an in-memory document
// store. Documents live at slash-separated paths (a leading or trailing "/" is accepted); objects
// are stored as field maps by reflection (PropertyName honoured, dates kept as Timestamp) and read
// back with toObject. Results come through real Task objects and snapshot listeners are called on
// the main thread, as with Firestore.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestore private constructor() {
    private val documents = sortedMapOf<String, Map<String, Any?>>()
    private val listeners = mutableListOf<Pair<String, EventListener<QuerySnapshot>>>()

    fun collection(path: String) = CollectionReference(this, normalize(path))

    /** Replaces every stored document with the given ones (path to field map). */
    fun seed(data: Map<String, Map<String, Any?>>) = synchronized(this) {
        documents.clear()
        data.forEach { (path, fields) -> documents[normalize(path)] = encode(fields) }
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path] }

    internal fun query(collection: String): QuerySnapshot = synchronized(this) {
        QuerySnapshot(documents.filterKeys { it.substringBeforeLast("/") == collection }
            .values.map { DocumentSnapshot(it) })
    }

    internal fun write(path: String, data: Map<String, Any?>?) {
        val parent = path.substringBeforeLast("/")
        deliver(synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = data
            listeners.filter { it.first == parent }
        })
    }

    /**
     * The error argument is always null here, while Firestore may pass an error such as a denied
     * permission.
     */
    internal fun listen(collection: String, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = collection to listener
        synchronized(this) { listeners.add(entry) }
        deliver(listOf(entry))
        return ListenerRegistration { synchronized(this) { listeners.remove(entry) } }
    }

    // Listeners hear of a change on the main thread, unless removed before it comes
    private fun deliver(entries: List<Pair<String, EventListener<QuerySnapshot>>>) = Handler(Looper.getMainLooper()).post {
        entries.filter { synchronized(this) { it in listeners } }.forEach { (collection, listener) -> listener.onEvent(query(collection), null) }
    }

    companion object {
        private val singleton by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = singleton

        internal fun normalize(path: String) = path.trim('/')

        /** An object or map as Firestore keeps it: a field map, dates as Timestamp. */
        internal fun encode(value: Any): Map<String, Any?> =
            if (value is Map<*, *>) value.entries.associate { (k, v) -> k.toString() to encodeValue(v) }
            else fields(value.javaClass).associate { (name, field) -> name to encodeValue(field.get(value)) }

        private fun encodeValue(value: Any?): Any? = when (value) {
            is Date -> Timestamp(value)
            is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to encodeValue(v) }
            is List<*> -> value.map { encodeValue(it) }
            else -> value
        }

        internal fun <T> decode(data: Map<String, Any?>, type: Class<T>): T {
            val obj = type.getDeclaredConstructor().newInstance()
            for ((name, field) in fields(type)) {
                if (!data.containsKey(name)) continue
                val value = data[name]
                field.set(obj, when {
                    value is Timestamp && field.type == Date::class.java -> value.toDate()
                    value is Number && (field.type == Int::class.java || field.type == Integer::class.java) -> value.toInt()
                    value is Number && (field.type == Long::class.java || field.type == java.lang.Long::class.java) -> value.toLong()
                    value is Number && (field.type == Double::class.java || field.type == java.lang.Double::class.java) -> value.toDouble()
                    value != null && field.type == String::class.java -> value.toString()
                    else -> value
                })
            }
            return obj
        }

        private fun fields(type: Class<*>): List<Pair<String, Field>> =
            type.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
                .map { it.isAccessible = true; (it.getAnnotation(PropertyName::class.java)?.value ?: it.name) to it }
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun document(id: String) = DocumentReference(db, "$path/${FirebaseFirestore.normalize(id)}")

    /**
     * Returns a Task already complete when made; Firestore's get completes it later, after reading
     * cache or server.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(db.query(path))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = db.listen(path, listener)
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(db.read(path)))

    /**
     * Stores the document before returning and gives a completed Task, where Firestore completes
     * it only once the server confirms the write.
     */
    fun set(value: Any): Task<Void> {
        db.write(path, FirebaseFirestore.encode(value))
        return Tasks.forResult(null)
    }

    /**
     * Keys are taken as top-level field names, while Firestore reads a dotted key such as "a.b" as
     * a path into a nested map.
     */
    fun update(fields: Map<String, Any?>): Task<Void> {
        val current = db.read(path) ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path"))
        db.write(path, current + FirebaseFirestore.encode(fields))
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void> {
        db.write(path, null)
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(private val fields: Map<String, Any?>?) {
    val data: Map<String, Any?>? get() = fields?.toMap()

    fun exists(): Boolean = fields != null

    fun <T> toObject(type: Class<T>): T? = fields?.let { FirebaseFirestore.decode(it, type) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}
