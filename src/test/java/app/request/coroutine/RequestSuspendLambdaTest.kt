/*
 * Checks RequestSuspendLambda and HttpClient against a local HttpServer on a free loopback port.
 * The server records each request line; it answers /ok with 200 "pong" and any other path with 500
 * "boom". The lambda is cast to a suspend block and run with runBlocking, so each run sends one
 * request and a client failure reaches the caller as an exception. HttpClient.process is also
 * called directly, to see what it writes into the ExecutionContext.
 */
package app.request.coroutine

import builder.HttpRequestBuilder
import client.HttpClient
import com.sun.net.httpserver.HttpServer
import context.ExecutionContext
import java.io.IOException
import java.net.InetSocketAddress
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestSuspendLambdaTest {
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which base reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestMethod + " " + exchange.requestURI)
            val ok = exchange.requestURI.path == "/ok"
            val body = (if (ok) "pong" else "boom").toByteArray()
            exchange.sendResponseHeaders(if (ok) 200 else 500, body.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    @Test
    fun theBlockSendsTheRequestEachTimeItRuns() {
        @Suppress("UNCHECKED_CAST")
        val block = RequestSuspendLambda(HttpClient(), HttpRequestBuilder("$base/ok", "POST"), null)
            as suspend CoroutineScope.() -> Unit
        // Running the same block twice sends two requests, so nothing in the lambda stops a second
        // run.
        runBlocking(block = block)
        runBlocking(block = block)
        assertEquals(listOf("POST /ok", "POST /ok"), requests)
    }

    @Test(expected = IOException::class)
    fun aFailureInsideTheClientReachesTheCaller() {
        // With the server stopped the connection fails, and the IOException must come out of
        // runBlocking.
        server.stop(0)
        @Suppress("UNCHECKED_CAST")
        runBlocking(block = RequestSuspendLambda(HttpClient(), HttpRequestBuilder("$base/ok"), null)
            as suspend CoroutineScope.() -> Unit)
    }

    @Test
    fun theClientStoresTheAnswerOrTheFailingStatus() {
        // A continuation that does nothing, since process is called outside a coroutine here and
        // the results are read from the context afterwards.
        val continuation = Continuation<Any?>(EmptyCoroutineContext) {}
        val answered = ExecutionContext(HttpRequestBuilder("$base/ok"), 2)
        HttpClient().process(answered, continuation)
        assertEquals(200 to "pong", answered.status to answered.body)
        val failing = ExecutionContext(HttpRequestBuilder("$base/fail"), 2)
        HttpClient().process(failing, continuation)
        assertEquals(500 to "boom", failing.status to failing.body)
    }
}
