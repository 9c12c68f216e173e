/*
 * Robolectric tests of the `com.orm` storage for `MesContacts` and `MesEmMessage`. The first test
 * saves, updates and deletes rows and reads them back with `Select` queries after a second
 * `initialize`, which plays the app restarting. The second builds an old, narrower `MesContacts`
 * table directly with SQLite before the ORM starts, then checks that a column the table lacked can
 * be saved and read.
 */
package com.game.hl.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.orm.ActiveAndroid;
import com.orm.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MesContactsStoreTest {

    /** A contact saved through the ORM is found by the app's own query after the app restarts. */
    @Test
    public void savedContactReadsBackAfterRestart() {
        Application app = RuntimeEnvironment.getApplication();
        // The ORM must be initialized before any model is saved.
        ActiveAndroid.initialize(app);
        MesContacts contact = new MesContacts();
        contact.mineId = "100";
        contact.userId = "200";
        contact.name = "first";
        contact.isStar = true;
        contact.startTime = 1234567890123L;
        contact.save();
        MesContacts other = new MesContacts();
        other.mineId = "100";
        other.userId = "201";
        // A second contact under the same `mineId`, so the count query below must return 2.
        other.save();
        contact.name = "renamed";
        // Saving the same object again updates its row instead of adding one; the id check below
        // proves it.
        contact.save();
        MesEmMessage message = new MesEmMessage();
        message.type = 10;
        message.money = 1.5f;
        message.save();

        // Initializing again stands in for the restart; the reads below go to the stored rows.
        ActiveAndroid.initialize(app);

        MesContacts back = new Select().from(MesContacts.class).where("mineId = ?", "100").and("userId = ?", "200")
                .executeSingle();
        assertNotNull(back);
        assertEquals(contact.getId(), back.getId());
        assertEquals("renamed", back.name);
        assertTrue(back.isStar);
        assertEquals(1234567890123L, back.startTime);
        // The same filter is written with an explicit `String[]` argument list.
        assertEquals(2, new Select().all().from(MesContacts.class).where("mineId = ?", new String[]{"100"}).execute().size());
        // The value is bound as a parameter, so the quotes in it match no `userId` and nothing
        // comes back.
        assertNull(new Select().from(MesContacts.class).where("userId = ?", "200' OR '1'='1").executeSingle());
        List<MesEmMessage> messages = new Select().all().from(MesEmMessage.class).where("type = ?", 10).execute();
        assertEquals(1, messages.size());
        // A delta of 0 requires the float to read back exactly.
        assertEquals(1.5f, messages.get(0).money, 0f);

        back.delete();
        assertNull(new Select().from(MesContacts.class).where("mineId = ?", "100").and("userId = ?", "200").executeSingle());
    }

    /** A table left by an older version with fewer columns gets the missing ones on first use. */
    @Test
    public void olderTableGetsTheMissingColumns() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the ORM's own database file by its name before the ORM touches it, so the ORM
        // finds an existing table.
        SQLiteDatabase old = app.openOrCreateDatabase(ActiveAndroid.DATABASE_NAME, 0, null);
        // The old table has only the id and two key columns.
        old.execSQL("CREATE TABLE MesContacts (Id INTEGER PRIMARY KEY AUTOINCREMENT, mineId TEXT, userId TEXT)");
        old.execSQL("INSERT INTO MesContacts (mineId, userId) VALUES ('1', '2')");
        // Closed so that the ORM opens the file itself.
        old.close();
        ActiveAndroid.initialize(app);

        MesContacts back = new Select().from(MesContacts.class).where("mineId = ?", "1").executeSingle();
        // `label` is not in the old table, so saving it and reading it back shows that the column
        // was added.
        back.label = "star";
        back.save();

        assertEquals("star", ((MesContacts) new Select().from(MesContacts.class).where("userId = ?", "2").executeSingle()).label);
    }
}
