/*
 * Shows a full-screen ad page, opened from the about screen's ad image when flagAdsPage is "1". It
 * loads ad.png from the app's files directory if present and fills the description and phone
 * fields from Constants.textAd and Constants.phoneAd.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class AdPageActivity extends Activity {

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState); 
	    // Removing the title must come before setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.ads);
	    
	    // Without ad.png the layout's own image stays in place.
	    File imgFile = new  File(getFilesDir(), "ad.png");
	    if(imgFile.exists()){
	         Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	         ImageView ads = (ImageView) findViewById(R.id.ImageViewAds);
	         ads.setImageBitmap(myBitmap);
	    }
	    
	    TextView TextViewDesc  = (TextView) findViewById(R.id.TextViewDesc);
	    TextViewDesc.setText(Constants.textAd);
	    
	    TextView TextViewPhone  = (TextView) findViewById(R.id.TextViewPhone);
	    TextViewPhone.setText(Constants.phoneAd);

	}
	
	

	
}
