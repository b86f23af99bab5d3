/*
 * Entry point that reads the start mode stored under APP_PREFERENCES_SELECT_START and routes to
 * one of three loaders. Modes 0 and 2 first set the loadfirst layout and measure the usable text
 * area with sizeScreen, which saves its results; mode 1 restores saved values instead. Each branch
 * finishes this activity after starting the next one, and a mode other than 0, 1 or 2 starts
 * nothing.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.load;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class StartActivity extends Activity {

    /**
     * Public static and reassigned on each onCreate; sizeScreen writes through it, so it must be
     * set before that call.
     */
    public static SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sPref = getSharedPreferences(Constants.APP_PREFERENCES, MODE_PRIVATE);
        int selectStart = sPref.getInt(Constants.APP_PREFERENCES_SELECT_START, 0);

        if (selectStart == 0) { // первый запуск приложения

            // Default font index for the first run; sizeScreen reads fontSize at this index.
            Constants.indexSizeFont = 2;
            setContentView(R.layout.loadfirst);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            sizeScreen();

            startActivity(new Intent(this, FirstLoadBookActivity.class));
            finish();

        } else if (selectStart == 1) { // второй и последующие запуски

             // When countPages is 0, every saved setting is copied into Constants, with 0 as the
             // default for a missing key. Otherwise only the current page is reread from
             // preferences.
             if (Constants.countPages == 0){
                 Constants.screenWidth = sPref.getInt(Constants.APP_PREFERENCES_SIZEX, 0);
                 Constants.screenHeight = sPref.getInt(Constants.APP_PREFERENCES_SIZEY, 0);
                 Constants.numPages =  sPref.getInt(Constants.APP_PREFERENCES_NUMBERPAGES, 0);
                 Constants.curPage =  sPref.getInt(Constants.APP_PREFERENCES_CURRENTPAGE, 0);
                 Constants.indexSizeFont =  sPref.getInt(Constants.APP_PREFERENCES_FONTSIZE, 0);
                 Constants.indexSpaceExtra =  sPref.getInt(Constants.APP_PREFERENCES_EXTRASPACE, 0);
                 Constants.switchScreenLock= sPref.getInt(Constants.APP_PREFERENCES_SLEEP, 0);
                 Constants.markCheck = sPref.getInt(Constants.APP_PREFERENCES_MARK, 0);
             } else {
                 Constants.curPage = sPref.getInt(Constants.APP_PREFERENCES_CURRENTPAGE, 0);
             }

                startActivity(new Intent(this, NextLoadBookActivity.class));
                finish();

        } else if (selectStart == 2) {  // изменение параметров (размер шрифта, отступ строк)

            // Measures with the indexSizeFont and indexSpaceExtra already held in Constants.
            setContentView(R.layout.loadfirst);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            sizeScreen();

            startActivity(new Intent(this, RecountLoadBookActivity.class));
            finish();

        }
    }

    private void sizeScreen() {

        // Margins scale with both dpi and density. With ydpi 320 and density 2, pxy = ceil(50 *
        // 320 / 160 * 2) = 200. With xdpi 320, pxx = ceil(6 * 2 * 2) = 24, so a 1080x1920 screen
        // gives a 1056x1720 text area.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;

        // в пикселях
        int pxy = (int) Math.ceil(50 * getApplicationContext().getResources().getDisplayMetrics().ydpi
                        / 160f * scale);
        int pxx = (int) Math.ceil(6 * getApplicationContext().getResources().getDisplayMetrics().xdpi
                        / 160f * scale);

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int totalWidth = metrics.widthPixels;
        int totalHeight = metrics.heightPixels;

        Constants.screenWidth = totalWidth - pxx;
        Constants.screenHeight = totalHeight - pxy;

        // TextView0 from the loadfirst layout gets the chosen font size and spacing so that
        // getLineHeight measures them. setContentView must have run first or findViewById returns
        // null.
        TextView TextView0 = (TextView) findViewById(R.id.TextView0);
        TextView0.setMaxHeight(Constants.screenHeight);
        TextView0.setMaxWidth(Constants.screenWidth);
        TextView0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Constants.fontSize[Constants.indexSizeFont]);
        TextView0.setLineSpacing(Constants.lineInterval[Constants.indexSpaceExtra], Constants.LINESPACE);

        Constants.lineHeight = TextView0.getLineHeight();

        // Lines per page, rounded down: a 1720-pixel height and 60-pixel lines give 28.
        Constants.maxLineCount = (int) Math.floor(Constants.screenHeight / Constants.lineHeight);

        // Font size converted from dip to pixels and truncated: 18 dip at density 2 gives 36.
        Constants.pixelSizeFont = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                Constants.fontSize[Constants.indexSizeFont], getResources().getDisplayMetrics());

        // заносим в настройки размер экрана, размеры шрифта и отступа строки
        SharedPreferences.Editor editor = sPref.edit();

        editor.putInt(Constants.APP_PREFERENCES_SIZEX, Constants.screenWidth);

        editor.putInt(Constants.APP_PREFERENCES_SIZEY, Constants.screenHeight);

        editor.putInt(Constants.APP_PREFERENCES_FONTSIZE, Constants.indexSizeFont);

        editor.putInt(Constants.APP_PREFERENCES_EXTRASPACE, Constants.indexSpaceExtra);

        // commit writes synchronously, so the values are stored before the next loader starts.
        // lineHeight, maxLineCount and pixelSizeFont are not saved.
        editor.commit();
    }


}
