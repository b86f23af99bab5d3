/*
 * Splits every book part into screen pages and records them in the database, running in the
 * foreground with a notification that cannot be cleared. It truncates both tables, then reads each
 * part named in Constants.Files from raw resources and adds a contents row for it. It then walks
 * the part's paragraphs and words, measuring each word with a Paint sized to
 * Constants.pixelSizeFont against Constants.screenWidth and Constants.maxLineCount to decide where
 * lines and pages break. The resulting page count is saved to preferences before a final broadcast
 * tells listeners the count is finished. loadPartsBook and the screen and font fields must be set
 * before an intent is handled.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.load.StartActivity;

public class CountIntentService extends IntentService {

	Paint paint = null;
	static final int NOTIFICATION_ID = 1961;

	public CountIntentService() {
		super("pagecounter");

	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Intent notificationintent = new Intent();
		PendingIntent pendIntent = PendingIntent.getActivity(this, 0,
				notificationintent, 0);
		Notification notification = new Notification.Builder(this)
				.setContentIntent(pendIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(
						getResources().getString(R.string.book_count_process))
				.build();
		notification.flags |= Notification.FLAG_NO_CLEAR;
		startForeground(NOTIFICATION_ID, notification);
		// Marks counting as in progress; it is cleared only at the very end, so it stays 1 if the
		// method throws before finishing.
		Constants.countPages = 1;

		// подключимся к ДБ и создадим таблицы Стр и Глав

		BookDB bookdb = new BookDB(this);
		SQLiteDatabase db = bookdb.getWritableDatabase();
		// Every run starts from empty tables, so pages are rebuilt rather than appended.
		bookdb.onTruncate(db);

		String chapterString = "";
		String paragrafString = "";
		String nfile;
		String nameChapter = "";
		String linkImg = "";
		int lenB;
		int meter = Constants.meter;
		int indexFirstWord;
		int indexLastCharParagraf;
		int countLinesPage; // строки с 0
		int firstCharPage; // первый символ адреса на странице- всегда
							// стоим +1
		int wordLen = 0;
		int wordWidth = 0;
		int lineWidth = 0;
		int newLineWidth; // точное значение, кот обнуляется при переводах и
							// прибавляется длина word
		int numberChars;

		float charWordWidth;
		int paragrafLen = 0;

		paint = new Paint();
		paint.setTextSize(Constants.pixelSizeFont);

		ContentValues cv = new ContentValues();
		ContentValues chapterValues = new ContentValues();

		// Constants.meter, not the array length, bounds the loop, so only parts that loadPartsBook
		// actually filled are read.
		for (int i = 0; i < meter; i++) {
			nfile = Constants.Files[i];
			nameChapter = Constants.TitleChapter[i];
			InputStream chapter = getResources().openRawResource(
					getResources().getIdentifier("raw/" + nfile, "raw",
							getPackageName()));

			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					chapter));
			
			try {
				String s;
				while ((s = buffer.readLine()) != null) {
					// Each line is re-terminated with a newline, so every paragraph, including the
					// last, ends in one, and the newline lookups below find it.
					chapterString += s + "\n";
				}
			} catch (IOException e) {
			} finally {
				if (buffer != null)
					try {
						buffer.close();
					} catch (IOException e) {
					}
			}
			// заполнили переменную string главой из файла, закрыли раб файл, освободили место

			Constants.numPages++; // стр начнется с 1
			chapterValues.put(BookDB.NAME_CHAPTER, nameChapter);
			chapterValues.put(BookDB.START_PAGE, Constants.numPages);
			db.insert(BookDB.CONTENTS_TABLE, null, chapterValues);

			lenB = chapterString.length(); // длина обрабатываемой строки
			// Offsets are 1-based: a first page of 120 characters spans 1..120, and the next page
			// starts at 121.
			firstCharPage = 1;
			countLinesPage = 0; // номер строки от 0
			int countCurrentPage = 0; // счетчик символов текущей страницы
			lineWidth = 0; //длина строки в пикселах
			while (lenB != 0) {

				// The next paragraph, newline included, is taken only after the previous one is
				// fully consumed, and it is cut from the chapter text so lenB drops toward 0.
				if (paragrafLen == 0) {

					indexLastCharParagraf = chapterString.indexOf("\n", 0);
					paragrafString = new String(
							chapterString.substring(0, indexLastCharParagraf + 1));
					paragrafLen = paragrafString.length();

					chapterString = chapterString.substring(paragrafLen,
							lenB);
					lenB = chapterString.length();

				} // если длина параграфа0 возьмем параграф из обрабатываемой
					// строки

				// проходим все символы параграфа
				while (countLinesPage <= Constants.maxLineCount
						&& paragrafLen > 0) {

					// возьмем первое слово из параграфа

					indexFirstWord = paragrafString.indexOf(" ", 0);
					// indexOf returns -1 when there is no space, so 0 after the increment means
					// this is the paragraph's last word, which is then taken up to and including
					// its newline; otherwise the word keeps its trailing space.
					indexFirstWord++; // индекс с 0

					if (indexFirstWord == 0) {
						indexFirstWord = paragrafString.indexOf("\n", 0);
						indexFirstWord++;

					}

					String wordString = new String(paragrafString.substring(0,
							indexFirstWord));

					// An image tag closes the current text page. The link up to the next '<' and
					// the rest of the line up to the newline are then cut from the paragraph, and
					// an image page of type 1 carrying the link is stored with zero offset and
					// length.
					if (wordString.equals("<img> ")) {
						cv.put(BookDB.NUMBER_PART, i);
						cv.put(BookDB.FILENAME_PART, nfile);
						cv.put(BookDB.FIRST_CHAR_PAGE, firstCharPage);
						cv.put(BookDB.LEN_PAGE, countCurrentPage);
						cv.put(BookDB.LINK_IMG, "null");
						cv.put(BookDB.TYPE_PAGE, 0);
						db.insert(BookDB.PAGES_TABLE, null, cv);
						Constants.numPages++;
						firstCharPage += countCurrentPage; // pageStartChar
						// первого символа на
						// странице
						countCurrentPage = 0;

						int lenImgFileName = 0;
						wordLen = wordString.length(); // длина тега <img>
						lenImgFileName += wordLen;
						paragrafString = paragrafString.substring(wordLen,
								paragrafLen);
						paragrafLen = paragrafString.length();

						int indexLinkImg = paragrafString.indexOf("<", 0);
						linkImg = new String(
								paragrafString.substring(0, indexLinkImg));
						wordLen = linkImg.length();
						lenImgFileName += wordLen;
						paragrafString = paragrafString.substring(wordLen,
								paragrafLen);
						paragrafLen = paragrafString.length();

						indexLinkImg = paragrafString.indexOf("\n", 0) + 1;
						String s = new String(
								paragrafString.substring(0, indexLinkImg));
						wordLen = s.length();
						lenImgFileName += wordLen;
						paragrafString = paragrafString.substring(wordLen,
								paragrafLen);
						paragrafLen = paragrafString.length();

						cv.put(BookDB.NUMBER_PART, i);
						cv.put(BookDB.FILENAME_PART, nfile);
						cv.put(BookDB.FIRST_CHAR_PAGE, 0);
						cv.put(BookDB.LEN_PAGE, 0);
						cv.put(BookDB.LINK_IMG, linkImg);
						cv.put(BookDB.TYPE_PAGE, 1);
						db.insert(BookDB.PAGES_TABLE, null, cv);
						Constants.numPages++;
						// The tag's characters count toward the offset but belong to no page: with
						// a 6-character tag, a 7-character link and 4 closing characters, the next
						// page starts 17 characters later.
						firstCharPage = firstCharPage + countCurrentPage
								+ lenImgFileName;
						countCurrentPage = 0;
						countLinesPage = 0;
						lineWidth = 0;
					} else {
						wordLen = wordString.length();

						wordWidth = (int) Math.ceil(paint
								.measureText(wordString)); // длина в пикс

						// A word wider than the screen is cut down. For a 900 px word of 10
						// characters on a 720 px screen, the average is 90 px and numberChars
						// becomes 8 - 1 = 7; the first try keeps 6 characters, and each further
						// try drops one more until it fits. Only the kept piece is consumed below;
						// the rest stays in the paragraph for the next line.
						if (wordWidth >= Constants.screenWidth) {
							charWordWidth = wordWidth / wordLen;
							numberChars = ((int) Math
									.floor(Constants.screenWidth / charWordWidth));
							numberChars--;
							int decr = 1;
							do {
								wordString = wordString.substring(0,
										numberChars - decr);
								wordLen = wordString.length();
								wordWidth = (int) Math.ceil(paint
										.measureText(wordString)); // длина в пикс
								decr++;
							} while (wordWidth >= Constants.screenWidth);
						}

						newLineWidth = lineWidth + wordWidth;

						// A word that would overflow is not consumed: the line or page is closed,
						// and the same word is measured again on the next pass.
						if (newLineWidth >= Constants.screenWidth) {
							// закончилась строка
							if (countLinesPage == Constants.maxLineCount) {
								// закончилось место на странице
								cv.put(BookDB.NUMBER_PART, i);
								cv.put(BookDB.FILENAME_PART, nfile);
								cv.put(BookDB.FIRST_CHAR_PAGE, firstCharPage);
								cv.put(BookDB.LEN_PAGE, countCurrentPage);
								cv.put(BookDB.LINK_IMG, "null");
								cv.put(BookDB.TYPE_PAGE, 0);
								db.insert(BookDB.PAGES_TABLE, null, cv);
								Constants.numPages++;
								firstCharPage += countCurrentPage; // pageStartChar
								// первого//
								// символа на
								// странице
								countCurrentPage = 0;
								countLinesPage = 0; // номер строки от 0
								lineWidth = 0;
							} else {
								// ушли на новую строку
								lineWidth = 0;
								countLinesPage++;
							} // конец закончилось место на стр

						} else {
							lineWidth += wordWidth;
							countCurrentPage += wordLen;

							paragrafString = paragrafString.substring(wordLen,
									paragrafLen);
							paragrafLen = paragrafString.length();
						}

					}

				}
				// выход из прохода по слову, но еще есть кусок = part
				if (countLinesPage == Constants.maxLineCount) {
					// закончилось место на странице
					cv.put(BookDB.NUMBER_PART, i);
					cv.put(BookDB.FILENAME_PART, nfile);
					cv.put(BookDB.FIRST_CHAR_PAGE, firstCharPage);
					cv.put(BookDB.LEN_PAGE, countCurrentPage);
					cv.put(BookDB.LINK_IMG, "null");
					cv.put(BookDB.TYPE_PAGE, 0);
					db.insert(BookDB.PAGES_TABLE, null, cv);
					Constants.numPages++;
					firstCharPage += countCurrentPage; // pageStartChar
														// первого символа на
														// странице
					countCurrentPage = 0;
					countLinesPage = 0; // номер строки от 0
					lineWidth = 0;
				} // конец закончилось место на стр
				else {
					// A paragraph ending mid-page still takes the rest of its line, so the next
					// paragraph starts on a new line.
					if (paragrafLen == 0) {
						// из всего парагрофа ушли на новую строку нового
						// параграфа
						lineWidth = 0;
						countLinesPage++;

					} // если длина параграфа=0 .Перешли на новою строку
						// параграфа
				}

			} // здесь мы обрабатываем конец цикла while(lenB != 0) , foreach
				// стр в главу
			cv.put(BookDB.NUMBER_PART, i);
			cv.put(BookDB.FILENAME_PART, nfile);
			cv.put(BookDB.FIRST_CHAR_PAGE, firstCharPage);
			cv.put(BookDB.LEN_PAGE, countCurrentPage);
			cv.put(BookDB.LINK_IMG, "null");
			cv.put(BookDB.TYPE_PAGE, 0);
			db.insert(BookDB.PAGES_TABLE, null, cv);
			Constants.numPages++;

			countCurrentPage = 0;
			firstCharPage += countCurrentPage; // pageStartChar первого символа
												// на странице

			cv.put(BookDB.NUMBER_PART, i);
			cv.put(BookDB.FILENAME_PART, nfile);
			cv.put(BookDB.FIRST_CHAR_PAGE, firstCharPage);
			cv.put(BookDB.LEN_PAGE, countCurrentPage);
			cv.put(BookDB.LINK_IMG, "null");

			if (i == 0) {
				cv.put(BookDB.TYPE_PAGE, 2);
			} else {
				cv.put(BookDB.TYPE_PAGE, 0);
			}

			db.insert(BookDB.PAGES_TABLE, null, cv);

			// Progress is broadcast only from the fourth part on, once that part's rows are
			// written.
			if (i > 2) {
				Intent intentResponse = new Intent();
				intentResponse.setAction(Constants.ACTION_COUNTINTENTSERVICE);
				intentResponse.addCategory(Intent.CATEGORY_DEFAULT);
				intentResponse.putExtra(Constants.EXTRA_KEY_OUT, 1);
				sendBroadcast(intentResponse);
			}
		}

		// After all parts, one more empty text row is added and counted in numPages.
		Constants.numPages++;
		cv.put(BookDB.NUMBER_PART, 0);
		cv.put(BookDB.FILENAME_PART, "");
		cv.put(BookDB.FIRST_CHAR_PAGE, 0);
		cv.put(BookDB.LEN_PAGE, 0);
		cv.put(BookDB.LINK_IMG, "null");
		cv.put(BookDB.TYPE_PAGE, 0);
		db.insert(BookDB.PAGES_TABLE, null, cv);


		db.close();

		// StartActivity.sPref must already be set.
		// Committed before the completion broadcast, so receivers read the new values.
		SharedPreferences.Editor e = StartActivity.sPref.edit();
		e.putInt(Constants.APP_PREFERENCES_SELECT_START, 1);
		e.putInt(Constants.APP_PREFERENCES_SIZEX, Constants.screenWidth);
		e.putInt(Constants.APP_PREFERENCES_SIZEY, Constants.screenHeight);
		e.putInt(Constants.APP_PREFERENCES_NUMBERPAGES, Constants.numPages);
		e.putInt(Constants.APP_PREFERENCES_CURRENTPAGE, Constants.curPage);
		e.putInt(Constants.APP_PREFERENCES_FONTSIZE, Constants.indexSizeFont);
		e.putInt(Constants.APP_PREFERENCES_EXTRASPACE, Constants.indexSpaceExtra);
		e.putInt(Constants.APP_PREFERENCES_SLEEP, Constants.switchScreenLock);
		e.putInt(Constants.APP_PREFERENCES_MARK, Constants.markCheck);
		e.commit();

		Intent intentResponse = new Intent();
		intentResponse.setAction(Constants.ACTION_COUNTINTENTSERVICE);
		intentResponse.addCategory(Intent.CATEGORY_DEFAULT);
		intentResponse.putExtra(Constants.EXTRA_KEY_OUT, 2);
		sendBroadcast(intentResponse);
		Constants.countPages = 0;
		// Passing false leaves the notification shown after the service leaves the foreground.
		stopForeground(false);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
