/*
 * Declares the app's Room database over ten entity tables at schema version 8. It registers the
 * city and subject converters for columns that hold objects and hands out one shared instance per
 * process through getOnboardingDatabase. Each abstract accessor returns the DAO for one table
 * group. Room rejects blocking queries on the main thread by default, so databaseWriteExecutor
 * offers a shared pool for that work.
 */
package com.org.AmarUjala.news.src.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.org.AmarUjala.news.aumenu.dao.AuDynamicMenuDao;
import com.org.AmarUjala.news.aumenu.dao.AuFixedMenuDao;
import com.org.AmarUjala.news.aumenu.dao.PreferredMenuDao;
import com.org.AmarUjala.news.aumenu.entity.AuDynamicMenu;
import com.org.AmarUjala.news.aumenu.entity.AuFixedMenu;
import com.org.AmarUjala.news.aumenu.entity.PreferredMenu;
import com.org.AmarUjala.news.src.entity.AuCity;
import com.org.AmarUjala.news.src.entity.AuNotification;
import com.org.AmarUjala.news.src.entity.AuNotificationWord;
import com.org.AmarUjala.news.src.entity.AuOfflineEpaperWord;
import com.org.AmarUjala.news.src.entity.AuOfflineImagesEpaperWord;
import com.org.AmarUjala.news.src.entity.AuOnboardingDetail;
import com.org.AmarUjala.news.src.entity.AuSubject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * exportSchema is false, so no schema file is written at build time. Raising version without a
 * matching migration triggers the destructive fallback set in the builder.
 */
@Database(entities = {
        AuCity.class, AuSubject.class, AuOnboardingDetail.class, AuNotification.class,
        AuNotificationWord.class, AuOfflineEpaperWord.class, AuOfflineImagesEpaperWord.class,
        AuFixedMenu.class, AuDynamicMenu.class, PreferredMenu.class
}, version = 8, exportSchema = false)
@TypeConverters(value = {
        AuCityTypeConverter.class,
        AuSubjectTypeConverter.class
})
public abstract class OnboardingDatabase extends RoomDatabase {

    public abstract AuCityDao auCityDao();
    public abstract AuSubjectDao auSubjectDao();
    public abstract AuOnboardingDao auOnboardingDao();
    public abstract AuNotificationDao auNotificationDao();
    public abstract AuNotificationWordDao auNotificationWordDao();
    public abstract AuOfflineEpaperDao auOfflineWordDao();
    public abstract AuOfflineImagesEpaperDao auOfflineImagesWordDao();

    public abstract AuFixedMenuDao auFixedMenuDao();
    public abstract AuDynamicMenuDao auDynamicMenuDao();
    public abstract PreferredMenuDao preferredMenuDao();

    // Up to eight database tasks can run in parallel on the pool below, which nothing here ever
    // shuts down.
    private static final int NUMBER_OF_THREADS = 8;

    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    // volatile makes the fully built instance visible to other threads as soon as the locked block
    // assigns it.
    private static volatile OnboardingDatabase INSTANCE;

    public static OnboardingDatabase getOnboardingDatabase(Context context) {
        if (INSTANCE == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            synchronized (OnboardingDatabase.class) {
                // Building from the application context keeps this process-wide singleton from
                // holding on to an Activity. The bundled asset is copied only when no database
                // file exists yet.
                if (INSTANCE == null) {
                    // Prepopulated from the bundled asset; schema changes wipe the data
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), OnboardingDatabase.class,
                                    "onboarding_database")
                            .createFromAsset("onboarding_database")
                            .fallbackToDestructiveMigration()
                            .build();

                }
            }
        }
        // Every later call returns this same object, so the context argument matters only on the
        // first call.
        return INSTANCE;
    }
}
