/*
 * Shows the book's author and title on a full-screen loading screen, then waits for a
 * CountIntentService broadcast before opening PageShowActivity. onCreate records an analytics
 * screen view and loads settings through GetSetting. It then starts the ads service or loads ads
 * directly, registers MyBroadcastReceiver, and starts the count when Constants.countPages is 0.
 * The static flag Constants.brCastShow records whether the receiver is registered, so onReceive
 * and onDestroy do not both unregister it.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.load;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import ru.evneria.book.AOTMHFWCHBYFXICA.PageShowActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.CountIntentService;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetNewAdsService;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetSetting;

public class FirstLoadBookActivity extends Activity {

    /**
     * Registered in onCreate and unregistered either when a finishing broadcast arrives or in
     * onDestroy, whichever comes first.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    Context context;
    /**
     * Set only when chkStatus returns 1; otherwise it stays null.
     */
    Intent intentAdsService;
    Intent intentCountService;

    private static final String PROPERTY_ID = "UA-00000000-1";

    public enum TrackerName {APP_TRACKER }
    private Tracker tracker;

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates the tracker on first request and caches it in mTrackers. APP_TRACKER is the enum's
     * only constant, so the first call always takes the newTracker branch and stores the result in
     * both the map and the tracker field. Later calls just read the map and return the same
     * Tracker.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(PROPERTY_ID) : mTrackers.put(trackerId, tracker);

            mTrackers.put(trackerId, tracker);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName("FirstLoadBook");
        tracker.send(new HitBuilders.AppViewBuilder().build());


        // скрываем заголовок и делаем полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Comes after requestWindowFeature on purpose, because window features must be requested
        // before content is set.
        setContentView(R.layout.load);

        // Config and ads are loaded before the author and title are read from Constants below.
        GetSetting.loadConfigBook(this);
        GetSetting.getAdv(this);

        TextView TextViewBookAuthor = (TextView) findViewById(R.id.TextViewBookAuthor);
        TextViewBookAuthor.setText(Constants.AUTHOR_BOOK);
        TextView TextViewBookName = (TextView) findViewById(R.id.TextViewBookName);
        // The title is wrapped in double quotes, so a title Sea appears as "Sea".
        TextViewBookName.setText("\"" + Constants.TITLE_BOOK + "\"");
        TextView TextViewInfoLoad = (TextView) findViewById(R.id.TextViewInfoLoad);
        TextViewInfoLoad.setText(R.string.change_loading);

        int status = GetSetting.chkStatus(this);
        // Status 1 starts GetNewAdsService; any other value calls getAdv a second time instead.
        if (status == 1) {
            intentAdsService = new Intent(this, GetNewAdsService.class);
            startService(intentAdsService);

        } else {
            GetSetting.getAdv(this);
        }

        GetSetting.loadPartsBook(this);

        // Marks the receiver as registered. onDestroy checks this flag, since unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        Constants.brCastShow = 1;
        // создаем BroadcastReceiver
        myBroadcastReceiver = new MyBroadcastReceiver();
        // создаем фильтр для BroadcastReceiver
        IntentFilter intFilt = new IntentFilter(Constants.ACTION_COUNTINTENTSERVICE);
        intFilt.addCategory(Intent.CATEGORY_DEFAULT);
        // регистрируем (включаем) BroadcastReceiver
        registerReceiver(myBroadcastReceiver, intFilt);

        // The receiver is registered before the count service starts, so a completion broadcast
        // cannot arrive before anyone is listening. When countPages is already nonzero, a count
        // runs: none is started here, and its next progress or its end opens the reader.
        if (Constants.countPages == 0){
            intentCountService = new Intent(this, CountIntentService.class);
            startService(intentCountService);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constants.brCastShow == 1) {
            Constants.brCastShow = 0;
            unregisterReceiver(myBroadcastReceiver);
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // извлекаем состояние из intent
            int responce = intent.getIntExtra(Constants.EXTRA_KEY_OUT, 0);
            // подсчёт завершён - переходим к показу страниц
            if (responce == 1 || responce == 2) {
                // Only 1 and 2 end the wait. A missing extra reads as 0, and it and any other
                // value leave the loading screen up. The flag is cleared before unregistering, so
                // the onDestroy that follows finish() does not unregister again.
                Constants.brCastShow = 0;
                unregisterReceiver(myBroadcastReceiver);
                Constants.brCastCount = 1;

                Intent pageIntent = new Intent(FirstLoadBookActivity.this, PageShowActivity.class);
                // CLEAR_TOP removes any activities above an existing PageShowActivity in the task,
                // and finish() keeps this loader out of the back stack.
                pageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pageIntent);
                finish();
            }
        }

    }

}
