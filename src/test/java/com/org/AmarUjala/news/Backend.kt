package com.org.AmarUjala.news

import com.org.AmarUjala.news.AUWUtility.API
import java.util.Collections
import kotlin.concurrent.thread

/**
 * The backend stand-in (stubs/backend/server.py) on a free port of this machine, with the app's
 * services pointed at it (API.setBackendUrl). [log] holds what it printed: each request, and what
 * it sends as an SMS would (an OTP) or keeps.
 */
class Backend : AutoCloseable {
  /**
   * The "0" asks the server for a free port. Merging stderr puts its errors in the log as well.
   */
  private val process = ProcessBuilder("python3", "stubs/backend/server.py", "0").redirectErrorStream(true).start()
  val log: MutableList<String> = Collections.synchronizedList(mutableListOf())
  val url: String

  init {
    val output = process.inputStream.bufferedReader(Charsets.UTF_8)
    // The first line must be the "listening on <url>" banner; readLine blocks until the server
    // prints it.
    url = output.readLine().substringAfter("listening on ")
    // Draining the output keeps the server from blocking on a full pipe. The thread ends when the
    // process closes its stream.
    thread(isDaemon = true) { output.forEachLine { log += it } }
    API.setBackendUrl(url)
  }

  /** The log's lines that start with [prefix], in order. */
  fun logged(prefix: String): List<String> = synchronized(log) { log.filter { it.startsWith(prefix) } }

  /** The last OTP sent to that number, as the SMS in the log brings it. */
  fun otpSentTo(countryCode: String, mobile: String): String =
      logged("SMS to +$countryCode$mobile: ").last().substringAfter(": ").substringBefore(" ")

  /**
   * Ends the server process; `use` blocks call this even when a test fails.
   */
  override fun close() = process.destroy()
}
