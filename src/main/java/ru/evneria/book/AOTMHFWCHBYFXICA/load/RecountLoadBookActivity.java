/*
 * Loading screen used after a settings change. It shows the author and title, registers
 * MyBroadcastReceiver for CountIntentService broadcasts, and starts the count when
 * Constants.countPages is 0. It opens PageShowActivity once a broadcast carries status 1 or 2. It
 * follows the first-run loader but has no analytics or ads-service check, and Constants.brCastShow
 * tracks registration so that onReceive and onDestroy do not both unregister.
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

import ru.evneria.book.AOTMHFWCHBYFXICA.PageShowActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.CountIntentService;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.GetSetting;

public class RecountLoadBookActivity extends Activity {

    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // скрываем заголовок и делаем полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // After requestWindowFeature, which must precede setContentView.
        setContentView(R.layout.load);

        GetSetting.loadConfigBook(this);
        GetSetting.getAdv(this);

        TextView TextViewBookAuthor = (TextView) findViewById(R.id.TextViewBookAuthor);
        TextViewBookAuthor.setText(Constants.AUTHOR_BOOK);
        TextView TextViewBookName = (TextView) findViewById(R.id.TextViewBookName);
        TextViewBookName.setText("\"" + Constants.TITLE_BOOK + "\"");
        TextView TextViewInfoLoad = (TextView) findViewById(R.id.TextViewInfoLoad);
        TextViewInfoLoad.setText(R.string.change_loading);

        // Parts are loaded before the count service is started below.
        GetSetting.loadPartsBook(this);

        // Set before registering. onDestroy unregisters only while it is 1, since unregistering
        // twice throws IllegalArgumentException.
        Constants.brCastShow = 1;
        // создаем BroadcastReceiver
        myBroadcastReceiver = new MyBroadcastReceiver();
        // создаем фильтр для BroadcastReceiver
        IntentFilter intFilt = new IntentFilter(Constants.ACTION_COUNTINTENTSERVICE);
        intFilt.addCategory(Intent.CATEGORY_DEFAULT);
        // регистрируем (включаем) BroadcastReceiver
        registerReceiver(myBroadcastReceiver, intFilt);

        // The receiver is registered before the service starts, so a completion broadcast is not
        // missed. With countPages already nonzero, a count runs: none is started here, and its
        // next progress or its end opens the reader.
        if (Constants.countPages == 0){
            Intent intentCountService = new Intent(this, CountIntentService.class);
            startService(intentCountService);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // False once onReceive has already unregistered, as when its finish() call leads here.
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
                // Status 1 or 2 ends the wait; a missing extra reads as 0 and is ignored. The flag
                // is cleared first so the onDestroy that follows finish() skips unregistering.
                Constants.brCastShow = 0;
                unregisterReceiver(myBroadcastReceiver);
                Constants.brCastCount = 1;

                Intent pageIntent = new Intent(RecountLoadBookActivity.this, PageShowActivity.class);
                // CLEAR_TOP removes activities above an existing PageShowActivity in the task;
                // finish() keeps this loader off the back stack.
                pageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pageIntent);
                finish();
            }
        }
    }

}
