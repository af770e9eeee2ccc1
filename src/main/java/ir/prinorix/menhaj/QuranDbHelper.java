/*
 * Gives access to a prebuilt SQLite database that is shipped as a raw resource and copied byte for
 * byte into the app's database folder. The constructor resets the shared static DB_PATH from the
 * context, and databaseExists and copyDatabase both build the file path from it. The query helpers
 * each open the readable database and read the first column or first row. The list and row helpers
 * close the helper in a finally block, so the next call reopens it, while queryInt and queryString
 * leave it open.
 */
package ir.prinorix.menhaj;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class QuranDbHelper extends SQLiteOpenHelper{
	
	// The application's database folder, set from the context by each new helper.
	private static String DB_PATH = "/data/data/ir.prinorix.menhaj/databases/";

	/**
	 * The same name serves as the copy target and as the name given to SQLiteOpenHelper, so
	 * getReadableDatabase opens the copied file; onCreate and onUpgrade do nothing, so all tables
	 * come from that file.
	 */
	private static String DB_NAME = "dbquran.db";

	private final Context context;
	private SQLiteDatabase db;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public QuranDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
		// Static and overwritten by every new helper; until one is built, databaseExists checks
		// the hard-coded default folder.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}
	
	/**
	 * Only checks that the file is present, not that it is complete or readable.
	 */
	public static boolean databaseExists() {
		String fileName = DB_PATH + DB_NAME;
		File dbFile = new File(fileName);
		return dbFile.exists();
	}

	/**
	 * Copies the bundled database from the raw resources to the database
	 * file in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	public void copyDatabase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getResources().openRawResource(
                R.raw.dbquran);

		// Path to the db file
		String outFileName = DB_PATH + DB_NAME;

		// Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, and only the bytes actually read are written, so a
		// final chunk of 300 bytes writes 300, not 1024.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		// FileOutputStream without append truncates, so any earlier file at this path is fully
		// replaced.
		myOutput.close();
		myInput.close();

	}

	@Override
	public synchronized void close() {
		if (db != null)
			db.close();
		// Closes the open database held by SQLiteOpenHelper, which the list and row helpers rely
		// on after each query.
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}
	
	/**
	 * Returns the first column of the first row as an int, with args bound to the ? placeholders
	 * in order. With no rows, getInt throws, the catch closes the cursor, and null is returned.
	 */
	public Integer queryInt(String query, String... args){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		Integer result = null;

		try {
			cursor = db.rawQuery(query, args);
			cursor.moveToFirst();
			result = cursor.getInt(0);
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Same flow as queryInt; null comes back for an empty result, a failed query or an SQL NULL
	 * value.
	 */
	public String queryString(String query, String... args){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String result = null;

		try {
			cursor = db.rawQuery(query, args);
			cursor.moveToFirst();
			result = cursor.getString(0);
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Collects column 0 of every row in order; returns null rather than an empty list when there
	 * are no rows or an error occurs.
	 */
	public ArrayList<String> queryStrings(String query){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<String> result = null;

		try {
			cursor = db.rawQuery(query, null);
			if(cursor != null&&cursor.moveToFirst()){
				result = new ArrayList<String>();								
				do
				{
					String str =cursor.getString(0);
					result.add(str);
				}while(cursor.moveToNext());
			} 			
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		} finally {

			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			this.close();
		}	
		return result;
	}
	
	/**
	 * Returns Quran ids for sura sid ordered by ayeh. For suras 1 and 9 a -1 is put first, so 7
	 * rows give 8 entries starting with -1. With no rows, null is returned and no marker is added.
	 */
	public ArrayList<Integer> getAyahIds(int suraNum){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<Integer> result = null;

		try 
		{
			String[] whereArgs = new String[]{String.valueOf(suraNum)};
			cursor = db.query("Quran", new String[]{"id"}, "sid=?", whereArgs, null, null, "ayeh");
			if(cursor != null&&cursor.moveToFirst()){
				result = new ArrayList<Integer>();
				if(suraNum == 1 || suraNum == 9) result.add(-1);
				do
				{
					int str =cursor.getInt(0);
					result.add((Integer)str);
				}while(cursor.moveToNext());				
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			result = null;
		} 
		finally 
		{

			if (null != cursor && !cursor.isClosed()) 
			{
				cursor.close();
			}
			this.close();
		}	
		return result;
	}
	
	/**
	 * Mirrors getAyahIds over the given table but prepends 1 for suras 1 and 9, so index i here
	 * matches index i of the id list.
	 */
	public ArrayList<Integer> getStartTimes(String tableName, int sourateId){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<Integer> result = null;

		try 
		{
			String[] whereArgs = new String[]{String.valueOf(sourateId)};
			cursor = db.query(tableName, new String[]{"startTime"}, "sid=?", whereArgs, null, null, "ayeh");
			if(cursor != null&&cursor.moveToFirst()){
				result = new ArrayList<Integer>();
				if(sourateId == 1 || sourateId == 9) result.add(1);
				do
				{
					int str =cursor.getInt(0);
					result.add((Integer)str);
				}while(cursor.moveToNext());				
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			result = null;
		} 
		finally 
		{

			if (null != cursor && !cursor.isClosed()) 
			{
				cursor.close();
			}
			this.close();
		}	
		return result;
	}
	
	/**
	 * Reads only the first row, one string per column; later rows are ignored and null means no
	 * row or an error.
	 */
	public String[] querySingleRow(String query){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String[] result = null;

		try {
			cursor = db.rawQuery(query, null);			
			if(cursor != null&&cursor.moveToFirst()){
				result = new String[cursor.getColumnCount()];				
				for(int i=0;i<cursor.getColumnCount();i++)
					result[i] =cursor.getString(i);
			} 			
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		} finally {

			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			close();
		}	
		return result;
	}
	
	/**
	 * Arguments go straight to SQLiteDatabase.query; like querySingleRow, only the first row is
	 * returned.
	 */
	public String[] queryFirstRow(String tableName, String[] columns, String whereClause, String[] args, String groupBy, String having, String orderby){
			
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String[] result = null;

		try {
			cursor = db.query(tableName, columns, whereClause, args, groupBy, having, orderby);
			if(cursor != null&&cursor.moveToFirst())
			{			
				result = new String[cursor.getColumnCount()];				
				for(int i=0;i<cursor.getColumnCount();i++)
					result[i] =cursor.getString(i);
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		} finally {

			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			close();
			
		}	
		return result;
	}	
}
