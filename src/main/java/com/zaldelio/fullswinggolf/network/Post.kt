/*
 * Downloads a WordPress REST posts feed and turns each JSON object into a Post, whose
 * Title.decoded converts the rendered HTML title to plain text every time it is read. fetchPosts
 * does blocking network I/O, so Android requires it to run off the main thread.
 */
package com.zaldelio.fullswinggolf.network

import android.text.Html
import android.util.Log
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL

// A blog post as the WordPress REST feed gives it: {"title":{"rendered":...},"link":...}
data class Post(val title: Title, val link: String)

data class Title(val rendered: String) {
    // The title text with its HTML entities decoded
    val decoded: String
        get() = Html.fromHtml(rendered, Html.FROM_HTML_MODE_LEGACY).toString()
}

// The posts of the feed at feedUrl; none when it can't be read.
fun fetchPosts(feedUrl: String): List<Post> = try {
    val connection = URL(feedUrl).openConnection() as HttpURLConnection
    try {
        // The body must be one JSON array. A post without title.rendered or link throws, and the
        // outer catch then returns an empty list instead of the posts read so far.
        val posts = JSONArray(connection.inputStream.bufferedReader().use { it.readText() })
        (0 until posts.length()).map { i ->
            val post = posts.getJSONObject(i)
            Post(Title(post.getJSONObject("title").getString("rendered")), post.getString("link"))
        }
    } finally {
        // Runs whether parsing succeeded or threw.
        connection.disconnect()
    }
} catch (e: Exception) {
    Log.e("fetchPosts", "❌ Error loading the blog feed: ${e.localizedMessage}")
    emptyList()
}
