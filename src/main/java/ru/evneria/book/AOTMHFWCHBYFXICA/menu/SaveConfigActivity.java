/*
 * Applies the settings handed over by ConfigActivity without showing a layout. It reads three
 * indexes from the intent extras, compares them with Constants, writes the changes to the private
 * preferences kept in StartActivity.sPref, then opens StartActivity and finishes. A change to
 * keep-awake alone saves just that value; a change to font size or spacing also zeroes the page
 * counts.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import ru.evneria.book.AOTMHFWCHBYFXICA.load.StartActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class SaveConfigActivity extends Activity {
	  int pozFont;
	  int pozInterval;
	  int pozSleep;
	  @Override  
	  protected void onCreate(Bundle savedInstanceState) {  
	      super.onCreate(savedInstanceState);
	      
	      // The extras must be present, under the keys ConfigActivity puts.
	      pozFont = getIntent().getExtras().getInt("pozfont");
	      pozInterval = getIntent().getExtras().getInt("pozinterval");
	      pozSleep = getIntent().getExtras().getInt("pozsleep");
	      
	      // Opens the private preferences file into StartActivity's static field, which both
	      // branches below edit.
	      StartActivity.sPref = getSharedPreferences(Constants.APP_PREFERENCES,MODE_PRIVATE);
	      	      
	      // Only keep-awake changed: just that key and Constants.switchScreenLock are updated, and
	      // StartActivity opens without CLEAR_TOP; font and spacing are equal here, so the next
	      // branch is skipped.
	      if(Constants.switchScreenLock!=pozSleep && Constants.indexSizeFont==pozFont && Constants.indexSpaceExtra==pozInterval) {
	    	  SharedPreferences.Editor editor = StartActivity.sPref.edit(); 
	          editor.putInt(Constants.APP_PREFERENCES_SLEEP, pozSleep);
	          // commit writes synchronously, so the value is stored before StartActivity starts.
	          editor.commit();
	          Constants.switchScreenLock = pozSleep;
	          startActivity(new Intent(SaveConfigActivity.this, StartActivity.class));   
	          finish();
	      }
	      
	      // A change to font size or spacing, with or without one to sleep mode, resets numPages
	      // and curPage to 0, stores them along with "selectstart" set to 2, and restarts with
	      // CLEAR_TOP.
	      if(Constants.indexSizeFont!=pozFont || Constants.indexSpaceExtra!=pozInterval) {
	    	  
	          Constants.indexSizeFont = pozFont;
	          Constants.indexSpaceExtra = pozInterval;
	          Constants.switchScreenLock = pozSleep;
	          // These zeroed page values are stored with the other settings below.
	          Constants.numPages = 0;
	          Constants.curPage = 0;
	    	  
	          SharedPreferences.Editor editor = StartActivity.sPref.edit(); 
	          editor.putInt(Constants.APP_PREFERENCES_SELECT_START, 2);
	          editor.putInt(Constants.APP_PREFERENCES_FONTSIZE, pozFont);
	          editor.putInt(Constants.APP_PREFERENCES_EXTRASPACE, pozInterval);
	          editor.putInt(Constants.APP_PREFERENCES_SLEEP, pozSleep);
	          editor.putInt(Constants.APP_PREFERENCES_NUMBERPAGES, Constants.numPages);
	          editor.putInt(Constants.APP_PREFERENCES_CURRENTPAGE, Constants.curPage); 
	          editor.commit(); 
	
	          Intent intent = new Intent(SaveConfigActivity.this, StartActivity.class);
		      intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP  );
		      startActivity(intent);
		      finish();
	      }
	      
	  }
}
