package com.org.AmarUjala.news.login

import com.org.AmarUjala.news.api.ApiConstants_l
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONObject

/**
 * The SSO service on loopback for the login tests: it knows the users it is given and answers the
 * login, OTP and registration calls by checking the form it is sent against them, and gives the
 * onboarding list (one city, one topic) that a new registration asks for, and takes the chosen
 * preferences and push topics that onboarding sends.
 */
class SsoServer(private val users: List<Map<String, String>>) : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
  val otps = mutableMapOf<String, String>()
  val requests = mutableListOf<Pair<String, Map<String, String>>>()

  init {
    server.createContext("/") { exchange -> answer(exchange) }
    server.start()
    ApiConstants_l.BASE_URL = "http://127.0.0.1:${server.address.port}/"
  }

  private fun answer(exchange: HttpExchange) {
    val path = exchange.requestURI.path.removePrefix("/")
    val form = parse(exchange.requestHeaders.getFirst("Content-Type") ?: "", exchange.requestBody.readBytes().toString(Charsets.UTF_8))
    synchronized(requests) { requests += path to form }
    val (code, body) = when (path) {
      ApiConstants_l.loginEmailPassword ->
        users.find { it["email"] == form["username"] }?.let {
          if (it["password"] == form["password"]) 200 to loginBody(it) else 401 to """{"status":401,"message":"Incorrect password"}"""
        } ?: (404 to """{"status":404,"message":"No account with this email"}""")
      ApiConstants_l.nkitSendOtp ->
        if (users.any { it["mobile"] == form["mobile"] }) {
          otps[form["mobile"]!!] = "4321"
          200 to """{"status":200,"message":"OTP sent"}"""
        } else 404 to """{"status":404,"message":"Unknown number"}"""
      ApiConstants_l.nkitVerifyOtp ->
        users.find { it["mobile"] == form["mobile"] && otps[form["mobile"]] == form["otp"] }
            ?.let { 200 to loginBody(it) } ?: (200 to """{"status":400,"message":"Wrong OTP"}""")
      ApiConstants_l.registerNKit ->
        users.find { it["token"] == form["token"] }
            ?.let { 200 to loginBody(it + mapOf("name" to form["name"]!!, "register" to "0")) }
            ?: (401 to """{"status":401,"message":"Token Invalid or Expired"}""")
      ApiConstants_l.forgetEmailPassword ->
        if (users.any { it["email"] == form["email"] }) 200 to """{"status":200,"message":"Reset link sent to ${form["email"]}"}"""
        else 404 to """{"status":404,"message":"No account with this email"}"""
      "v1/onboarding/location" -> 200 to """{"status":true,"onboarding":{"city_list":[{"city":"Lucknow","city_hi":"लखनऊ",""" +
          """"city_slug":"lucknow","type":"city","epaper_slug":"lucknow"}],"topic_list":[{"slug":"cricket","title":"क्रिकेट"}]}}"""
      "v3/update-user-preference" -> 200 to """{"status":200,"message":"Preferences saved"}"""
      "fcm/update-topics" -> 200 to """{"status":"ok"}"""
      else -> 404 to """{"status":404,"message":"no such call"}"""
    }
    val bytes = body.toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
  }

  private fun loginBody(user: Map<String, String>) =
      """{"status":200,"message":"ok","user":{"user_id":"${user["id"]}","token":"${user["token"]}","first_name":"${user["name"]}",
         "is_first_time_user":false,"register":${user["register"] ?: 0},"phone":{"national_number":"${user["mobile"]}","number":"+91${user["mobile"]}"}}}"""

  private fun parse(contentType: String, body: String): Map<String, String> =
      if (contentType.startsWith("multipart/form-data")) {
        Regex("name=\"([^\"]+)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", RegexOption.DOT_MATCHES_ALL)
            .findAll(body).associate { it.groupValues[1] to it.groupValues[2] }
      } else if (contentType.startsWith("application/json")) {
        JSONObject(body).let { json -> json.keys().asSequence().associateWith { json.get(it).toString() } }
      } else {
        body.split("&").filter { "=" in it }.associate {
          URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
      }

  override fun close() = server.stop(0)
}
