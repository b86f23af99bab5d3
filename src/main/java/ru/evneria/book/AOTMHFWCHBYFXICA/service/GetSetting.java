/*
 * Loads book settings into Constants from XML: title, author and series from the confbook
 * resource, the part list from the bookparts resource, and two optional ad records from files in
 * the app's private storage. Every parser error is swallowed, so a bad or missing source leaves
 * the affected fields with their previous values. A separate check reports network state as 1 or
 * 0.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.service;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.evneria.book.AOTMHFWCHBYFXICA.R;

public class GetSetting {
	/**
	 * Attributes are read by position (0 title, 1 author, 2 series), not by name, so their order
	 * in the XML matters; if several book tags exist, the last one wins.
	 */
	public static void loadConfigBook(Context context) {
		XmlResourceParser parser = context.getResources().getXml(
				R.xml.confbook);
		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& parser.getName().equals("book")) {
					Constants.TITLE_BOOK= parser.getAttributeValue(0);
					Constants.AUTHOR_BOOK  = parser.getAttributeValue(1);
					Constants.SERIES_BOOK = parser.getAttributeValue(2);
				}
				parser.next();
			}
		} catch (Throwable t1) {
		}
		parser.close();
	}

	/**
	 * Parses the resource twice: the first pass only counts part tags so the arrays can be sized,
	 * and the second fills them.
	 */
	public static void loadPartsBook(Context context) {
		int len = 0;
		// meter is reset here and counts only parts read in the second pass, so if that pass fails
		// partway, meter stays below the array length and the later slots stay null.
		Constants.meter = 0;
		try {
			XmlResourceParser parser = context.getResources().getXml(
					R.xml.bookparts);

			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& parser.getName().equals("part")) {
					len++;
				}
				parser.next();
			}
			parser.close();

		} catch (Throwable t1) {
		}
		String[] itemid = new String[len];
		String[] partName = new String[len];
		String[] filePart = new String[len];
		try {
			int m = 0;
			XmlResourceParser parser = context.getResources().getXml(
					R.xml.bookparts);

			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& parser.getName().equals("part")) {
					// Attribute positions are 0 id, 1 chapter title and 2 raw file name.
					itemid[m] = parser.getAttributeValue(0);
					partName[m] = parser.getAttributeValue(1);
					filePart[m] = parser.getAttributeValue(2);
					m++;
					Constants.meter++;
				}
				parser.next();
			}
			parser.close();

		} catch (Throwable t1) {
		}

		// The arrays are assigned even when parsing failed, so this method never leaves Files or
		// TitleChapter null, though they may be empty.
		Constants.Files = filePart;
		Constants.TitleChapter = partName;
	}

	/**
	 * Each file has its own try, so a missing ad.xml does not stop ad1.xml. Attributes by
	 * position: 0 link, 1 phone, 2 text, 3 flag. Fields keep their values when a file is absent.
	 * Each file is closed after its parse, whether it ended or failed.
	 */
	public static void getAdv(Context context) {
		FileInputStream fis = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			File file = new File(context.getFilesDir(), "ad.xml"); // имя файла
			fis = new FileInputStream(file);
			parser.setInput(new InputStreamReader(fis));
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& parser.getName().equals("ad")) {
					Constants.linkAd = parser.getAttributeValue(0);
					Constants.phoneAd = parser.getAttributeValue(1);
					Constants.textAd = parser.getAttributeValue(2);
					Constants.flagAdsPage = parser.getAttributeValue(3);
				}
				parser.next();
			}
		} catch (Throwable t1) {

		} finally {
			try { if (fis != null) fis.close(); } catch (Throwable t2) { }
		}
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			File file = new File(context.getFilesDir(), "ad1.xml"); // имя файла
			fis = new FileInputStream(file);
			parser.setInput(new InputStreamReader(fis));
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG
						&& parser.getName().equals("ad")) {
					Constants.linkAd1 = parser.getAttributeValue(0);
					Constants.phoneAd1 = parser.getAttributeValue(1);
					Constants.textAd1 = parser.getAttributeValue(2);
					Constants.flagAdsPage1 = parser.getAttributeValue(3);
				}
				parser.next();
			}
		} catch (Throwable t1) {

		} finally {
			try { if (fis != null) fis.close(); } catch (Throwable t2) { }
		}

	}
	
	/**
	 * Returns 1 only when there is an active network that is both available and connected; having
	 * no active network at all gives 0.
	 */
	public static int chkStatus(Context context){
		boolean connected = false;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		    if(connMgr.getActiveNetworkInfo() != null
		            && connMgr.getActiveNetworkInfo().isAvailable()
		            && connMgr.getActiveNetworkInfo().isConnected()) {
		        connected = true;
		    } else {
		        connected = false;        
		    }
		    if (connected) return 1;
		    else	return 0;
		    			
	}

}
