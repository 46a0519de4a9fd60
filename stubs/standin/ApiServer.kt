// Stand-in for the platform's API server: GET /<path> answers <folder>/<path>.json, or 404.
package standin

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.*

object ApiServer {
    private var server: HttpServer? = null

    fun start(baseUrl: String, folder: File) {
        val url = URL(baseUrl)
        server = server ?: HttpServer.create(InetSocketAddress(url.host, url.port), 0).apply {
            createContext("/") {
                val body = File(folder, it.requestURI.path + ".json").takeIf(File::isFile)?.readBytes()
                it.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let(it.responseBody::write)
                it.close()
            }
            start()
        }
    }
}
