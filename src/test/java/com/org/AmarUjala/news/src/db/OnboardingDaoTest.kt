package com.org.AmarUjala.news.src.db

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.src.entity.AuCity
import com.org.AmarUjala.news.src.entity.AuOnboardingDetail
import com.org.AmarUjala.news.src.entity.AuSubject
import com.org.AmarUjala.news.src.viewmodel.OnboardingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class OnboardingDaoTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The in-memory database is new for each test instance. Main-thread queries are allowed because
   * the test queries on its own thread.
   */
  private val db = Room.inMemoryDatabaseBuilder(app, OnboardingDatabase::class.java).allowMainThreadQueries().build()

  /**
   * Every column is read as a string, so boolean columns come back as "0" or "1". A query with no
   * rows gives an empty list.
   */
  private fun rows(sql: String): List<List<String?>> = db.openHelper.readableDatabase.query(sql).use { cursor ->
    generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).map { cursor.getString(it) } else null }.toList()
  }

  @Test
  fun aRowWithTheSameKeyIsReplacedAndDeleteAllEmptiesTheTable() {
    db.auCityDao().insert(AuCity("Lucknow", "लखनऊ", "lucknow", "city", "lucknow"))
    // The second Lucknow row replaces the first instead of adding a duplicate, so only two rows
    // remain: Agra and the new Lucknow.
    db.auCityDao().insertAll(listOf(AuCity("Lucknow", "लखनऊ नगर", "lucknow", "city", "lko"), AuCity("Agra", "आगरा", "agra", "city", "agra")))
    assertEquals(listOf(listOf("agra", "आगरा", "agra"), listOf("lucknow", "लखनऊ नगर", "lko")),
        rows("SELECT citySlug, titleHindi, epaperSlug FROM city_table ORDER BY citySlug"))
    db.auSubjectDao().insert(AuSubject("cricket", "क्रिकेट"))
    db.auSubjectDao().insertAll(listOf(AuSubject("cricket", "खेल")))
    assertEquals(listOf(listOf("cricket", "खेल")), rows("SELECT titleEnglish, titleHindi FROM subject_table"))

    db.auCityDao().deleteAll()
    db.auSubjectDao().deleteAll()
    assertEquals(emptyList<Any>(), rows("SELECT * FROM city_table") + rows("SELECT * FROM subject_table"))
  }

  @Test
  fun theStepsRecordTheirFlagsActionAndChoiceForTheUserAndStartingAgainKeepsThem() {
    // The INSTANCE singleton is swapped for the in-memory database so code that reads it writes
    // here. The finally block restores it for other tests.
    val instance = OnboardingDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    val previous = instance.get(null)
    instance.set(null, db)
    try {
      LoginSession(app).createLoginSession("u-1", "t-1", "u-1", "Asha", "", "")
      // The user's row has to exist before the view model updates it.
      db.auOnboardingDao().initialize(AuOnboardingDetail("u-1"))
      val viewModel = OnboardingViewModel(app)
      viewModel.setSelectedAuCity(AuCity("Lucknow", "लखनऊ", "lucknow", "city", "lucknow"))
      viewModel.setSubjectSelected(AuSubject("cricket", "क्रिकेट"), true)
      viewModel.setCityOnboardingComplete("CONTINUE")
      viewModel.setSubjectOnboardingComplete("SKIP")
      viewModel.setOnboardingNetworkComplete(ProcessLifecycleOwner.get(), true)
      val query = "SELECT isCityObComplete, cityObAction, selectedCity, isSubjectObComplete, subjectObAction, selectedSubjects, " +
          "isOnboardingNetworkComplete FROM onboarding_detail_table WHERE userId = 'u-1'"
      val deadline = System.currentTimeMillis() + 10_000
      // The writes are asynchronous. Polling continues until both actions (columns 1 and 4) are
      // set and the network flag (column 6) is no longer "0".
      while (rows(query).single().let { it[1] == null || it[4] == null || it[6] == "0" } && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }

      // Initializing again for the same user must keep the recorded flags, actions and choices,
      // not reset them.
      db.auOnboardingDao().initialize(AuOnboardingDetail("u-1"))
      val row = rows(query).single()
      assertEquals(listOf("1", "CONTINUE", "1", "SKIP", "1"), listOf(row[0], row[1], row[3], row[4], row[6]))
      // Only the slugs' presence is checked in the stored choices, not their exact format.
      assertTrue(row[2]!!.contains("lucknow") && row[5]!!.contains("cricket"))
    } finally {
      instance.set(null, previous)
    }
  }
}
