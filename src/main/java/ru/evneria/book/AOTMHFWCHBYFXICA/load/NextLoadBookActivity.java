/*
 * Loading screen for later launches: records an analytics screen view and loads config and ads the
 * same way as the first-run loader. It then shows the author and title with a fade-in and opens
 * PageShowActivity when the fade ends. No page count is started and no receiver is registered, and
 * both broadcast flags in Constants are reset to 0 before the animation runs.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.load;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import ru.evneria.book.AOTMHFWCHBYFXICA.PageShowActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetNewAdsService;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetSetting;

public class NextLoadBookActivity extends Activity {

    private static final String PROPERTY_ID = "UA-00000000-2";

    public enum TrackerName {APP_TRACKER }
    private Tracker tracker;

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Same lazy, cached creation as the first-run loader, but for this class's own PROPERTY_ID.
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
        tracker.setScreenName("NextLoadBook");
        tracker.send(new HitBuilders.AppViewBuilder().build());


        // скрываем заголовок и делаем полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set after requestWindowFeature, which must precede setContentView.
        setContentView(R.layout.load);

        GetSetting.loadConfigBook(this);
        GetSetting.getAdv(this);

        final TextView TextViewBookAuthor = (TextView) findViewById(R.id.TextViewBookAuthor);
        TextViewBookAuthor.setText(Constants.AUTHOR_BOOK);
        final TextView TextViewBookName = (TextView) findViewById(R.id.TextViewBookName);
        TextViewBookName.setText("\"" + Constants.TITLE_BOOK + "\"");

        int status = GetSetting.chkStatus(this);
        // Status 1 starts GetNewAdsService; any other value calls getAdv again.
        if (status == 1) {
            Intent intentAdsService = new Intent(this, GetNewAdsService.class);
            startService(intentAdsService);
        } else {
            GetSetting.getAdv(this);
        }

        // Both flags are cleared because this path registers no receiver and starts no count. The
        // count loaders set brCastShow to 1 only while their receiver is registered.
        Constants.brCastShow = 0;
        Constants.brCastCount = 0;

        // One Animation instance drives both views, so author and title fade together and the
        // single listener below controls the transition.
        final Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        TextViewBookAuthor.startAnimation(in);
        TextViewBookName.startAnimation(in);

        // The listener is attached after startAnimation, but the animation only begins on the next
        // frame, so onAnimationEnd is still delivered.
        in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Leaving on animation end gives the fade its full duration. CLEAR_TOP and
                // finish() keep the loader out of the back stack.
                Intent intent = new Intent(NextLoadBookActivity.this, PageShowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

}
