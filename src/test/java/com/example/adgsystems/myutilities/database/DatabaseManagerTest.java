/*
 * Tests DatabaseManager over the real PriceReader schema from DatabaseHelper, using
 * global_settings as scratch space. Inserts must return new row ids, and update and delete must
 * return row counts. A query with no rows must return null, and each new query must close the
 * previous cursor. ExportDataBase must copy the database file byte for byte to external storage
 * and show a toast.
 */
package com.example.adgsystems.myutilities.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Robolectric gives each test a fresh application and database, so row ids start at 1.
     */
    private final DatabaseManager manager = new DatabaseManager(activity, new DatabaseHelper(activity));

    private long insertIp(String ip) {
        ContentValues values = new ContentValues();
        values.put("ip", ip);
        return manager.insert("global_settings", null, values);
    }

    @Test
    public void writesGiveRowIdsAndCounts() {
        assertEquals(1, insertIp("a"));
        assertEquals(2, insertIp("b"));
        manager.execSQL("insert into global_settings (ip) values (?)", new String[]{"c"});

        ContentValues values = new ContentValues();
        values.put("ip", "z");
        // The rows are a, b and c. The condition ip <> a matches b and c, giving 2.
        assertEquals(2, manager.update("global_settings", values, "ip <> ?", new String[]{"a"}));
        // A null where clause deletes all three rows.
        assertEquals(3, manager.delete("global_settings", null, null));
    }

    @Test
    public void emptyResultIsNullAndANewQueryClosesTheLastCursor() {
        assertNull(manager.query("global_settings", null, null, null));
        insertIp("a");
        insertIp("b");

        Cursor first = manager.query("global_settings", new String[]{"ip"}, null, null, "ip desc");
        // The cursor is expected to sit on its first row already, since getString is called
        // without moveToFirst. Sorting by ip desc puts b first.
        assertEquals("b", first.getString(0));
        Cursor second = manager.rawQuery("select count(*) from global_settings");
        assertTrue(first.isClosed());
        assertEquals(2, second.getInt(0));
        assertNull(manager.query("global_settings", null, "ip = ?", new String[]{"x"}));
        assertTrue(second.isClosed());
    }

    @Test
    public void exportCopiesTheDatabaseFileToExternalStorage() throws Exception {
        insertIp("a");
        // Relative path under the data directory, where the export reads from.
        String path = "data/" + activity.getPackageName() + "/databases/PriceReader.db";
        File database = new File(Environment.getDataDirectory(), path);
        database.getParentFile().mkdirs();
        // The database Robolectric opened lives elsewhere, so its bytes are copied to that path
        // first.
        Files.copy(activity.getDatabasePath("PriceReader.db").toPath(), database.toPath(), StandardCopyOption.REPLACE_EXISTING);

        ExportDataBase.export(activity, path, "backup.db");

        File backup = new File(Environment.getExternalStorageDirectory(), "backup.db");
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backup.toPath()));
        assertEquals("Base de datos exportada", ShadowToast.getTextOfLatestToast());
    }
}
