package ru.evneria.book.AOTMHFWCHBYFXICA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import ru.evneria.book.AOTMHFWCHBYFXICA.load.StartActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.CountIntentService;

/** Runs the app as Android would: follows started activities and runs started services. */
class App {

    /** Robolectric keeps static fields between tests: put back what a new process starts with. */
    static void reset() {
        Constants.numPages = 0;
        Constants.countPages = 0;
        Constants.curPage = 0;
        Constants.indexSizeFont = 2;
        Constants.indexSpaceExtra = 1;
        Constants.switchScreenLock = 0;
        Constants.flagAdsPage = Constants.linkAd = Constants.phoneAd = Constants.textAd = "";
        Constants.flagAdsPage1 = Constants.linkAd1 = Constants.phoneAd1 = Constants.textAd1 = "";
        PageShowActivity.numberPart = -1;
    }

    /**
     * Android delivers no broadcast to a receiver once it is unregistered; Robolectric does, for
     * broadcasts queued before. Delivering each at once, as the main thread would while the
     * count runs on its own thread, keeps the two alike.
     */
    public static class Counting extends CountIntentService {
        @Override
        public void sendBroadcast(Intent intent) {
            super.sendBroadcast(intent);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs every service the activity started, in order. */
    static void runServices(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            Class<? extends IntentService> service = intent.getComponent().getClassName()
                    .equals(CountIntentService.class.getName()) ? Counting.class
                    : classOf(intent).asSubclass(IntentService.class);
            Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
        }
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static <T extends Activity> T launch() {
        return next(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    /** First launch through the count into the reader. */
    static PageShowActivity firstLaunch() {
        Activity loader = launch();
        runServices(loader);
        return next(loader);
    }

    /** Turns the reader to the page and returns that page's view. */
    static View page(PageShowActivity reader, int index) {
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        idle();
        return ((Fragment) PageShowActivity.pagerAdapter.instantiateItem(pager, index)).getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
