/*
 * Checks that Gson maps the story JSON's keys onto two story model classes through their
 * annotations. It also checks that the tags array, handled by JSONArrayAdapter, survives a plain
 * read and a write-then-read round trip.
 */
package com.org.AmarUjala.news.AUModel

import com.google.gson.Gson
import com.org.AmarUjala.news.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The story models read by Gson, as their annotations say: a story with its tags. */
@RunWith(AppTestRunner::class)
class StoryModelsTest {
  private val story = """{"_id":"s1","title_hn":"Rain in Delhi","full_slug":"delhi/rain","priority_new":2,
    "tags":[{"tagsname":"Monsoon","tags_url":"tags/monsoon"}]}"""

  @Test
  fun aStoryAndItsTagsAreReadAndWrittenBack() {
    val epaperStory = Gson().fromJson(story, Epaper_Stories_Model::class.java)
    assertEquals("Rain in Delhi", epaperStory.titleHn)
    // A key the JSON lacks leaves its field null.
    assertNull(epaperStory.gettitle_hn_geo())
    assertEquals("Monsoon", epaperStory.tags.getJSONObject(0).getString("tagsname"))

    // Writing and reading back exercises the adapter's write side: the tags must come back as an
    // array, not as a quoted string.
    val written = Gson().toJson(Gson().fromJson(story, Stories_Model::class.java))
    val again = Gson().fromJson(written, Stories_Model::class.java)
    assertEquals("delhi/rain", again.fullSlug)
    assertEquals("tags/monsoon", again.tags.getJSONObject(0).getString("tags_url"))
  }
}
