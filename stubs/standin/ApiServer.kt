// Stand-in for the platform's API server, which can't be had here: on the host and port of the
// app's api_base_url it serves the JSON files of a data folder by path (GET /programs/75/media
// answers <folder>/programs/75/media.json), 404 when there is none.
package standin

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

object ApiServer {
    private var server: HttpServer? = null

    fun start(baseUrl: String, folder: File) {
        if (server != null) return
        val url = URL(baseUrl)
        server = HttpServer.create(InetSocketAddress(url.host, url.port), 0).apply {
            createContext("/") { exchange ->
                val file = File(folder, exchange.requestURI.path + ".json")
                val body = if (file.isFile) file.readBytes() else null
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            start()
        }
    }
}
