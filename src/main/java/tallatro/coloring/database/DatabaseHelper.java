/*
 * Stores coloring drawings in a single SQLite file table, with one row per drawing holding its
 * title, image blobs and coloring settings. All access goes through a lazily created singleton
 * whose constructor opens a writable handle, and that handle is shared by every query method. Rows
 * are written from a ColoringItem through toContentValues and read back either as light items (id
 * and title, or id only) or, in fetchFile, as a full item with its ColoringData. Canvas and
 * preview blobs are read or nulled column by column, with bitmap decoding handed to NetUtils.
 * onCreate builds the current schema, and onUpgrade brings a version 1 database to the same shape.
 */
package tallatro.coloring.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.provider.BaseColumns;
import android.util.Log;

import com.fghdfgsfgdh.ydfghdtrjyj.R;

import java.util.LinkedList;
import java.util.List;

import tallatro.coloring.NetUtils;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.ColoringItem;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;

    /**
     * Both the database name and its version come from string resources, so a version string that
     * is not an integer makes Integer.parseInt throw here. Calling getWritableDatabase runs
     * onCreate or onUpgrade before the handle is stored.
     */
    private DatabaseHelper(Context context) {
        super(context, context.getResources().getString(R.string.database_name), null,
              Integer.parseInt(context.getResources().getString(R.string.database_version)));
        mDatabase = this.getWritableDatabase();/**initial the database handle*/
    }

    /**
     * Synchronized so two callers cannot each build a helper. When the new instance reports
     * upgraded, the flag is cleared and the helper is closed and built again, so mDatabase ends up
     * pointing at a freshly opened database.
     */
    public static synchronized DatabaseHelper getInstance(Context context){
        if(instance != null) return instance;
        instance = new DatabaseHelper(context);
        if(instance.upgraded) {
            Log.d("Database", "Upgraded happened. Reopen database");
            instance.upgraded = false;
            closeInstance();
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Closes the shared handle and drops the singleton, so the next getInstance call opens the
     * database again.
     */
    public static void closeInstance(){
        if(instance != null){
            instance.close();
            instance = null;
        }
    }

    // SQL statements
    private final String LOG_TAG = "Database";
    /**
     * This table already has bg_align and bg_padding_top, which onUpgrade adds through ALTER
     * TABLE, so fresh and upgraded databases end up with the same columns.
     */
    private final String CREATE_FILE_TABLE = "create table FileTable(_id integer primary key autoincrement, title varchar(100),preview blob,brush_canvas blob,sticker_canvas blob,cb_title varchar(100),cb_imageFile varchar(100),cb_audioFile varchar(100),cb_iconFile varchar(100),cb_order varchar(100),cb_scale_type varchar(100),cb_color int,cb_mode int,bg_align int,bg_padding_top int,rotation long);";
    /**
     * Created both on a fresh install and in the version 1 to 2 upgrade.
     */
    private final String CREATE_COLORING_BOOK_TABLE = "CREATE TABLE ColoringBook (" +
            "item_id varchar(100) primary key, " +
            "item_enabled boolean, " +
            " xmlInfoPath varchar(100), " +
            " folder varchar(100), " +
            " stickersInfoPath varchar(100), " +
            " fromStore boolean, " +
            " item_id_content varchar(100), " +
            " icon varchar(100));";
    private final String ALTER_ADD_BG_ALIGN = "ALTER TABLE FileTable ADD COLUMN bg_align int";
    private final String ALTER_ADD_BG_PADDING_TOP = "ALTER TABLE FileTable ADD COLUMN bg_padding_top int";
    private final String DELETE_BG_PICTURE_PREFIX = "UPDATE FileTable SET cb_imageFile = REPLACE(cb_imageFile, 'bg/', '') WHERE cb_imageFile LIKE 'bg/%';";
    private final String DELETE_FAIRIES_PICTURE_PREFIX = "UPDATE FileTable SET cb_imageFile = REPLACE(cb_imageFile, 'fairies/', '') WHERE cb_imageFile LIKE 'fairies/%';";
    private final String DELETE_DINOS_PICTURE_PREFIX = "UPDATE FileTable SET cb_imageFile = REPLACE(cb_imageFile, 'dinos/', '') WHERE cb_imageFile LIKE 'dinos/%';";
    /**
     * Its LIKE pattern has no slash, unlike the other prefix removals, so it matches every name
     * starting with fun_bg.
     */
    private final String DELETE_FUN_BG_PREFIX = "UPDATE FileTable SET cb_imageFile = REPLACE(cb_imageFile, 'fun_bg/', '') WHERE cb_imageFile LIKE 'fun_bg%';";
    private final String REPLACE_FUN_BG_PNG = "UPDATE FileTable SET cb_imageFile = REPLACE(cb_imageFile, '.png', '.jpg') WHERE cb_imageFile LIKE 'fun_bg%';";
    private final String SET_MODE_FULL = "UPDATE FileTable SET cb_mode = 2 WHERE cb_mode = 100;";
    private final String SET_BG_ALIGN_CENTRE = "UPDATE FileTable SET bg_align = 17";
    private final String SET_BG_PADDING_TOP = "UPDATE FileTable SET bg_padding_top = 160";

    // member vars
    private SQLiteDatabase mDatabase;
    /**
     * Read and reset by getInstance to decide whether to reopen the helper.
     */
    public boolean upgraded = false;  

    // inner funcs
    
    private ContentValues toContentValues(ColoringItem fileData){
    	// Only the text and number settings are written. The preview and canvas blobs are not, so
    	// an update leaves them unchanged and an insert leaves them null. A ColoringItem with no
    	// ColoringData throws NullPointerException here, and insertFile and updateFile catch it.
    	ContentValues values = new ContentValues();
    	
    	values.put("title",fileData.getTitle());
		values.put("cb_title",fileData.getColoringData().getName());
		values.put("cb_imageFile",fileData.getColoringData().getImageFile());
		values.put("cb_audioFile",fileData.getColoringData().getAudioFile());
		values.put("cb_order",fileData.getColoringData().getAlignment());
		values.put("cb_scale_type",fileData.getColoringData().getScaleType());
		values.put("cb_color",fileData.getColoringData().getBackgroundColor());
		values.put("cb_mode",fileData.getColoringData().getMode());
		values.put("rotation",fileData.getColoringData().getRotation());
                  	
    	return values;
    	}
   
    //apis
    public int insertFile(ColoringItem item) {// insert a new file
        try {
            ContentValues values = toContentValues(item);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure. The id is cast to
            // int.
            int rst = (int)mDatabase.insert("FileTable",null,values);
            if (rst >= 0) {
                // The generated id is written back into the item so later update, delete and fetch
                // calls on the same object find its row.
                item.setId(rst);
                return rst;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
	}
    
    public int countFiles(){// return file's Count 
    	// The condition is just the id column, so it counts rows whose _id is non-null and
    	// nonzero.
    	SQLiteStatement statement = mDatabase.compileStatement("SELECT COUNT(1) FROM FileTable WHERE " + BaseColumns._ID);
    	int count = (int)statement.simpleQueryForLong();
    	statement.close();
    	return count;
    }
    
    public void deleteFile(ColoringItem item){// delete a file by id
        // The id is joined straight into the where clause. A missing id deletes nothing and
        // reports nothing.
        String where = BaseColumns._ID + "=" + item.getId();
        mDatabase.delete("FileTable",  where, null);
      }

    public boolean updateFile(ColoringItem item)  {
        try
        {
            String where = BaseColumns._ID + "=" + item.getId();
            ContentValues values = toContentValues(item);
            // Returns true only when at least one row matched the id. A missing row and a thrown
            // exception both give false.
            int rst = mDatabase.update("FileTable", values, where, null);
            if(rst>0) return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public List fetchFilesForPreview(int start, int limit) // return a page of file items (id and title), newest first
      {
        Log.d(LOG_TAG, "FetchFileDataForPreview");
        List fileItemList = new LinkedList();
        try{
            Cursor mCursor = mDatabase.rawQuery("SELECT _id, title FROM FileTable ORDER BY _id DESC", null);
            // Caps the page at the rows left after start. Example: 25 rows, start 20, limit 10
            // gives 25 - 20 = 5 rows.
            final int realLimit = mCursor.getCount() - start >= limit ? limit : mCursor.getCount() - start;
            // moveToPosition fails when start is past the last row, and the empty list is then
            // returned.
            if ( mCursor != null && mCursor.moveToPosition(start)) {
                for (int i = 0; i < realLimit; ++i) {
                    ColoringItem item = new ColoringItem();

                    int _id = mCursor.getInt(mCursor.getColumnIndex(BaseColumns._ID));
                    String tag = mCursor.getString(mCursor.getColumnIndex("title"));

                    item.setId(_id);
                    item.setTitle(tag);

                    fileItemList.add(item);
                    mCursor.moveToNext();
                }
            }
            mCursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d(LOG_TAG,"FetchFileDataForPreview failed : " + e.getMessage());
        }
        return fileItemList;
      }
    
    public ColoringItem fetchLatestFile()
    {
    	ColoringItem fileitem = null;
    	
    	
    	 try{
		     // The highest _id is the newest row, because ids autoincrement. An empty table leaves
		     // fileitem null.
		     Cursor mCursor = mDatabase.rawQuery("SELECT _id, title FROM FileTable ORDER BY _id DESC LIMIT 1", null);
		     
		     if(mCursor!=null) 
		     {
				 if (mCursor.moveToFirst()) 
				 {
					fileitem = new ColoringItem();
					
					int _id = mCursor.getInt(mCursor.getColumnIndex(BaseColumns._ID));	            
		            String tag = mCursor.getString(mCursor.getColumnIndex("title"));
		            
		            fileitem.setId(_id);
		            fileitem.setTitle(tag);
				 }      
		     }
		     
		     mCursor.close();
         }
         catch ( Exception e)
	     {
	         e.printStackTrace();
	     }

    	return fileitem;


    }
    
    /**
     * Fetches a specific drawing fileData from the database according to the
     * given parameter which is the unique ID of the drawing to find
     * 
     * @param id
     * @return ColoringItem, or null if not found
     */
    
    public ColoringItem fetchFile(int id)
    {
    	ColoringItem fileitem = null;

        // A null column list selects every column, which the full read below needs.
        Cursor mCursor = mDatabase.query("FileTable", null,
    			BaseColumns._ID + "=" + id, null, null, null, null);
    	
    	if (mCursor != null && mCursor.moveToFirst()) 
    	{
    		fileitem = new ColoringItem();
    		
            int _id = mCursor.getInt(mCursor.getColumnIndex(BaseColumns._ID));	            
            String tag = mCursor.getString(mCursor.getColumnIndex("title"));
            
            fileitem.setId(_id);
            fileitem.setTitle(tag);
            // A new ColoringData is built and filled column by column. This mirrors
            // toContentValues, plus the two background fields.
            fileitem.setColoringData(new ColoringData());
            fileitem.getColoringData().setName(mCursor.getString(mCursor.getColumnIndex("cb_title")));
            fileitem.getColoringData().setImageFile(mCursor.getString(mCursor.getColumnIndex("cb_imageFile")));
            fileitem.getColoringData().setAudioFile(mCursor.getString(mCursor.getColumnIndex("cb_audioFile")));
            fileitem.getColoringData().setAlignment(mCursor.getString(mCursor.getColumnIndex("cb_order")));
            fileitem.getColoringData().setScaleType(mCursor.getString(mCursor.getColumnIndex("cb_scale_type")));
            fileitem.getColoringData().setBackgroundColor(mCursor.getInt(mCursor.getColumnIndex("cb_color")));
            fileitem.getColoringData().setMode(mCursor.getInt(mCursor.getColumnIndex("cb_mode")));
            fileitem.getColoringData().setRotation(mCursor.getLong(mCursor.getColumnIndex("rotation")));
            // bg_align is read into setGravity and bg_padding_top into setBottomMargin.
            // toContentValues does not write either field back.
            fileitem.getColoringData().setGravity(mCursor.getInt(mCursor.getColumnIndex("bg_align")));
            fileitem.getColoringData().setBottomMargin(mCursor.getInt(mCursor.getColumnIndex("bg_padding_top")));
    	}
        else Log.d(LOG_TAG,"fetchFileDataForDrawing not found");
    	
    	if (mCursor != null) mCursor.close();

    	return fileitem;
    }
    
    /**
     * Returns null when no row has this id. When the row exists, decoding the brush_canvas blob is
     * left to NetUtils.readBitmap.
     */
    public Bitmap getBrushCanvas(int id)// read brush canvas blob
    {
    	Bitmap bmp = null;
    	
    	Cursor mCursor = mDatabase.query("FileTable", null,
    			BaseColumns._ID + "=" + id, null, null, null, null);
    	
    	if (mCursor != null && mCursor.moveToFirst()) 
    	{
    		bmp = NetUtils.readBitmap(mCursor,"brush_canvas");	            
    	}
    	
    	mCursor.close();

    	return bmp;

    }

    /**
     * Returns null, not an empty array, when the table has no rows. No ORDER BY is given, so the
     * order is whatever SQLite returns.
     */
    public int[] listFileIds() // return list of stored file's IDs
      {
          int []fileIDS = null;
          String []columns;
          /*Query Fields*/
          columns = new String[]{
                  BaseColumns._ID
          };
          Cursor mCursor = mDatabase.query("FileTable", columns, null, null, null, null, null);
          if(mCursor != null && mCursor.moveToFirst()) {
              // The array is sized from the cursor count, so the loop fills each slot exactly
              // once.
              fileIDS = new int[mCursor.getCount()];
              int idColumn = mCursor.getColumnIndex(BaseColumns._ID);
              int c = 0;
              do
              {
                  fileIDS[c] = mCursor.getInt(idColumn);
                  ++c;
              } while (mCursor.moveToNext());
          }
          mCursor.close();

          return fileIDS;
      }
    
    
    /**
     * Same lookup as getBrushCanvas, but it reads the sticker_canvas column.
     */
    public Bitmap getStickerCanvas(int id)// read sticker canvas blob
    {
    	Bitmap bmp = null;
    	
    	Cursor mCursor = mDatabase.query("FileTable", null,
    			BaseColumns._ID + "=" + id, null, null, null, null);
    	
    	if (mCursor != null && mCursor.moveToFirst()) 
    	{
    		bmp = NetUtils.readBitmap(mCursor,"sticker_canvas");	            
    	}
    	
    	mCursor.close();

    	return bmp;
    }
    
    public Bitmap getPreview(int id){
		String selectQuery = "SELECT preview FROM FileTable WHERE _id = "+id;
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        Bitmap result =null; 
    	   	           
        // A missing row or a null preview column both leave the result null.
        if (cursor.moveToFirst()) 
        {            	             
        	int previewColumn=cursor.getColumnIndex("preview");
        	if (!cursor.isNull(previewColumn)){
        		byte[] data=cursor.getBlob(previewColumn);                
        		result = NetUtils.readBitmap(cursor, "preview");                     
           }
        } 
        
        cursor.close();
           
        return result;                 
	}
 
    
    /**
     * Setting preview to NULL also drops this drawing from listFilesWithPreview. Returns false
     * when no row has the id.
     */
    public boolean clearPreview(int id){// clear preview blob
        try
        {
            String where = BaseColumns._ID + "=" + id;
            int rst = 0;
            ContentValues newValues = new ContentValues();
            newValues.putNull("preview");

            rst = mDatabase.update("FileTable",
                    newValues,
                    where, null);
            if(rst>0) return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
 
    /**
     * Nulls only brush_canvas. The row and its other columns stay as they are.
     */
    public boolean clearBrushCanvas(int id)// clear drawing canvas blob
    {
    	try
    	{
    		String where = BaseColumns._ID + "=" + id;
    		
    		int rst = 0;
    		
    		ContentValues newValues = new ContentValues();
    	    newValues.putNull("brush_canvas");

    	    rst = mDatabase.update("FileTable",
    				newValues, 
    				where, 
    				null);
    	    if(rst>0) return true;
        }
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
  	return false; 
    }
    
    /**
     * Nulls only sticker_canvas, with the same result rules as clearBrushCanvas.
     */
    public boolean clearStickerCanvas(int id)// clear sticker canvas blob
    {
    	try
    	{
    		String where = BaseColumns._ID + "=" + id;
    		
    		int rst = 0;
    		
    		ContentValues newValues = new ContentValues();
    	    newValues.putNull("sticker_canvas");

    	    rst = mDatabase.update("FileTable",
    				newValues, 
    				where, 
    				null);
    	    if(rst>0) return true;
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return false;
    	
    }

    /**
     * Returns id-only items for drawings whose preview is not null, newest first. A failed query
     * gives an empty list.
     */
    public List listFilesWithPreview()  // return all file's items with preview
    {
    	List fileItemList = new LinkedList();
        
    	try 
    	{
    		Cursor mCursor = mDatabase.rawQuery("SELECT _id FROM FileTable WHERE preview IS NOT NULL ORDER BY _id DESC", null);
	    
    		if ( mCursor != null && mCursor.moveToFirst()) 
    		{
    			do
    			{
    				ColoringItem item = new ColoringItem();
		            
    				int _id = mCursor.getInt(mCursor.getColumnIndex(BaseColumns._ID));	            
		            
		            item.setId(_id);
		            
		            fileItemList.add(item);
		            
    			} while(mCursor.moveToNext());
    		}
    	
    	mCursor.close();
    	
    	}
    	
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	
    	return fileItemList;
    	
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Storing the handle here matters because onCreate runs inside getWritableDatabase, before
        // the constructor assigns mDatabase.
        mDatabase = db;
        // A failure in either CREATE is printed rather than thrown, so the open still succeeds.
        try {
            db.execSQL(CREATE_FILE_TABLE);
            db.execSQL(CREATE_COLORING_BOOK_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only the exact step from version 1 to 2 is handled. Any other version pair changes
        // nothing.
        if(oldVersion == 1 && newVersion == 2) {
            db.execSQL(CREATE_COLORING_BOOK_TABLE);
            // The columns are added first, because the two UPDATEs that follow set bg_align to 17
            // and bg_padding_top to 160 on every existing row.
            db.execSQL(ALTER_ADD_BG_ALIGN);
            db.execSQL(ALTER_ADD_BG_PADDING_TOP);
            db.execSQL(SET_BG_ALIGN_CENTRE);
            db.execSQL(SET_BG_PADDING_TOP);
            db.execSQL(DELETE_BG_PICTURE_PREFIX);
            db.execSQL(DELETE_FAIRIES_PICTURE_PREFIX);
            db.execSQL(DELETE_DINOS_PICTURE_PREFIX);
            // This must run before DELETE_FUN_BG_PREFIX. Both statements select rows by the fun_bg
            // prefix, so once the prefix is gone the extension change would match nothing.
            // Example: fun_bg/a.png becomes fun_bg/a.jpg and then a.jpg.
            db.execSQL(REPLACE_FUN_BG_PNG);
            db.execSQL(DELETE_FUN_BG_PREFIX);
            // Rows with mode 100 are rewritten to mode 2.
            db.execSQL(SET_MODE_FULL);
        }
    }
}
