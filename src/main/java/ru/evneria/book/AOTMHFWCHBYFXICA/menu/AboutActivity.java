/*
 * Shows the book's about screen. On creation it sends a "BookMenu" screen-view hit through a
 * tracker cached in a map, then fills the layout with the author, the quoted title and the series
 * from Constants, plus an optional ad image read from the app's files directory.
 * Constants.countPages decides whether the settings and contents buttons appear or an info text
 * takes their place; each button opens its activity and closes this one. The activity also
 * finishes itself whenever it stops.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.HashMap;

import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class AboutActivity extends Activity {

	
	/**
	 * Keys for the tracker cache; only one kind is defined.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}

	/**
	 * Cache of trackers by key, filled on first request by getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * Returns the cached tracker for the key, building it from PROPERTY_ID through the
	 * GoogleAnalytics singleton the first time; synchronized so two first calls cannot both build
	 * one and overwrite each other's map entry.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {

	       
	    	GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	    	tracker =(trackerId == TrackerName.APP_TRACKER) ?analytics.newTracker(PROPERTY_ID) :mTrackers.put(trackerId, tracker);
	    	mTrackers.put(trackerId, tracker);
	    }
	    return mTrackers.get(trackerId);
	}
	
	/**
	 * Set in onCreate from getTracker and used there to send the screen view.
	 */
	private Tracker tracker;
	
	/**
	 * Analytics property id passed to newTracker.
	 */
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState); 
	    GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
		// Sets the analytics logger to its most detailed level.
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		tracker = getTracker(TrackerName.APP_TRACKER);
		// The screen name must be set before send so the view hit carries "BookMenu".
		tracker.setScreenName("BookMenu");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
	    // requestWindowFeature has to run before setContentView, or the framework throws; the
	    // fullscreen flag hides the status bar.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.about);
	    
	    // ad.png is optional; without it the ImageView keeps whatever image the layout defines.
	    File imgFile = new  File(getFilesDir(), "ad.png");
	    if(imgFile.exists()){
	         Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	         ImageView ads = (ImageView) findViewById(R.id.ImageViewAds);
	         ads.setImageBitmap(myBitmap);
	    }
	    
	    TextView TextViewBookAuthor  = (TextView) findViewById(R.id.TextViewBookAuthor);
	    TextViewBookAuthor.setText(Constants.AUTHOR_BOOK);
	    
	    TextView TextViewBookName  = (TextView) findViewById(R.id.TextViewBookName);
	    // Wraps the title in literal double quotes, so a title X shows as "X".
	    TextViewBookName.setText("\""+Constants.TITLE_BOOK+"\"");
	    
	    TextView TextViewSeries  = (TextView) findViewById(R.id.TextViewSeries);
	    TextViewSeries.setText(Constants.SERIES_BOOK);
	    
	    // switchScreenLock 0 keeps the screen awake while this screen is shown, and any other
	    // value clears the flag; 0 is the "On" entry of the sleep setting in ConfigActivity.
	    if(Constants.switchScreenLock==0){
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    } else {
	    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
	    
	    Button config = (Button) findViewById(R.id.config);
	    // With a single page, settings is hidden and the book_about_info text shown; otherwise the
	    // info text is hidden and the button shown.
	    if(Constants.countPages == 1) { 
	        config.setVisibility(View.GONE);
	        TextView TextViewAboutInfo  = (TextView) findViewById(R.id.TextViewAboutInfo);
	        TextViewAboutInfo.setVisibility(View.VISIBLE);
	        TextViewAboutInfo.setText(R.string.book_about_info);
	    } else {
	        config.setVisibility(View.VISIBLE);
	        TextView TextViewAboutInfo  = (TextView) findViewById(R.id.TextViewAboutInfo);
	        TextViewAboutInfo.setVisibility(View.GONE);
	    }
	    
	    config.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 // finish removes this screen from the back stack, so Back from settings does not
		    	 // come back here.
		    	 startActivity(new Intent(AboutActivity.this, ConfigActivity.class));
		    	 finish();
		     }
        });
	    
	    Button contents = (Button) findViewById(R.id.contents);
	    // Same single-page rule as the settings button.
	    if(Constants.countPages == 1) { 
	    	contents.setVisibility(View.GONE);
	    } else {
	    	contents.setVisibility(View.VISIBLE);
	    }
	    contents.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 startActivity(new Intent(AboutActivity.this, ContentsActivity.class)); 
		    	 finish();
		     }
        });
	    
	    // The ad's click target depends on ad.xml. If it is present and flagAdsPage is "1",
	    // AdPageActivity opens. If it is present with any other flag, linkAd opens. If it is
	    // absent, the store page for "ru.evneria.book" opens.
	    ImageView ads = (ImageView) findViewById(R.id.ImageViewAds);
	    File xmlFile =  new  File(getFilesDir(), "ad.xml");
	    if(xmlFile.exists()) {
	    	if(Constants.flagAdsPage.equals("1")) { 
	    		ads.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	 startActivity(new Intent(AboutActivity.this, AdPageActivity.class));
				     }
		        });
		    } else {
		    	ads.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
					    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.linkAd));
						startActivity(intent);
				     }
		        });
		    }
	    } else {
	    	ads.setOnClickListener(new View.OnClickListener() {
			     public void onClick(View v) {

			            String AppID = "ru.evneria.book";
			            String path = "https://play.google.com/store/apps/details?id=" + AppID;
			            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
			            startActivity(intent);
			     }
	        });
	    }

	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  // Finishing on stop means leaving this screen by any route destroys it, so it is created
	  // anew the next time it is opened.
	  finish();
	}
	

	
	
}
