/*
 * Robolectric tests of the reader app's restart paths: a fresh launch after settings were saved, a
 * save that changes the sleep setting, and a save that changes the font size. setUp resets App,
 * runs a first launch and shows page 5 of the 13-page book. Settings enter through save(), and
 * App.next follows each activity to the one it starts. The tests then check the "apppref"
 * preferences and static Constants fields.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.evneria.book.AOTMHFWCHBYFXICA.App.text;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.evneria.book.AOTMHFWCHBYFXICA.load.NextLoadBookActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.load.RecountLoadBookActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.load.StartActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.AboutActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.ContentsActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.SaveConfigActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.BookDB;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.CountIntentService;

/** Saving settings, the recount and the later launch. */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    PageShowActivity reader;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        App.reset();
        reader = App.firstLaunch();
        App.page(reader, 5);
        // Mode 0 is MODE_PRIVATE; the tests read the same file the app writes its settings to.
        prefs = reader.getSharedPreferences("apppref", 0);
    }

    @Test
    public void laterLaunchRestoresTheSettingsAndOpensThePageAfterTheFadeIn() {
        // Clearing App's state again forces the loader to rebuild Constants.numPages from what was
        // stored, so the 13 below proves the restore.
        App.reset(); // a new process
        Activity loader = App.launch();
        assertTrue(loader instanceof NextLoadBookActivity);
        assertEquals("\"Маяк на мысе\"", text(loader.getWindow().getDecorView(), R.id.TextViewBookName));
        assertEquals(13, Constants.numPages);
        Intent service;
        // Drains every service the loader started: settings that did not change must not start a
        // page recount.
        while ((service = shadowOf(loader).getNextStartedService()) != null) {
            assertTrue(!service.getComponent().getClassName().equals(CountIntentService.class.getName()));
        }
        reader = App.next(loader); // Robolectric plays the fade-in to its end at once
        assertEquals(5, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(text(App.page(reader, 5), R.id.TextViewPage).startsWith("Он показал ей"));
    }

    @Test
    public void sleepModeChangeIsStoredAndTheAppRestartsAtTheSamePage() {
        // Positions are font 2, interval 1, sleep 1; the page count staying 13 below shows no
        // recount happened.
        Activity start = save(2, 1, 1);
        assertEquals(1, prefs.getInt("sleep", 0));
        assertEquals(1, Constants.switchScreenLock);
        assertTrue(start instanceof StartActivity);
        // Two hops: StartActivity opens a loader, and the loader opens the reader.
        reader = App.next(App.next(start));
        assertEquals(5, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(13, Constants.numPages);
        // With sleep 1 stored, menu activities must not keep the screen on either.
        assertEquals(0, keepScreenOn(Robolectric.buildActivity(AboutActivity.class).setup().get()));
        assertEquals(0, keepScreenOn(Robolectric.buildActivity(ContentsActivity.class).setup().get()));

        // Saving sleep 0 must turn the screen-on flag back on for newly created activities.
        save(2, 1, 0);
        assertTrue(keepScreenOn(Robolectric.buildActivity(AboutActivity.class).setup().get()) != 0);
    }

    @Test
    public void fontChangeCountsThePagesAgainAndOpensTheReaderInTheNewSize() {
        // A new font position is stored, selectstart 2 marks a recount as pending, and the current
        // page drops to 0.
        Activity start = save(4, 1, 0);
        assertEquals(2, prefs.getInt("selectstart", 0));
        assertEquals(4, prefs.getInt("fontsize", 0));
        assertEquals(0, prefs.getInt("currentpage", -1));
        Activity loader = App.next(start);
        assertTrue(loader instanceof RecountLoadBookActivity);
        // Runs the count service so the pages are counted again before the reader opens.
        App.runServices(loader);
        reader = App.next(loader);

        // After the recount, selectstart returns to 1, and both the preferences and the database
        // hold 13 pages.
        assertEquals(1, prefs.getInt("selectstart", 0));
        assertEquals(13, prefs.getInt("numberpages", 0));
        assertEquals(13, CountTest.count(new BookDB(reader).getReadableDatabase()));
        TextView page = (TextView) App.page(reader, 1).findViewById(R.id.TextViewPage);
        // The expected size is 22 scaled by screen density; at density 2.0 that is 44 pixels.
        assertEquals(22 * reader.getResources().getDisplayMetrics().density, page.getTextSize(), 0.01);
        assertTrue(page.getText().toString().startsWith("Автобус остановился"));
    }

    /** Saves the settings as ConfigActivity hands them on and returns the activity started next. */
    Activity save(int font, int interval, int sleep) {
        Intent intent = new Intent(reader, SaveConfigActivity.class)
                .putExtra("pozfont", font).putExtra("pozinterval", interval).putExtra("pozsleep", sleep);
        return App.next(Robolectric.buildActivity(SaveConfigActivity.class, intent).setup().get());
    }

    static int keepScreenOn(Activity activity) {
        // Masks out just the keep-screen-on bit, so 0 means off and any other value means on.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }
}
