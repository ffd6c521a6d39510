package com.org.AmarUjala.news

import android.os.Looper
import android.view.View
import com.org.AmarUjala.news.AUWUtility.API
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NewBriefActivityTest {

  private fun stories(from: Int) = (from until from + 10).joinToString(",", "{\"stories\":[", "]}") {
    """{"image":"i$it.jpg","full_slug":"india-news/story-$it","highlights":"h$it","title_hn":"t$it",""" +
        """"description":"d$it","title_seo":"s$it","tags":[{"tagsname":"tag","tags_url":"tags/tag"}]}"""
  }

  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  @Test
  fun briefsOfACategoryLoadFromTheServerAndPageOnScroll() {
    val asked = Collections.synchronizedList(ArrayList<String>())
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
      val query = exchange.requestURI.toString()
      asked.add(query)
      val skip = Regex("skip=(\\d+)").find(query)?.groupValues?.get(1)?.toInt() ?: 0
      val body = (if (query.contains("hamburger-categories"))
        """{"items":[{"titles":"देश","link":"/india-news"}]}""" else stories(skip)).toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      val base = "http://127.0.0.1:${server.address.port}/"
      API.ElectionAPIDomain = base
      API.API_DOMAIN = base
      val activity = Robolectric.buildActivity(NewBriefActivity::class.java).setup().get()
      waitFor { activity.data_catagariesTittle.isNotEmpty() && activity.newsBriefAdapter != null }

      activity.clickNewsBrief(1)
      val categoryPages = { asked.count { it.contains("category=india-news") } }
      waitFor { categoryPages() > 0 && !activity.isLoading && activity.newsBriefAdapter?.itemCount == 10 * categoryPages() }
      val list = activity.newsBrief_RV!!
      val loaded = list.adapter!!.itemCount
      assertTrue(asked.toString(), asked.contains("/category-news-briefs?category=india-news&skip=0&limit=10") && loaded >= 10)

      list.scrollToPosition(loaded - 1)
      list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
      list.layout(0, 0, 480, 800)
      waitFor { list.adapter!!.itemCount == loaded + 10 }
      assertTrue(asked.toString(), asked.contains("/category-news-briefs?category=india-news&skip=$loaded&limit=10"))
      assertEquals(loaded + 10, list.adapter!!.itemCount)
    } finally {
      server.stop(0)
    }
  }
}
