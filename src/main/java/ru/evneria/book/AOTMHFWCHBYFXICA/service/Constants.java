/*
 * Holds the app's shared mutable state as public statics, read and written by the settings reader
 * and the page-counting service, plus the preference keys and broadcast names they agree on. These
 * are plain statics, so the order in which components run decides what each one sees.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.service;

import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.ads.InterstitialAd;

public class Constants {

	public static InterstitialAd interstitial;										// Объявляем переменную interstitial для показа ролика до книги
	
	/**
	 * Extra key of the progress broadcast the counting service sends under
	 * ACTION_COUNTINTENTSERVICE: value 1 after each part from the fourth on, and value 2 once
	 * counting is done.
	 */
	public static final String EXTRA_KEY_OUT = "EXTRA_OUT";
	public static final String ACTION_COUNTINTENTSERVICE = "ru.evneria.newbook.RESPONSE";
	
	/**
	 * These start out holding key-like text; loadConfigBook overwrites them with the title, author
	 * and series read from the book config.
	 */
	public static String AUTHOR_BOOK = "author_book";
    public static String TITLE_BOOK = "title_book";
    public static String SERIES_BOOK = "series_book";
	/**
	 * Parallel arrays filled by loadPartsBook: index i gives the raw resource name and chapter
	 * title of part i, and meter says how many entries were filled.
	 */
	public static String[] Files;	
	public static String[] TitleChapter;
	public static int meter = 0;
	public static int numPages = 0; // всего страниц
	/**
	 * Set to 1 while the counting service runs and back to 0 when it finishes.
	 */
	public static int countPages = 0;
	public static int brCastShow = 0;
	public static int brCastCount = 0;
	public static int curPage = 0; // текущая страница	
	public static int screenWidth; // ширина экрана
	public static int screenHeight; // высота экрана
	public static String formattedDate;

	public static final String APP_PREFERENCES = "apppref";
	public static final String APP_PREFERENCES_SELECT_START = "selectstart";
	public static final String APP_PREFERENCES_SIZEX = "sizeX";
	public static final String APP_PREFERENCES_SIZEY = "sizeY";
	public static final String APP_PREFERENCES_NUMBERPAGES = "numberpages";
	public static final String APP_PREFERENCES_CURRENTPAGE = "currentpage";
	public static final String APP_PREFERENCES_FONTSIZE = "fontsize";
	public static final String APP_PREFERENCES_EXTRASPACE = "extraspace";
	public static final String APP_PREFERENCES_SLEEP = "sleep";
	public static int[] fontSize = {14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 36};
	public static int[] lineInterval = {1, 2, 3}; 
	public static final int LINESPACE = 1; // множитель стандартного интервала между строками
	public static int lineHeight; // высота строки текста
	public static int maxLineCount = 0; // максимальное количество текстовых строк для данных условий вывода
	public static int pixelSizeFont; // размер шрифта теста в пикселах
	public static BitmapDrawable background; // фон
	public static int switchScreenLock = 0; // переключаем блокировщик экрана
	public static int indexSizeFont = 2;
	public static int indexSpaceExtra = 1;
	
	public static final String APP_PREFERENCES_MARK = "mark";
	public static int markCheck = 0;
	public static final String DOMEN = "http://www.bookhost.example/allappscripts/newbook/";
	public static final String MARK = "markcheck.php";
	
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	public static String flagAdsPage = "";
	public static String linkAd = "";
	public static String phoneAd = "";
	public static String textAd = "";

	public static String flagAdsPage1 = "";
	public static String linkAd1 = "";
	public static String phoneAd1 = "";
	public static String textAd1 = "";

	public static int subpart = 0;

}
