/*
 * Stand-in for the rating prompt's config server (not to be had here): a small HTTP server on
 * this machine answering POST /goodReputationGui/findJson with its own settings, whether the
 * prompt is open and the percentage of starts that show it.
 */
package server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class GradeServer private constructor(private val http: HttpServer) {

    companion object {
        fun start(open: Boolean, probability: Int, port: Int = 0): GradeServer {
            val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
            val server = GradeServer(http)
            http.createContext("/goodReputationGui/findJson") { exchange ->
                server.asked++
                val body = """{"code":"200","data":{"main":{"open":$open,"probability":$probability}}}""".toByteArray()
                exchange.sendResponseHeaders(if (exchange.requestMethod == "POST") 200 else 405, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            http.start()
            return server
        }
    }

    /** How many times the app asked. */
    @Volatile
    var asked = 0
        private set

    /** The config URL as the app asks it. */
    val url get() = "http://localhost:${http.address.port}/goodReputationGui/findJson?appName=eyecare&os=android"

    fun stop() = http.stop(0)
}
