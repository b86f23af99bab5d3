/*
 * Lets the reader pick font size, line spacing and the keep-awake setting from a three-row list,
 * then hands the picks to SaveConfigActivity. Each pick is held as an index into the font,
 * interval or sleepswitch array, seeded from Constants in onCreate. Tapping a row opens a
 * single-choice dialog whose listener stores the new index and rebuilds the list. Nothing is saved
 * here: the save button sends the three indexes as extras and closes this screen.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class ConfigActivity extends Activity {
	/**
	 * Map keys tying each row's title and subtitle to the Item and Sub_item views.
	 */
	private static final String ITEM_LIST = "item";
	private static final String SUB_ITEM = "sub_item";
	/**
	 * Row titles; their order must match the position checks in the item listener and the titles
	 * the dialogs use.
	 */
	String[] configmenu = { "Размер шрифта" , "Интервал между строками", "Запрет спящего режима"};
	/**
	 * Subtitle per row, refilled from the current indexes in Create_List.
	 */
	String[] configmenuset = { "", "", ""};
	/**
	 * Labels only; the value kept and saved is the index, e.g. 3 for "20sp", so adding or
	 * reordering entries changes what stored indexes mean.
	 */
	String[] font = { "14sp", "16sp", "18sp", "20sp",  "22sp", "24sp", "26sp", "28sp",  "30sp", "32sp", "36sp"};
	String[] interval = { "1sp", "2sp", "3sp" };
	/**
	 * Index 0 ("On") is the value of switchScreenLock that other screens treat as keep the screen
	 * awake.
	 */
	String[] sleepswitch = { "On", "Off" };
	/**
	 * Current picks; they start as the saved values and change only in the dialog listeners.
	 */
	int pozFont;
	int pozInterval;
	int pozSleep;
	  @Override  
	   protected void onCreate(Bundle savedInstanceState) {  
	       super.onCreate(savedInstanceState); 
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
		   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	       setContentView(R.layout.config);
	       
	       // These stored indexes must lie within the bounds of font, interval and sleepswitch,
	       // since Create_List indexes those arrays with them directly.
	       pozFont = Constants.indexSizeFont;
	       pozInterval = Constants.indexSpaceExtra;
	       pozSleep = Constants.switchScreenLock;

	       // Runs after the indexes are seeded, because it reads them.
	       Create_List();
	       
	       Button configSave = (Button) findViewById(R.id.configsave);  
	       configSave.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View v) {
	        		Intent intent = new Intent(ConfigActivity.this, SaveConfigActivity.class);
	        		// Extra keys must match the ones SaveConfigActivity reads.
	        		intent.putExtra("pozfont", pozFont);
	        		intent.putExtra("pozinterval", pozInterval);
	        		intent.putExtra("pozsleep", pozSleep);
	        		startActivity(intent);
	        		finish();
	        	}
	       });
	       

	    }
	  

	  
	  /**
	   * Rebuilds the whole list: sets each row's subtitle from its index (pozFont 2 gives "18sp"),
	   * pairs title and subtitle in a map per row and binds them with a SimpleAdapter. Every pick
	   * calls it again, so the adapter and click listener are replaced each time.
	   */
	  private void Create_List() {
		      configmenuset[0]= font[pozFont];
		      configmenuset[1] = interval[pozInterval];
		      configmenuset[2] = sleepswitch[pozSleep];
	  
		      ListView list = (ListView) findViewById(R.id.listViewConfig);
		      ArrayList<HashMap<String, Object>> myList = new ArrayList<HashMap<String, Object>>();
		      
		      for (int i = 0; i < configmenu.length; i++) {
		    	  HashMap<String, Object> hashmap = new HashMap<String, Object>();
		    	  hashmap.put(ITEM_LIST, configmenu[i]);
		    	  hashmap.put(SUB_ITEM, configmenuset[i]);
		    	  myList.add(hashmap);
		      }

		      SimpleAdapter adapter = new SimpleAdapter(this, myList,
		              R.layout.list_item_config, new String[] { ITEM_LIST,SUB_ITEM }, new int[] { R.id.Item,R.id.Sub_item });
		      
			  list.setAdapter(adapter);
			  list.setOnItemClickListener(new OnItemClickListener() {
		          @Override
		          public void onItemClick(AdapterView<?> parent, View itemClicked,  int position, long id){
		              // Row position picks the dialog: 0 font, 1 spacing, 2 keep-awake.
		              if (position == 0) {
		            	  choiceNewFont();
		              } else if (position == 1) {
		            	  choiceNewInterval();
		              } else if (position == 2) {
		            	  choiceNewSleepMode();
		              }
		          }
			  });
	}


	  private void choiceNewFont() {
		  	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(configmenu[0]);
		  	ArrayAdapter<String> adapter = new ArrayAdapter<String>(
	                this, android.R.layout.select_dialog_singlechoice, font);
		  	// pozFont pre-checks the current entry; tapping any entry calls fontClickListener.
		  	builder.setSingleChoiceItems(adapter, pozFont, fontClickListener);
		  	AlertDialog alert = builder.create();
		  	alert.show();
	  }
    

	  
	  private void choiceNewInterval() {
		  	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(configmenu[1]);
		  	ArrayAdapter<String> adapter = new ArrayAdapter<String>(
	                this, android.R.layout.select_dialog_singlechoice, interval);
		  	builder.setSingleChoiceItems(adapter, pozInterval, intervalClickListener);
		  	AlertDialog alert = builder.create();
		  	alert.show();
	  }
	  
	  
	  private void choiceNewSleepMode() {
		  	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  	builder.setTitle(configmenu[2]);
		  	ArrayAdapter<String> adapter = new ArrayAdapter<String>(
	                this, android.R.layout.select_dialog_singlechoice, sleepswitch);
		  	builder.setSingleChoiceItems(adapter, pozSleep, sleepClickListener);
		  	AlertDialog alert = builder.create();
		  	alert.show();
	  }
	  

	  
	  /**
	   * Reads the checked position from the dialog's own list, e.g. tapping "22sp" gives 4, stores
	   * it as pozFont, redraws the list and closes the dialog; the which argument is not used.
	   */
	  DialogInterface.OnClickListener fontClickListener = new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
			    ListView lv = ((AlertDialog)dialog).getListView();
			    configmenuset[0] = font[lv.getCheckedItemPosition()];
			    pozFont = lv.getCheckedItemPosition();
			    Create_List();
			    dialog.cancel();
		  }
	 };
	 
	 
	 /**
	  * Same flow for spacing: tapping "2sp" gives pozInterval 1.
	  */
	 DialogInterface.OnClickListener intervalClickListener = new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
			    ListView lv = ((AlertDialog)dialog).getListView();
			    configmenuset[1] = interval[lv.getCheckedItemPosition()];
			    pozInterval = lv.getCheckedItemPosition();
			    Create_List();
			    dialog.cancel();
		  }
	 };
	 
	 
	 /**
	  * Same flow for keep-awake: "Off" gives pozSleep 1.
	  */
	 DialogInterface.OnClickListener sleepClickListener = new DialogInterface.OnClickListener() {
		  @Override
		  public void onClick(DialogInterface dialog, int which) {
			    ListView lv = ((AlertDialog)dialog).getListView();
			    configmenuset[2] = sleepswitch[lv.getCheckedItemPosition()];
			    pozSleep = lv.getCheckedItemPosition();
			    Create_List();
			    dialog.cancel();
		  }
	 };
}
