/*
 * Shows the book as a full-screen pager. onCreate sets the window flags from
 * Constants.switchScreenLock, loads the page background and an interstitial ad into Constants,
 * sizes the pager at Constants.numPages + 1 and opens it at Constants.curPage. The inner adapter
 * builds each page with PageFragment.newInstance(position) and reads PAGE_COUNT on every call.
 * Each page the reader turns to goes back into Constants.curPage and the preferences, so the next
 * launch resumes there.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

/**
 * The reader: a pager of PageFragments, index 0 the cover and index PAGE_COUNT - 1 the closing
 * page. The static fields are shared with PageFragment, which also raises PAGE_COUNT while a
 * count is still running.
 */
public class PageShowActivity extends FragmentActivity {

    /**
     * getCount returns this field itself, so whatever value it holds when the pager asks sets the
     * page count.
     */
    public static int PAGE_COUNT = 0;
    public static FragmentStatePagerAdapter pagerAdapter;
    public static String contentString = "";
    public static int numberPart = -1; // часть, текст которой в contentString
    public static String nameChapter = "";
    /**
     * Null until the first onCreate sets it.
     */
    public static String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // скрываем заголовок и делаем полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 0 keeps the screen awake; any other value clears the flag, which undoes a flag left from
        // an earlier value.
        if (Constants.switchScreenLock == 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This comes after requestWindowFeature, which Android refuses once content is set.
        setContentView(R.layout.pageshow);

        packageName = getPackageName();
        Constants.background = (BitmapDrawable) getResources().getDrawable(R.drawable.pagebg);

        Constants.interstitial = new InterstitialAd(this);
        Constants.interstitial.setAdUnitId(Constants.AD_UNIT_ID);
        Constants.interstitial.loadAd(new AdRequest.Builder().build());

        // As in PageFragment: one slot beyond numPages for the closing page.
        PAGE_COUNT = Constants.numPages + 1;
        // The adapter is built after PAGE_COUNT is set. For example, numPages 13 gives 14 pages,
        // with the closing page at index 13.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(Constants.curPage);

        final SharedPreferences sPref = getSharedPreferences(Constants.APP_PREFERENCES, MODE_PRIVATE);
        // The listener is attached after setCurrentItem, so opening at the saved page writes
        // nothing back.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Запоминаем страницу, на которой остановился читатель
                Constants.curPage = position;
                sPref.edit().putInt(Constants.APP_PREFERENCES_CURRENTPAGE, position).commit();
            }
        });
    }

    /**
     * The state adapter destroys fragments that leave the pager's range and calls getItem again
     * when they come back.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
