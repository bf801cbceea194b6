package client

import context.ExecutionContext
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation

class HttpClient {
    /**
     * Sends the context's request and stores the response on it. The exchange is blocking, so it
     * returns at once when done and never suspends; an I/O failure is thrown to the caller.
     */
    fun process(context: ExecutionContext, continuation: Continuation<Any?>): Any? {
        val connection = URL(context.request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = context.request.method
            // Reading the status performs the exchange; an I/O failure is thrown from here.
            context.status = connection.responseCode
            // Statuses of 400 and above are read from the error stream, which may be null and then
            // leaves body null.
            val stream = if (context.status < 400) connection.inputStream else connection.errorStream
            context.body = stream?.bufferedReader()?.use { it.readText() }
        } finally {
            // Runs even when reading fails.
            connection.disconnect()
        }
        return Unit
    }
}
