/*
 * Drives the app through App as a user would: a first launch from the loader to the cover, each
 * kind of page, taps on a page, the contents list, and loaders that wait for a count already
 * running. Page indexes follow the counted book: 0 is the cover, 1 the first text page, 2 the ad
 * page, 4 a picture and 13 the closing page. Tap timing is read from the wall clock, which
 * Robolectric leaves still, so later sleeps for real. store writes a file into the app's files
 * directory as a finished download would, and AdsTest and MenuTest use it too.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.evneria.book.AOTMHFWCHBYFXICA.App.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Set;

import ru.evneria.book.AOTMHFWCHBYFXICA.load.FirstLoadBookActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.load.RecountLoadBookActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.AboutActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.ContentsActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetSetting;

/** The first launch, reading, taps on a page, the contents and the loaders. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void setUp() {
        App.reset();
    }

    /** The first launch; it prints what the screens show, so it is also how the app is started here. */
    @Test
    public void firstLaunchCountsThenOpensTheReaderAtTheCover() {
        Activity loader = App.launch();
        // With no selectstart stored, StartActivity opens the first-load loader.
        assertTrue(loader instanceof FirstLoadBookActivity);
        View screen = loader.getWindow().getDecorView();
        System.out.println("Loader: " + text(screen, R.id.TextViewBookAuthor) + " "
                + text(screen, R.id.TextViewBookName) + " (" + text(screen, R.id.TextViewInfoLoad) + ")");
        assertEquals("Анна Светлова", text(screen, R.id.TextViewBookAuthor));
        assertEquals("\"Маяк на мысе\"", text(screen, R.id.TextViewBookName));
        // The loader stores the screen width before any count starts.
        assertTrue(loader.getSharedPreferences("apppref", 0).getInt("sizeX", 0) > 0);

        App.runServices(loader);
        // next idles the main looper first, so the count's end broadcast has already moved the
        // loader on.
        PageShowActivity reader = App.next(loader);
        View cover = App.page(reader, 0);
        System.out.println("Reader page 0: cover shown "
                + (cover.findViewById(R.id.ImageView).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, cover.findViewById(R.id.ImageView).getVisibility());
        // The cover shows its image and hides the text view.
        assertEquals(View.GONE, cover.findViewById(R.id.TextViewPage).getVisibility());

        View first = App.page(reader, 1);
        System.out.println("Reader page 1:\n" + text(first, R.id.TextViewPage)
                + text(first, R.id.TextViewInfo) + text(first, R.id.TextViewTime));
        assertTrue(text(first, R.id.TextViewPage).startsWith("Автобус остановился"));
        // The info line shows the page number over a total, then the chapter of that page.
        assertEquals("1 / 12 | Глава 1. Приезд", text(first, R.id.TextViewInfo));
    }

    /** A loader opened while an earlier count runs starts none and goes on when that count ends. */
    @Test
    public void loadersOpenedWhileACountRunsOpenTheReaderWhenItEnds() {
        // A count is already marked as running, so the loader starts none and waits for the end
        // broadcast.
        Constants.countPages = 1;
        Activity loader = App.launch();
        assertTrue(loader instanceof FirstLoadBookActivity);
        assertTrue(countEnds(loader) instanceof PageShowActivity);

        // selectstart 2 makes StartActivity open the recount loader instead.
        loader.getSharedPreferences("apppref", 0).edit().putInt("selectstart", 2).commit();
        loader = App.launch();
        assertTrue(loader instanceof RecountLoadBookActivity);
        assertTrue(countEnds(loader) instanceof PageShowActivity);
    }

    @Test
    public void readerShowsEachKindOfPageAndRemembersThePage() {
        PageShowActivity reader = App.firstLaunch();
        View picture = App.page(reader, 4);
        assertEquals(R.drawable.pic1, shadowOf(((ImageView) picture.findViewById(R.id.ImageView1))
                .getDrawable()).getCreatedFromResId());
        // Picture pages hide the text view, as the cover does.
        assertEquals(View.GONE, picture.findViewById(R.id.TextViewPage).getVisibility());

        View later = App.page(reader, 9);
        assertTrue(text(later, R.id.TextViewPage).startsWith("В обломке лодки"));
        assertEquals("9 / 12 | Глава 4. Письмо", text(later, R.id.TextViewInfo));
        assertTrue(text(App.page(reader, 5), R.id.TextViewPage).startsWith("Он показал ей"));
        // The page stored is the last one turned to, 5, not 9.
        assertEquals(5, reader.getSharedPreferences("apppref", 0).getInt("currentpage", 0));

        // Index 13 is PAGE_COUNT - 1, the closing page with the end and publisher texts.
        View end = App.page(reader, 13);
        assertEquals(reader.getString(R.string.book_end) + reader.getString(R.string.publish),
                text(end, R.id.TextViewPublish));
    }

    @Test
    public void adPageShowsTheStoredAdOrTheBundledOne() throws Exception {
        PageShowActivity reader = App.firstLaunch();
        ImageView ad = (ImageView) App.page(reader, 2).findViewById(R.id.ImageView1);
        // No ad1 files are stored yet, so page 2 shows the bundled ad1 drawable, and a click opens
        // the bundled link.
        assertEquals(R.drawable.ad1, shadowOf(((BitmapDrawable) ad.getDrawable()).getBitmap())
                .getCreatedFromResId());
        ad.performClick();
        assertEquals("http://www.bookpublisher.example",
                shadowOf(reader).getNextStartedActivity().getDataString());

        store(reader, "ad1.xml", "<ad link=\"http://ad.example/1\" phone=\"1\" text=\"t\" flag=\"0\"/>");
        store(reader, "ad1.png", "png");
        GetSetting.getAdv(reader);
        // The page is checked in a new reader from a fresh launch, after getAdv has reloaded
        // Constants.
        reader = App.next(App.launch());
        ad = (ImageView) App.page(reader, 2).findViewById(R.id.ImageView1);
        assertTrue(shadowOf(((BitmapDrawable) ad.getDrawable()).getBitmap()).getCreatedFromPath()
                .endsWith("ad1.png"));
        ad.performClick();
        assertEquals("http://ad.example/1", shadowOf(reader).getNextStartedActivity().getDataString());
    }

    @Test
    public void doubleTapInTheMiddleOpensAboutAndOtherTapsDoNot() throws Exception {
        PageShowActivity reader = App.firstLaunch();
        View page = App.page(reader, 1);
        // A quick pair of taps at the corner opens nothing.
        tap(page, 1, 1);
        tap(page, 1, 1);
        assertNull(shadowOf(reader).getNextStartedActivity());

        // Waits out the earlier taps so they do not pair with the next one.
        later(510);
        tap(page, 157, 210); // the first tap of a pair, whatever came before
        tap(page, 157, 210);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slowSecondTapsShowTheMenuHintEveryOtherTime() throws Exception {
        PageShowActivity reader = App.firstLaunch();
        View page = App.page(reader, 1);
        later(510);
        tap(page, 157, 210);
        int shown = ShadowToast.shownToastCount();
        later(510);
        tap(page, 157, 210);
        later(510);
        tap(page, 157, 210);
        // After the first tap, two more slow taps raise the toast count by one, because the hint
        // shows on every other tap.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(reader.getString(R.string.book_menu), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void whileCountingATapShowsTheAboutInfoAtMostEvery2200ms() throws Exception {
        PageShowActivity reader = App.firstLaunch();
        View page = App.page(reader, 1);
        // Set after the reader is open, so only the tap handling sees a running count.
        Constants.countPages = 1;
        int shown = ShadowToast.shownToastCount();
        tap(page, 157, 210);
        tap(page, 157, 210);
        // The second quick tap shows no second toast.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(reader.getString(R.string.book_about_info), ShadowToast.getTextOfLatestToast());
        // After 2200 ms a tap shows the info again.
        later(2200);
        tap(page, 157, 210);
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        // While counting, a pair of taps in the middle does not open About.
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    /** Each page's clock stops when the pager lets the page go. */
    @Test
    public void pagesThePagerLetsGoStopTheirClocks() throws Exception {
        // Threads alive before the launch are left out, so only the clocks the pages started are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        PageShowActivity reader = App.firstLaunch();
        for (int page = 0; page < 14; page++) {
            App.page(reader, page);
        }
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads starting with Timer.
            if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
                // Gives each clock up to 100 ms to end before it counts as running.
                thread.join(100);
                running += thread.isAlive() ? 1 : 0;
            }
        }
        // Up to three pages stay held at once: the current one and its neighbours under the
        // pager's default offscreen limit of 1.
        assertTrue("clocks still running: " + running, running <= 3);
    }

    @Test
    public void contentsListsTheChaptersAndOpensTheChosenOne() {
        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class).setup().get();
        ListView list = (ListView) contents.findViewById(R.id.listViewContents);
        // Before any count the contents table is empty, so the list has no rows.
        assertEquals(0, list.getAdapter().getCount()); // nothing counted yet

        PageShowActivity reader = App.firstLaunch();
        contents = Robolectric.buildActivity(ContentsActivity.class).setup().get();
        list = (ListView) contents.findViewById(R.id.listViewContents);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Глава 3. Шторм", text(list.getAdapter().getView(2, null, list), R.id.Item));
        // The third chapter starts at page 7; choosing it sets curPage and opens the reader there.
        list.performItemClick(null, 2, 2);
        reader = App.next(contents);
        assertEquals(7, Constants.curPage);
        assertTrue(text(App.page(reader, 7), R.id.TextViewPage).startsWith("К ночи поднялся"));
    }

    /** The running count reports its end, as CountIntentService does. */
    static Activity countEnds(Activity loader) {
        // Sends the same action, category and extra 2 that the count sends when it ends.
        loader.sendBroadcast(new Intent(Constants.ACTION_COUNTINTENTSERVICE)
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra(Constants.EXTRA_KEY_OUT, 2));
        return App.next(loader);
    }

    static void tap(View view, float x, float y) {
        // Down and up share one time, so each tap takes no time at all.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The taps are timed by the wall clock, which Robolectric does not move. */
    static void later(long millis) throws InterruptedException {
        // Sleeps the thread for real, since the tap handling reads the wall clock.
        Thread.sleep(millis);
    }

    static void store(Activity activity, String name, String content) throws Exception {
        // Mode 0 is MODE_PRIVATE, which replaces any earlier file of the same name.
        FileOutputStream out = activity.openFileOutput(name, 0);
        out.write(content.getBytes("UTF-8"));
        out.close();
    }
}
