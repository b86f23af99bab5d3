/*
 * Shows the book's table of contents from contents_table and jumps to the chosen chapter.
 * Create_List queries the table twice, first to size parallel arrays of ids, names and start
 * pages, then to fill them; it closes the database and lists the names. Tapping a row sets
 * Constants.curPage to that chapter's start page, opens PageShowActivity with CLEAR_TOP and
 * finishes this screen.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.menu;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import ru.evneria.book.AOTMHFWCHBYFXICA.PageShowActivity;
import ru.evneria.book.AOTMHFWCHBYFXICA.R;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.BookDB;
import ru.evneria.book.AOTMHFWCHBYFXICA.service.Constants;

public class ContentsActivity extends Activity {
	private static final String ITEM_LIST = "item";
	BookDB bookDB;
	SQLiteDatabase db;
	Cursor mCursor = null;


	@Override
	   protected void onCreate(Bundle savedInstanceState) {  
	       super.onCreate(savedInstanceState);
	       requestWindowFeature(Window.FEATURE_NO_TITLE);
	       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	       setContentView(R.layout.contents);
	       
	       // Keep-awake follows switchScreenLock as on the other screens: 0 keeps the screen on.
	       if(Constants.switchScreenLock==0){
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		   } else {
	    	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		   }
	       
	       Create_List();   		     
	 }
	
	     
	     private void Create_List() {
	   	      ListView list = (ListView)findViewById(R.id.listViewContents);
	   	      int chapterids[];
	   	      int startpages[];
	   	      String namechapters[];

	   	      // Counting starts at 1 and steps only on moveToNext after moveToFirst, so n rows
	   	      // give n (5 rows: 1 plus four steps), and an empty table still gives 1.
	   	      int len = 1;
	   	   
	   	      bookDB = new BookDB(this);
	  		  db = bookDB.getWritableDatabase();
	  		  
	  		  // Distinct query of three columns with no filter and no ORDER BY.
	  		  mCursor = db.query(true, "contents_table", new String[] {"_id","name_chapter","start_page"}, null, null, null, null, null, null);
	  		  
	  		  if (mCursor != null) {   		
	  			mCursor.moveToFirst();
	            while (mCursor.moveToNext()){
	            	len++;
	            }
	  		  }
	  		  
	  		  mCursor.close();
	  		  
	  		  // Parallel arrays: the same index holds one row's id, name and start page.
	  		  chapterids = new int[len];
	  		  namechapters = new String[len];
	  		  startpages = new int[len];
	  		 
	  		  // Ends as the number of rows filled, which bounds the list loop below.
	  		  int i = 0;
	  		  
	  		  mCursor = db.query(true, "contents_table", new String[] {"_id","name_chapter","start_page"}, null, null, null, null, null, null);
	  		  
	  		  // An empty table fills no row.
	  		  if (mCursor != null && mCursor.moveToFirst()) {
		  			do {
	                    chapterids[i] = mCursor.getInt(mCursor.getColumnIndex("_id"));  
	                    namechapters[i] = mCursor.getString(mCursor.getColumnIndex("name_chapter")); 
	                    startpages[i] = mCursor.getInt(mCursor.getColumnIndex("start_page"));  
			            i++;
	                } while (mCursor.moveToNext()); 

	  		  }
	          mCursor.close();
	          
	          // All needed data now sits in the arrays, so the database can close before the list
	          // is built.
	          db.close();

	          
	   	      ArrayList<HashMap<String, Object>> myList = new ArrayList<HashMap<String, Object>>();
	   	      // Loops to i, not len, so an empty table yields an empty list.
	   	      for (int j = 0; j < i; j++) {
	   	          HashMap<String, Object> hashmap = new HashMap<String, Object>();
	   	          hashmap.put(ITEM_LIST, namechapters[j]);
	   	          myList.add(hashmap);

	   	      }

	   	      SimpleAdapter adapter = new SimpleAdapter(this, myList,
	   	              R.layout.list_item_contents, new String[] {ITEM_LIST }, new int[] { R.id.Item });
	   	      list.setAdapter(adapter);


	   	    list.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
						View itemClicked, int position, long id){
						// Rows were added in array order, so list position equals array index: row
						// 0 opens startpages[0].
						Constants.curPage = startpages[position];
						Intent intent = new Intent(ContentsActivity.this, PageShowActivity.class);
						// CLEAR_TOP removes any activities above an existing PageShowActivity in
						// the task.
						intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP  );
						startActivity(intent);
						finish();
	
				}
		      });
	   	      	      
	   	   
	     }
	     

	
}
