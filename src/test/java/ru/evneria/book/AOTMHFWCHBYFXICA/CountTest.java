/*
 * Checks the pagination that CountIntentService writes into BookDB. The first test goes through
 * the real launch and its services. It then checks the contents rows, that each part's text pages
 * cover its raw text exactly, the picture and type 2 rows, the stored page count and the progress
 * broadcasts. The second test sets tiny screen metrics and runs the service directly, to check
 * that pages cut text mid-word and run on. read, the row helpers and number give the values those
 * checks compare.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import ru.evneria.book.AOTMHFWCHBYFXICA.load.StartActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.BookDB;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.CountIntentService;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetSetting;

/** Pagination into pages_table and contents_table. */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void countFillsBothTablesStoresTheResultAndReportsProgress() throws Exception {
        Activity loader = App.launch();
        App.runServices(loader);

        SQLiteDatabase db = new BookDB(app).getReadableDatabase();
        Cursor contents = db.rawQuery("SELECT name_chapter, start_page FROM contents_table ORDER BY _id", null);
        assertEquals(5, contents.getCount());
        for (int part = 0; contents.moveToNext(); part++) {
            assertEquals(Constants.TitleChapter[part], contents.getString(0));
            // A chapter starts at the smallest _id among its part's rows that have a non-empty
            // filename_part.
            assertEquals(firstRowOf(db, part), contents.getInt(1));
        }
        assertCovered(db);

        Cursor picture = db.rawQuery("SELECT _id, number_part FROM pages_table WHERE type_page = 1", null);
        assertTrue(picture.moveToFirst());
        // type_page 1 marks a picture row, and the first one belongs to part 1.
        assertEquals(1, picture.getInt(1));
        // The row right after part 0's last text row must have type_page 2.
        Cursor ad = db.rawQuery("SELECT type_page FROM pages_table WHERE _id = ?",
                new String[] {String.valueOf(lastTextRowOf(db, 0) + 1)});
        assertTrue(ad.moveToFirst());
        assertEquals(2, ad.getInt(0));

        SharedPreferences prefs = app.getSharedPreferences("apppref", 0);
        // selectstart is 1 after a count; ReaderTest sets it to 2 to get the recount loader.
        assertEquals(1, prefs.getInt("selectstart", 0));
        assertEquals(count(db), prefs.getInt("numberpages", 0));
        assertEquals(count(db), Constants.numPages);

        List<Integer> progress = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            progress.add(sent.getIntExtra(Constants.EXTRA_KEY_OUT, 0));
        }
        // There is one extra per broadcast, in send order. The final 2 is the same value
        // ReaderTest.countEnds sends to mark the end.
        assertEquals(List.of(1, 1, 2), progress);
        // countPages is back to 0, which About and the tap handling read as no count running.
        assertEquals(0, Constants.countPages);
    }

    @Test
    public void longParagraphsGoOnToTheNextPageAndWideWordsAreCut() throws Exception {
        // The loader is skipped here, so its preferences and the book parts are set up by hand
        // before the service runs.
        StartActivity.sPref = app.getSharedPreferences("apppref", 0);
        GetSetting.loadPartsBook(app);
        Constants.screenWidth = 10; // one pixel a character here: "остановился " is cut
        // With one line a page, the first page holds only 16 characters, and part 0 needs more
        // than three text rows.
        Constants.maxLineCount = 1;
        Constants.pixelSizeFont = 18;
        Robolectric.buildIntentService(CountIntentService.class, new Intent()).create().handleIntent();

        SQLiteDatabase db = new BookDB(app).getReadableDatabase();
        assertCovered(db);
        String part1 = read(0);
        Cursor first = db.rawQuery("SELECT first_char_page, len_page FROM pages_table WHERE _id = 1", null);
        assertTrue(first.moveToFirst());
        assertEquals("Автобус останови", part1.substring(0, first.getInt(1)));
        assertTrue(lastTextRowOf(db, 0) > 3);
    }

    /** Each part's text pages, with its picture lines, cut the part without gap or overlap. */
    void assertCovered(SQLiteDatabase db) throws Exception {
        for (int part = 0; part < 5; part++) {
            String text = read(part);
            int next = 0;
            Cursor rows = db.rawQuery("SELECT first_char_page, len_page, type_page, link_img FROM pages_table"
                    + " WHERE number_part = ? AND filename_part != '' ORDER BY _id", new String[] {String.valueOf(part)});
            while (rows.moveToNext()) {
                // A picture row must match the whole img line at the current offset, and the scan
                // then moves past that line.
                if (rows.getInt(2) == 1) {
                    assertEquals("<img> " + rows.getString(3) + "</img>\n",
                            text.substring(next, text.indexOf('\n', next) + 1));
                    next = text.indexOf('\n', next) + 1;
                } else if (rows.getInt(1) > 0) {
                    // first_char_page is 1-based. A part starting at offset 0 has 1, and with
                    // len_page 16 the next text row must have 17. Rows of length 0 are skipped.
                    assertEquals(next + 1, rows.getInt(0));
                    next += rows.getInt(1);
                }
            }
            // Ending exactly at the text's length shows that no text was left out.
            assertEquals(text.length(), next);
        }
    }

    String read(int part) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(app.getResources().openRawResource(
                app.getResources().getIdentifier(Constants.Files[part], "raw", app.getPackageName()))));
        StringBuilder text = new StringBuilder();
        // readLine drops line ends, so each line, the last one included, gets '\n' back to match
        // the offsets the count stored.
        for (String line; (line = in.readLine()) != null; ) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    static int firstRowOf(SQLiteDatabase db, int part) {
        return number(db, "SELECT min(_id) FROM pages_table WHERE number_part = ? AND filename_part != ''", part);
    }

    static int lastTextRowOf(SQLiteDatabase db, int part) {
        return number(db, "SELECT max(_id) FROM pages_table WHERE number_part = ? AND len_page > 0", part);
    }

    static int count(SQLiteDatabase db) {
        return number(db, "SELECT count(*) FROM pages_table");
    }

    /**
     * rawQuery binds only strings, so every argument goes through String.valueOf. The result is
     * the first column of the first row.
     */
    static int number(SQLiteDatabase db, String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        Cursor cursor = db.rawQuery(sql, values);
        cursor.moveToFirst();
        int number = cursor.getInt(0);
        cursor.close();
        return number;
    }
}
