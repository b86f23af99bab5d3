/*
 * Checks fetching the ads over HTTP. setUp resets the app's statics, starts AdHost on a free port
 * serving stubs/adhost/files, and sends all plain HTTP traffic to it through the JVM proxy
 * properties, so the fetch from Constants.DOMEN is answered locally. The tests cover a full launch
 * with the network up, a launch with no active network, and a fetch whose host is down. Each
 * checks what ends up in Constants and in the files directory.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.evneria.book.AOTMHFWCHBYFXICA.ReaderTest.store;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import adhost.AdHost;
import ru.evneria.book.AOTMHFWCHBYFXICA.menu.AdPageActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.CountIntentService;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetNewAdsService;

/** New ads from the publisher's host, here the stand-in in stubs/adhost. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static final File HOST_FILES = new File("stubs/adhost/files");
    HttpServer host;

    @Before
    public void setUp() throws Exception {
        App.reset();
        host = AdHost.start(0, HOST_FILES);
        // HttpURLConnection reads these properties, so every ad link's host is sent to the local
        // port. tearDown clears them so later tests connect directly.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        host.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void withTheNetworkUpTheLoaderFetchesTheAdsAndTheMenusShowThem() throws Exception {
        Activity loader = App.launch();
        // Runs the fetch and the count that the loader started, in the order they were started.
        App.runServices(loader);
        // These are the same four names GetNewAdsService fetches, and each must match the served
        // file byte for byte.
        for (String name : new String[] {"ad.xml", "ad.png", "ad1.xml", "ad1.png"}) {
            assertArrayEquals(Files.readAllBytes(new File(HOST_FILES, name).toPath()),
                    Files.readAllBytes(new File(loader.getFilesDir(), name).toPath()));
        }
        // These values come from the served ad.xml and ad1.xml, which shows that getAdv ran again
        // after the files were written.
        assertEquals("http://www.bookpublisher.example/ad", Constants.linkAd);
        assertEquals("1", Constants.flagAdsPage);
        assertEquals("http://www.bookpublisher.example/ad1", Constants.linkAd1);
        assertEquals("Книги издательства", Constants.textAd1);

        // flagAdsPage "1" sends About's ad image to AdPageActivity rather than to the ad link.
        assertEquals(AdPageActivity.class.getName(), MenuTest.clickAboutAd().getComponent().getClassName());
        AdPageActivity page = Robolectric.buildActivity(AdPageActivity.class).setup().get();
        assertEquals("Новая книга серии уже в продаже",
                App.text(page.getWindow().getDecorView(), R.id.TextViewDesc));
    }

    @Test
    public void offlineNoFetchStartsAndTheStoredAdsAreRead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        store(Robolectric.buildActivity(Activity.class).get(), "ad.xml",
                "<ad link=\"http://stored.example/\" phone=\"1\" text=\"Stored\" flag=\"0\"/>");
        Activity loader = App.launch();
        assertEquals("Stored", Constants.textAd);
        // The count is the only service started: no fetch runs without a network, so the ad text
        // comes from the stored ad.xml.
        assertEquals(CountIntentService.class.getName(),
                shadowOf(loader).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(loader).getNextStartedService());
    }

    @Test
    public void anUnreachableHostKeepsTheStoredAds() throws Exception {
        // With the host down every download throws, and GetNewAdsService skips writing that file.
        host.stop(0);
        Activity any = Robolectric.buildActivity(Activity.class).get();
        store(any, "ad.xml", "<ad link=\"http://stored.example/\" phone=\"1\" text=\"Stored\" flag=\"0\"/>");
        Robolectric.buildIntentService(GetNewAdsService.class, null).create().handleIntent();
        assertEquals("Stored", Constants.textAd);
        // No ad1.xml was stored, and a failed download writes nothing, so the file still does not
        // exist.
        assertFalse(new File(any.getFilesDir(), "ad1.xml").exists());
    }
}
