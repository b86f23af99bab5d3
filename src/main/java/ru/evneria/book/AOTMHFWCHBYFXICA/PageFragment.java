/*
 * Renders one page of a paged book inside a pager and reacts to taps on it. newInstance stores the
 * page index in the arguments, onCreate reads it, and onCreateView picks the layout from that
 * index. Index 0 is the cover, PageShowActivity.PAGE_COUNT - 1 is the closing page, and every
 * other index is looked up in pages_table and drawn as text, a picture or an ad. Text pages cut
 * their slice from PageShowActivity.contentString, a static copy of one raw part file that all
 * pages share and reload only when the part number changes. A Timer started in onCreateView and
 * cancelled in onDestroyView keeps the clock line current, and Google Analytics trackers record
 * page and ad views.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import ru.evneria.book.AOTMHFWCHBYFXICA.menu.AboutActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.BookDB;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class PageFragment extends Fragment {

    /**
     * Аналитика приложения
     */

    private static final String PROPERTY_ID = "UA-XXXXXXXX-7";
    private static final String PROPERTY_ID10 = "UA-XXXXXXXX-10";

    public enum TrackerName {
        APP_TRACKER // Трекер уровня приложения.
    }

    public enum TrackerName10 {
        APP_TRACKER10 // Трекер уровня приложения.
    }

    /**
     * Last tracker built for each property; getTracker assigns these as it creates map entries.
     */
    private Tracker tracker;
    private Tracker tracker10;

    /**
     * Caches one tracker per enum constant, so getTracker builds each one only once per fragment
     * instance.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();
    HashMap<TrackerName10, Tracker> mTrackers10 = new HashMap<>();

    /**
     * Returns the cached tracker for the given name. On the first call it creates the tracker for
     * PROPERTY_ID through the GoogleAnalytics singleton of the host activity, and it is
     * synchronized so two callers on this instance cannot both build an entry.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(getActivity());
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(PROPERTY_ID);
            } else {
                tracker = mTrackers.put(trackerId, tracker);
            }
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Same lookup for the second property, PROPERTY_ID10, kept in its own map; the ad page view
     * below is sent through it.
     */
    synchronized Tracker getTracker(TrackerName10 trackerId) {
        if (!mTrackers10.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(getActivity());
            if (trackerId == TrackerName10.APP_TRACKER10) {
                tracker10 = analytics.newTracker(PROPERTY_ID10);
            } else {
                tracker10 = mTrackers10.put(trackerId, tracker);
            }
            mTrackers10.put(trackerId, tracker10);
        }
        return mTrackers10.get(trackerId);
    }

    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Инициализация перемнных
     */

    static SQLiteDatabase db;

    /**
     * Static, so every page instance shares it, and a first tap on one page and a second on the
     * next still pair up; 0 means no pending tap, 1 means one tap is waiting for its pair.
     */
    private static int clickCount = 0;
    /**
     * Flips on each slow second tap, and the menu hint toast shows only when it turns true, so the
     * hint appears on every other slow tap.
     */
    private static boolean showMenuHint = false;
    /**
     * Time of the pending first tap, compared against MAX_DURATION by the second one.
     */
    private static long startTime;
    private static final int MAX_DURATION = 500; //Максимальная задержка в милисекундах

    /**
     * Time the about-info toast was last shown; it starts at 0, so the first tap always shows it.
     */
    private static long menuClick; //Защита от "множественных кликов"
    /**
     * Index of this page in the pager, 0 for the cover.
     */
    int pageNumber;
    /**
     * 1 while the current touch began inside the central zone, otherwise 0.
     */
    int touchDownInZone = 0;
    BookDB bookDB;

    TextView TextViewTime;
    /**
     * Created for each view in onCreateView and cancelled in onDestroyView.
     */
    Timer mTimer;
    /**
     * Reused for both queries; each cursor is closed as soon as its values are read.
     */
    Cursor mCursor = null;

    /**
     * The index travels in the arguments bundle, so it comes back with the fragment when the
     * system recreates it.
     */
    static PageFragment newInstance(int page) {

        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment, null);

        LinearLayout pageBG = (LinearLayout) view.findViewById(R.id.LayoutPage);
        TextViewTime = (TextView) view.findViewById(R.id.TextViewTime);

        // Установка фоновой картинки
        pageBG.setBackground(Constants.background);

        // Таймер для времени
        mTimer = new Timer();
        // The first tick comes after 1 ms and then every 1000 ms, so the clock text is set almost
        // at once and trails a minute change by at most about a second.
        mTimer.scheduleAtFixedRate(mMyTimerTask, 1, 1000);

        GoogleAnalytics.getInstance(getActivity()).newTracker(PROPERTY_ID);
        GoogleAnalytics.getInstance(getActivity()).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        // One "BookPage" view hit is sent each time a page view is built.
        tracker = getTracker(TrackerName.APP_TRACKER);

        tracker.setScreenName("BookPage");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // The listener returns true for every event, so this view consumes the whole gesture
        // through UP; actions other than DOWN, UP and CANCEL change nothing.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //Координаты касания
                float CoordX = event.getX();
                float CoordY = event.getY();

                //Условия запуска диалогового окна
                int dx = Constants.screenWidth / 3;
                // Each third is taken from the stored screen size, not from this view's own size.
                int dy = Constants.screenHeight / 3;

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // The active zone is the central cell of a 3x3 grid, with exclusive
                        // bounds. For example, with screenWidth 1080, dx is 360, so X must be
                        // strictly between 360 and 720. The flag is set or cleared on DOWN and
                        // required again on UP, so the touch has to start and end inside the zone.
                        if (CoordX > (dx) && CoordX < (dx * 2) && CoordY > (dy) && CoordY < (dy * 2))
                            touchDownInZone = 1;
                        else
                            touchDownInZone = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        //Если произошел клик в зоне активации
                        if (CoordX > (dx) && CoordX < (dx * 2) && CoordY > (dy) && CoordY < (dy * 2) && touchDownInZone == 1) {
                            // Reset so the next tap must again begin inside the zone.
                            touchDownInZone = 0;

                            //Если количество страниц равно единице (стартовая)
                            //показать информацию о книге
                            if (Constants.countPages == 1) {

                                // Throttle: with menuClick at 10000, taps before 12200 are
                                // dropped, and one at 12200 or later shows the toast again.
                                if ((menuClick + 2200) <= System.currentTimeMillis()) {

                                    Toast aboutInfo = Toast.makeText(getActivity(), getResources().getString(R.string.book_about_info), Toast.LENGTH_SHORT);
                                    aboutInfo.setGravity(Gravity.CENTER, 0, 0);
                                    aboutInfo.show();
                                    menuClick = System.currentTimeMillis();
                                }
                            }

                            //В остальных случаях книга имеет от двух страниц и более...
                            else {

                                // First tap of a possible double tap: its time is remembered while
                                // the code waits for the second.
                                if (clickCount == 0) {
                                    //Получаем текущее время
                                    startTime = System.currentTimeMillis();
                                    clickCount++;

                                } else if (clickCount == 1) {
                                    //Отнимаем от текущего времени предыдущее значение
                                    long currentTime = System.currentTimeMillis();
                                    // Example: a first tap at 1000 ms and a second at 1400 give
                                    // 400, within MAX_DURATION, so AboutActivity opens and
                                    // counting restarts; a second tap at 1700 gives 700, which is
                                    // too slow.
                                    if (currentTime - startTime <= MAX_DURATION) {
                                        //Удовлетворяем условию "двойное нажатие"

                                        clickCount = 0;

                                        // Переход в диалоговое окно
                                        Intent about = new Intent(getActivity(), AboutActivity.class);
                                        startActivity(about);

                                    } else {
                                        //Не удовлетворяем условию "двойное нажатие"
                                        clickCount = 1;
                                        // A slow tap becomes the new first tap of a pair, so a
                                        // quick tap right after it still opens the menu.
                                        startTime = System.currentTimeMillis();

                                        showMenuHint = !showMenuHint; // переключаем
                                        if (showMenuHint) {

                                            //=== 1-е условие
                                            Toast aboutCommand = Toast.makeText(getActivity(), getResources().getString(R.string.book_menu), Toast.LENGTH_SHORT);
                                            aboutCommand.setGravity(Gravity.CENTER, 0, 0);
                                            aboutCommand.show();
                                            //=== Конец 1-го условия
                                        }
                                    }
                                }
                            }
                        }//конец - Если произошел клик в зоне активации
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        /**
         * Обновление количества страниц
         */

        PageShowActivity.PAGE_COUNT = Constants.numPages;
        // The total is the stored count plus one for the closing page. With numPages 120,
        // PAGE_COUNT becomes 121 and index 120 is the end page; the adapter is then told to
        // refresh its count.
        PageShowActivity.PAGE_COUNT++;

        // sure our pager fragment knows our new total number of pages
        PageShowActivity.pagerAdapter.notifyDataSetChanged();

        /**
         * Инициализация элементов
         */

        ImageView CoverImageView = (ImageView) view.findViewById(R.id.ImageView);
        ImageView PictureImageView = (ImageView) view.findViewById(R.id.ImageView1);
        TextView TextViewPage = (TextView) view.findViewById(R.id.TextViewPage);
        TextView TextViewInfo = (TextView) view.findViewById(R.id.TextViewInfo);
        TextView TextViewPublish = (TextView) view.findViewById(R.id.TextViewPublish);

        /**
         * Установка параметров отображения текста
         */

        TextViewPage.setMaxHeight(Constants.screenHeight);
        TextViewPage.setMaxWidth(Constants.screenWidth);
        // Font size and extra line spacing come from index-selected entries of the Constants
        // tables, so changing those indices changes every page built afterwards.
        TextViewPage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Constants.fontSize[Constants.indexSizeFont]);

        //=== Изменение стандартного интерлиньяжа
        TextViewPage.setLineSpacing(Constants.lineInterval[Constants.indexSpaceExtra], Constants.LINESPACE);
        //=== Конец

        /**
         * Подключение БД
         */

        bookDB = new BookDB(getActivity());
        // Opened for each page build and closed at the end of onCreateView; the field is static
        // and shared by all instances.
        db = bookDB.getReadableDatabase();

        /**
         * Обработка страниц: обложка, текст, рисунок, конец...
         */

        if (pageNumber == 0) { //Показать обложку книги

            TextViewPage.setVisibility(View.GONE); //Установка видимости/не видимости
            TextViewInfo.setVisibility(View.GONE); //Установка видимости/не видимости
            TextViewTime.setVisibility(View.GONE); //Установка видимости/не видимости
            PictureImageView.setVisibility(View.GONE); //Установка видимости/не видимости
            CoverImageView.setVisibility(View.VISIBLE); //Установка видимости/не видимости
        }

        else if (pageNumber == PageShowActivity.PAGE_COUNT - 1) { //Показать последнюю страницу с знаком конца

            TextViewPage.setVisibility(View.GONE);

            TextViewInfo.setVisibility(View.GONE);
            TextViewTime.setVisibility(View.GONE);

            CoverImageView.setVisibility(View.GONE);

            PictureImageView.setVisibility(View.VISIBLE);
            // The closing page shows the bundled cover picture, with the end text and the
            // publisher text joined beneath it.
            PictureImageView.setImageResource(R.drawable.cover);

            TextViewPublish.setVisibility(View.VISIBLE);
            String end = getString(R.string.book_end)+getString(R.string.publish);
            TextViewPublish.setText(end);
        }

        else { //Показать стандартную страницу книги с текстом, рисунком или рекламой

            PictureImageView.setVisibility(View.GONE);
            TextViewPage.setVisibility(View.VISIBLE);

            TextViewInfo.setVisibility(View.VISIBLE);
            TextViewTime.setVisibility(View.VISIBLE);
            TextViewPublish.setVisibility(View.GONE);

            // Page total shown in the info line, leaving out the cover and the end page; with
            // PAGE_COUNT 121 it reads like "5 / 119 | chapter".
            int numP = PageShowActivity.PAGE_COUNT - 2;

            CoverImageView.setVisibility(View.GONE);

            if (pageNumber != PageShowActivity.PAGE_COUNT - 1) {

                // Выбрать данные из таблицы pages_table в зависимости от номера страницы
                mCursor = db.query(true, "pages_table", new String[]{"_id", "number_part", "filename_part", "first_char_page", "link_img", "len_page", "type_page"},
                        "_id=" + pageNumber, null, null, null, null, null);

                // Rows are keyed by pager index: page 5 reads the pages_table row with _id 5.
                if (mCursor != null) {
                    mCursor.moveToFirst();
                }

                // Every column is read as a string and parsed, so a non-numeric value in
                // first_char_page, len_page, number_part or type_page throws
                // NumberFormatException.
                String filename = mCursor.getString(mCursor.getColumnIndex("filename_part"));
                int firstCharPage = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("first_char_page")));
                int lenPage = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("len_page")));
                int numberPart = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("number_part")));
                String linkImg = mCursor.getString(mCursor.getColumnIndex("link_img"));
                int typePage = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("type_page")));

                mCursor.close();

                if (typePage == 0) { //Текстовая страница

                    // The part text is cached in PageShowActivity.contentString. It is reloaded
                    // only when this page belongs to a different part than the one last loaded, so
                    // paging within one part needs no file read.
                    if (PageShowActivity.numberPart != numberPart) {

                        // очистим внутренние переменные
                        PageShowActivity.contentString = "";

                        // с помощью BufferedReader - список строк представил в виде строки
                        InputStream ins = getResources().openRawResource(
                                getResources().getIdentifier("raw/" + filename,
                                        "raw", PageShowActivity.packageName));

                        // The raw resource is found by the name in filename_part through
                        // getIdentifier.
                        BufferedReader buffer = new BufferedReader(new InputStreamReader(ins));

                        try {

                            String tmp = "";
                            // readLine drops line terminators and each line gets back a single
                            // "\n", so first_char_page and len_page count every line break as one
                            // character.
                            while ((tmp = buffer.readLine()) != null) {
                                PageShowActivity.contentString += tmp + "\n";
                            }

                        } catch (IOException e) {
                        }
                        finally {
                            if (buffer != null) {
                                try {
                                    buffer.close();
                                }
                                catch (IOException e) { }
                            }
                        }

                        // The chapter row has an _id one above the stored part number, while the
                        // cache key keeps the part number itself. For part 2 the title comes from
                        // contents_table row 3, and PageShowActivity.numberPart becomes 2.
                        numberPart = numberPart + 1;

                        PageShowActivity.numberPart = numberPart-1;

                        // Выбрать данные из таблицы contents_table в зависимости от номера part
                        mCursor = db.query(true, "contents_table", new String[]{"_id", "name_chapter", "start_page"},
                                "_id=" + numberPart, null, null, null, null, null);

                        if (mCursor != null) {
                            mCursor.moveToFirst();
                        }

                        // The title stays in PageShowActivity.nameChapter for the following pages
                        // of the part, including the picture and ad pages that reuse it.
                        PageShowActivity.nameChapter = mCursor.getString(mCursor.getColumnIndex("name_chapter"));

                        mCursor.close();

                            /*===ОТОБРАЖЕНИЕ РЕКЛАМЫ*/

                            if (numberPart > 3){

                                // From chapter row 4 on (stored part 3 and later), entering a new
                                // part shows the interstitial if one has finished loading. A fresh
                                // one is then created and loaded, so it can be ready for the next
                                // part change.
                                if (Constants.interstitial.isLoaded()) {
                                    Constants.interstitial.show();
                                }

                                Constants.interstitial = new InterstitialAd(getActivity());
                                Constants.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                                AdRequest adRequest = new AdRequest.Builder().build();
                                Constants.interstitial.loadAd(adRequest);
                            }
                            /*=== КОНЕЦ ОТОБРАЖЕНИЯ РЕКЛАМЫ*/
                    }

                    // first_char_page is 1-based and the end index is exclusive. first_char_page
                    // 101 with len_page 50 gives lenRead 150 and substring(100, 150), which is the
                    // 50 characters at indices 100 to 149.
                    int lenRead = firstCharPage - 1 + lenPage;

                    String pageN = new String(PageShowActivity.contentString.substring(firstCharPage - 1, lenRead));

                    // Задаем тексту в соответствии с pageNumber и настраиваем отображение
                    TextViewPage.setText(pageN);
                    // The time text uses the last value the timer task wrote to
                    // Constants.formattedDate, so it is filled in before this page's first tick.
                    TextViewInfo.setText(pageNumber + " / " + numP + " | " + PageShowActivity.nameChapter);
                    TextViewTime.setText(" " + Constants.formattedDate);

                }

                else if (typePage == 1){ //Страница с отображением рисунка

                    TextViewPage.setVisibility(View.GONE);
                    TextViewInfo.setText(pageNumber + " / " + numP + " | " + PageShowActivity.nameChapter);
                    TextViewTime.setText(" " + Constants.formattedDate);
                    PictureImageView.setVisibility(View.VISIBLE);

                    try {
                        // link_img names a field of R.drawable, and reflection reads its resource
                        // id; the instance argument is ignored for a static field. If the name is
                        // unknown, the stack trace is printed and the picture stays empty.
                        PictureImageView.setImageResource(R.drawable.class.getField(linkImg).getInt(getResources()));
                    }
                    catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }

                else if (typePage == 2) { //Рекламная страница

                    GoogleAnalytics.getInstance(getActivity()).newTracker(PROPERTY_ID10);
                    GoogleAnalytics.getInstance(getActivity()).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

                    // Ad page views go to the second property under the screen name "AdPart1".
                    tracker10 = getTracker(TrackerName10.APP_TRACKER10);

                    tracker10.setScreenName("AdPart1");
                    tracker10.send(new HitBuilders.AppViewBuilder().build());

                    TextViewPage.setVisibility(View.GONE);
                    TextViewInfo.setText(pageNumber + " / " + numP + " | " + PageShowActivity.nameChapter);
                    TextViewTime.setText(" " + Constants.formattedDate);

                    PictureImageView.setVisibility(View.VISIBLE);

                    // An ad picture saved in the app's files directory is used first, ahead of the
                    // bundled ad1 drawable.
                    File imgFile = new  File(getActivity().getFilesDir(),"ad1.png");

                    if(imgFile.exists()){

                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                        PictureImageView.setImageBitmap(myBitmap);
                    }
                    else{
                        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ad1);

                        PictureImageView.setImageBitmap(myBitmap);
                    }

                    // Проверка наличия описания рекламы в кеше
                    File xmlFile = new File(getActivity().getFilesDir(), "ad1.xml");

                    // When ad1.xml is present in the files directory, a tap opens
                    // Constants.linkAd1 in a browser; otherwise it opens the publisher's home
                    // page.
                    if(xmlFile.exists()) {

                        PictureImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //Переход в режим внешнего браузера
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.linkAd1));
                                startActivity(intent);
                            }
                        });
                    }

                    else {

                        PictureImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //Переход на домашнюю страницу издателя
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://www.bookpublisher.example"));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }

        // Closed here because every query above has been read and its cursor already closed.
        db.close();
        return view;
    }

    /** The page's clock stops with its view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further runs of mMyTimerTask and lets the timer thread end, so the task
        // no longer posts updates for a view that is gone.
        mTimer.cancel();
    }

    /** таймер */

    TimerTask mMyTimerTask = new TimerTask() {
        @Override
        public void run() {

            // Runs on the Timer's own thread once a second, building a new formatter on each run.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            // Written to the shared Constants field on every tick, even while the page is hidden,
            // so pages built later start with the current time.
            Constants.formattedDate = df.format(c.getTime());

            // Only a visible page posts the update, and it does so through runOnUiThread because
            // views may be changed only on the UI thread.
            if (isVisible()) {

                // вывод в UI
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextViewTime.setText(" " + Constants.formattedDate);
                    }
                });
            }
        }
    };
}
