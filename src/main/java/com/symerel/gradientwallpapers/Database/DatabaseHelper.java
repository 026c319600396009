/*
 * Keeps one favourites table of text values in a local SQLite database, shared through the static
 * db handle that each constructor call opens or reuses. Callers get a helper from getInstance or
 * the public constructor. They read rows as a cursor with GetAllUrls or GetUrl, add with
 * Insert_Favourities and remove with DeleteUrlFromFavourite. Reads and inserts lock on dbLock,
 * table creation and the drop-and-recreate upgrade run through the SQLiteOpenHelper callbacks, and
 * close resets both the static handle and the cached instance.
 */
package com.symerel.gradientwallpapers.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;

import static com.symerel.gradientwallpapers.Database.InfDbSpecs.*;

//Database helper for the favourites table
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared monitor for reads and inserts; because the field is static, every helper instance
     * synchronizes on the same object.
     */
    static String dbLock = "dblock";

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "Colorwallpapers";

    private final Context myContext;

    private static DatabaseHelper mInstance = null;

    /**
     * Static, so all helper instances use one connection; getMyWritableDatabase replaces it
     * whenever it is null or closed.
     */
    public static SQLiteDatabase db;


    public DatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the writable database here runs onCreate on first use, or onUpgrade when
        // DATABASE_VERSION rises.
        db = getMyWritableDatabase();
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

        super(context, name, factory, version);
        this.myContext = context;
    }

    private void CreateAllTables(SQLiteDatabase database) {

        try {
            database.execSQL(STR_CREATE_TABLE_URLS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void DropAllTables(SQLiteDatabase database) {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + Table_Favourities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached helper, creating it on the first call; after close sets mInstance to
     * null, the next call builds a new one.
     */
    public static DatabaseHelper getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DatabaseHelper(context);
        }

        return mInstance;

    }


    public void DeleteUrlFromFavourite(String dialogueText) {
        try {


            // The column uses NOCASE collation, so this removes every row whose text matches while
            // ignoring case, for example both Red and red.
            db.execSQL("DELETE FROM " + Table_Favourities + " Where " + DialogueText + " = ?", new Object[]{dialogueText});


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every row but keeps the table, and uses the passed-in database rather than the static
     * handle.
     */
    public void Delete_AllFavourites(SQLiteDatabase database) {
        try {
            database.execSQL("DELETE FROM " + Table_Favourities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor GetAllUrls() {

        synchronized (dbLock) {
            return ProjectMethods.Execute_rawQuery("SELECT * FROM " + Table_Favourities, db);
        }
    }

    public Cursor GetUrl(String dialogueText) {

        synchronized (dbLock) {
            // Double any quote so the value stays inside the quoted literal
            return ProjectMethods.Execute_rawQuery("SELECT * FROM " + Table_Favourities + " Where " + DialogueText + " = " + "\"" + String.valueOf(dialogueText).replace("\"", "\"\"") + "\"", db);
        }

    }

    public boolean Insert_Favourities(String dialogueText) {
        boolean retstatus = false;
        synchronized (dbLock) {
            try {
                int updatedRows = 0;
                ContentValues contentValues = new ContentValues();

                contentValues.put(DialogueText, dialogueText);
                retstatus = true;
                try {

                    // Updating the matching row to its own value works as an existence check: a
                    // result of 0 means no row matched, so the value is inserted below, and adding
                    // an existing value again does not add a second row.
                    updatedRows = db.update(Table_Favourities, contentValues, DialogueText + "=?  ", new String[]{
                            dialogueText});
                    retstatus = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    retstatus = false;
                }

                // If update threw, updatedRows stays 0 and an insert is still tried; an insert
                // failure is logged but returns true, because retstatus was already set.
                if (updatedRows == 0) {
                    db.insert(Table_Favourities, null, contentValues);
                    retstatus = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retstatus;
    }

    /**
     * The cached instance is cleared only when the static handle was set, so a later getInstance
     * reopens the database.
     */
    public void close() {
        super.close();
        if (db != null) {
            db.close();
            db = null;
            mInstance = null;
        }
    }

    public SQLiteDatabase getMyWritableDatabase() {
        if ((db == null) || (!db.isOpen())) {
            db = getWritableDatabase();
        }
        return db;
    }

    public void onCreate(SQLiteDatabase database) {
        try {
            CreateAllTables(database);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any version change discards all stored favourites, because the table is dropped and then
     * recreated empty.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            DropAllTables(database);
            CreateAllTables(database);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
