/*
 * Defines and manages the SQLite schema of the paginated book. The pages table holds one row per
 * screen page: its part, source file, starting character offset, length, image link and type. The
 * contents table maps chapter names to their start pages. Data is only ever cleared by dropping
 * and recreating both tables, either on a version change or when a caller asks for it before a
 * recount.
 */
package ru.evneria.book.AOTMHFWCHBYFXICA.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookDB extends SQLiteOpenHelper {

	public static final String NUMBER_PART = "number_part";
	public static final String FILENAME_PART = "filename_part";
	public static final String FIRST_CHAR_PAGE = "first_char_page";
	public static final String LEN_PAGE = "len_page";
	public static final String LINK_IMG = "link_img";
	public static final String TYPE_PAGE = "type_page";
	public static final String NUMBER_PAGE = "_id";
	public static final String PAGES_TABLE = "pages_table";
	public static final String DATABASE_NAME = "book_db.db";
	/**
	 * Raising this makes onUpgrade drop both tables, so every stored page and chapter row is lost
	 * and must be recounted.
	 */
	public static final int DATABASE_VERSION = 1;

	public static final String CONTENTS_TABLE = "contents_table";
	public static final String NAME_CHAPTER = "name_chapter";
	public static final String START_PAGE = "start_page";
	public static final String NUMBER_CHAPTER = "_id";

	public BookDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_PAGES);
		db.execSQL(SQL_CREATE_CONTENTS);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DELETE_PAGES);
		db.execSQL(SQL_DELETE_CONTENTS);
		onCreate(db);
	}

	/**
	 * Clears both tables by dropping and recreating them without a version change; the caller
	 * supplies an open writable database.
	 */
	public void onTruncate(SQLiteDatabase db) {
		db.execSQL(SQL_DELETE_PAGES);
		db.execSQL(SQL_DELETE_CONTENTS);
		db.execSQL(SQL_CREATE_PAGES);
		db.execSQL(SQL_CREATE_CONTENTS);

	}

	private static final String SQL_CREATE_PAGES = "CREATE TABLE "
			+ PAGES_TABLE + " (" + NUMBER_PAGE
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + NUMBER_PART + " INTEGER,"
			+ FILENAME_PART + " TEXT," + FIRST_CHAR_PAGE + " INTEGER,"
			+ LEN_PAGE + " INTEGER," + LINK_IMG + " TEXT," + TYPE_PAGE
			+ " INTEGER);";

	private static final String SQL_CREATE_CONTENTS = "CREATE TABLE "
			+ CONTENTS_TABLE + " (" + NUMBER_CHAPTER
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + NAME_CHAPTER + " TEXT,"
			+ START_PAGE + " INTEGER);";

	private static final String SQL_DELETE_PAGES = "DROP TABLE IF EXISTS "
			+ PAGES_TABLE;

	private static final String SQL_DELETE_CONTENTS = "DROP TABLE IF EXISTS "
			+ CONTENTS_TABLE;

}
