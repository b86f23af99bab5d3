/*
 * Checks About, the ad page and the settings screen, each after setUp has reset the statics and
 * run a full first launch, so the book is already counted. About shows the book's details and
 * opens settings and contents, and it hides both buttons while a count runs. Its ad image goes to
 * a store page, to AdPageActivity or to the ad link, depending on the flag in the stored ad.xml.
 * In the settings each row opens a single-choice dialog; a choice changes only the row, and the
 * save button hands the three indexes to SaveConfigActivity.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.evneria.book.AOTMHFWCHBYFXICA.App.text;
import static ru.evneria.book.AOTMHFWCHBYFXICA.ReaderTest.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.evneria.book.AOTMHFWCHBYFXICA.menu.AboutActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.AdPageActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.ConfigActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.ContentsActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.SaveConfigActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetSetting;

/** About, the ad page and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        App.reset();
        // Counting first means the menus see a finished count and a filled contents table.
        App.firstLaunch();
    }

    @Test
    public void aboutShowsTheBookAndOpensSettingsAndContents() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View screen = about.getWindow().getDecorView();
        assertEquals("Анна Светлова", text(screen, R.id.TextViewBookAuthor));
        assertEquals("\"Маяк на мысе\"", text(screen, R.id.TextViewBookName));
        assertEquals("Пробная книга", text(screen, R.id.TextViewSeries));
        // With no count running, the about info stays hidden.
        assertEquals(View.GONE, about.findViewById(R.id.TextViewAboutInfo).getVisibility());
        about.findViewById(R.id.config).performClick();
        assertTrue(App.next(about) instanceof ConfigActivity);

        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.contents).performClick();
        assertTrue(App.next(about) instanceof ContentsActivity);
    }

    @Test
    public void aboutHidesSettingsAndContentsWhileCounting() {
        // A running count is simulated by setting countPages before About is created.
        Constants.countPages = 1;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, about.findViewById(R.id.config).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.contents).getVisibility());
        assertEquals(about.getString(R.string.book_about_info),
                text(about.getWindow().getDecorView(), R.id.TextViewAboutInfo));
    }

    @Test
    public void aboutAdOpensTheStorePageTheAdPageOrTheAdLinkByAdXml() throws Exception {
        // No ad.xml is stored yet, so the image falls back to a store details page.
        assertTrue(clickAboutAd().getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        Activity any = Robolectric.buildActivity(Activity.class).get();
        store(any, "ad.xml", "<ad link=\"http://ad.example/\" phone=\"+7 1\" text=\"Ad text\" flag=\"1\"/>");
        // Writing the file alone changes nothing; getAdv reloads Constants from it.
        GetSetting.getAdv(any);
        assertEquals(AdPageActivity.class.getName(), clickAboutAd().getComponent().getClassName());

        store(any, "ad.xml", "<ad link=\"http://ad.example/\" phone=\"+7 1\" text=\"Ad text\" flag=\"0\"/>");
        GetSetting.getAdv(any);
        // Flag 0 opens the ad link itself instead of the ad page.
        assertEquals("http://ad.example/", clickAboutAd().getDataString());
    }

    @Test
    public void adPageShowsTheStoredAd() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        store(any, "ad.xml", "<ad link=\"http://ad.example/\" phone=\"+7 1\" text=\"Ad text\" flag=\"1\"/>");
        // This is not a real image, but Robolectric still records the path the bitmap came from,
        // and that path is all the check reads.
        store(any, "ad.png", "png");
        GetSetting.getAdv(any);
        AdPageActivity page = Robolectric.buildActivity(AdPageActivity.class).setup().get();
        assertEquals("Ad text", text(page.getWindow().getDecorView(), R.id.TextViewDesc));
        assertEquals("+7 1", text(page.getWindow().getDecorView(), R.id.TextViewPhone));
        ImageView image = (ImageView) page.findViewById(R.id.ImageViewAds);
        assertTrue(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath()
                .endsWith("ad.png"));
    }

    @Test
    public void settingsChooseEachValueInADialogAndSaveHandsThemOn() {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ListView rows = (ListView) config.findViewById(R.id.listViewConfig);
        // The rows start from the reset values: indexSizeFont 2 shows 18sp, indexSpaceExtra 1
        // shows 2sp and switchScreenLock 0 shows On.
        assertEquals("Размер шрифта 18sp", row(rows, 0));
        assertEquals("Интервал между строками 2sp", row(rows, 1));
        assertEquals("Запрет спящего режима On", row(rows, 2));

        rows.performItemClick(null, 0, 0);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog opens checked at the current index, 2.
        assertEquals(2, choices.getCheckedItemPosition());
        // Choosing index 4 turns the row to 22sp.
        choices.performItemClick(null, 4, 4);
        rows = (ListView) config.findViewById(R.id.listViewConfig);
        assertEquals("Размер шрифта 22sp", row(rows, 0));
        rows.performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Index 1 in the sleep dialog reads Off.
        assertEquals("Запрет спящего режима Off", row(rows, 2));
        // Choices stay out of Constants until they are saved, so indexSizeFont is still 2.
        assertEquals(2, Constants.indexSizeFont);
        assertNull(shadowOf(config).getNextStartedActivity());

        config.findViewById(R.id.configsave).performClick();
        Intent save = shadowOf(config).getNextStartedActivity();
        assertEquals(SaveConfigActivity.class.getName(), save.getComponent().getClassName());
        // The extras carry the dialog indexes: font 4 as chosen, interval left at 1, and sleep 1
        // for Off.
        assertEquals(4, save.getIntExtra("pozfont", -1));
        assertEquals(1, save.getIntExtra("pozinterval", -1));
        assertEquals(1, save.getIntExtra("pozsleep", -1));
    }

    static String row(ListView rows, int position) {
        // Builds a new row view from the adapter and reads it as the item text and the sub-item
        // text joined by a space.
        View row = rows.getAdapter().getView(position, null, rows);
        return text(row, R.id.Item) + " " + text(row, R.id.Sub_item);
    }

    static Intent clickAboutAd() {
        // A fresh About is built for each call, so it acts on Constants as they stand, for example
        // just after getAdv. AdsTest uses it too.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.ImageViewAds).performClick();
        return shadowOf(about).getNextStartedActivity();
    }
}
