// Stand-in for the club blog's WordPress server (it can't be had here): a small HTTP server on this
// machine that serves the posts of a JSON file, in the WordPress REST form, at the feed URL.
package demo

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI

object BlogFeedServer {
    private var server: HttpServer? = null

    /** Serves postsFile at feedUrl (a localhost URL); a second call changes nothing. */
    @Synchronized
    fun start(feedUrl: String, postsFile: File) {
        if (server != null) return
        val url = URI(feedUrl)
        server = try {
            HttpServer.create(InetSocketAddress(url.host, url.port), 0)
        } catch (e: BindException) {
            return // already served, by an earlier start of this server in this process
        }
        server?.apply {
            // Any request under this path gets the whole file, whatever its method or query;
            // WordPress's REST API applies parameters such as page and per_page.
            createContext(url.path) { exchange ->
                val body = postsFile.readBytes()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }
}
