/*
 * Checks that starting the app under Robolectric already opens its local SQLite database, and that
 * the set of tables in it is exactly the expected list.
 */
package com.renverix.mate.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;

import com.renverix.mate.video.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app opens its database at start, with every table the stores use. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void appOpensDatabaseWithAllTablesAtStart() {
        // Confirms the App instance is the application Robolectric created, so the session read
        // below comes from app start and not from the test.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        List<String> tables = new ArrayList<>();
        // Filters out SQLite's internal tables and Android's metadata table, leaving only the
        // app's own tables.
        try (Cursor c = App.getInstance().getDaoSession().getDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ? ORDER BY name",
                new String[]{"table", "sqlite_%", "android_metadata"})) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // The query sorts by name, so a new table must be added here in its alphabetical place.
        assertEquals(Arrays.asList("CAPTURE_ENTITY", "COLLECTION_ENTITY", "CUSTOM_GROUP_ENTITY", "DEVICE_NUM_ENTITY",
                "DOWNLOAD_ENTITY", "FAVORITE_DEVICE", "GROUPING_ENTITY", "GROUP_DEVICE_ENTITY", "HISTORICAL_ENTITY",
                "REQUEST_PERMISSION_RECORD_BEAN", "SEARCH", "UPLOAD_IMAGE_RECORD_BEAN", "USER_PWD_ENTITY"), tables);
    }
}
