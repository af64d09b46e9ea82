/*
 * Wraps a prebuilt SQLite file that ships in assets as font/malaylang.ttf. createDatabase copies
 * it into the app's database folder when no file is there yet, and the query methods then read its
 * tables: Dictionary, dictEnglish, Sentense2 and WordKey. onCreate and onUpgrade do nothing, so
 * every table comes from the copied file, and queries depend on createDatabase having run first.
 * Favourites are Dictionary rows whose Fav column holds "1" or "2"; insert and update write that
 * column. The write methods close the helper's connection after each change, and the next
 * getReadableDatabase or getWritableDatabase call reopens it.
 */
package com.eltefen.englishtomalaytranslator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltefen.englishtomalaytranslator.model.FavouriteWord;
import com.eltefen.englishtomalaytranslator.model.WordEntry;
import com.eltefen.englishtomalaytranslator.model.WordRecord;
import com.eltefen.englishtomalaytranslator.model.WordResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DictionaryDatabase extends SQLiteOpenHelper {

    /**
     * The same name serves as the helper's database name, the asset file name and the copied file
     * name.
     */
    public static String databaseFileName = "malaylang.ttf";
    /**
     * Static and rewritten by each constructor; it ends with "/" so the file name can be appended
     * directly.
     */
    public static String databasePath;
    private Context context;
    /**
     * Set only by openDatabase; it is a separate connection from the helper's, and close releases
     * it.
     */
    private SQLiteDatabase database;

    public DictionaryDatabase(Context context) {
        super(context, databaseFileName, null, 1);
        // The folder where SQLiteOpenHelper opens the database; databaseExists, the copy and
        // openDatabase all build file paths from it.
        databasePath = context.getDatabasePath(databaseFileName).getParent() + "/";
        this.context = context;
    }

    /**
     * Streams the asset in 1024-byte chunks to databasePath plus the file name, replacing any file
     * already there.
     */
    private void copyDatabaseFromAssets() throws IOException{
        InputStream inputStream = context.getAssets().open("font/" + databaseFileName);
        String outputFileName = databasePath + databaseFileName;
        OutputStream outputStream = new FileOutputStream(outputFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0){
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Returns up to 10 Dictionary rows whose English starts with keyword; SQLite LIKE ignores
     * ASCII case, and % or _ in keyword act as wildcards. For example, "app" becomes "app%", which
     * matches "apple". The Hindi column fills the Malay field.
     */
    public List<FavouriteWord> searchEntries(String keyword) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<FavouriteWord> entries = new ArrayList<>();
        Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id"}, "English  LIKE ?", new String[]{keyword + "%"}, null, null, null, "10");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FavouriteWord entry = new FavouriteWord(cursor.getString(0),cursor.getString(1), cursor.getString(2));
                entries.add(entry);

            } while (cursor.moveToNext());

        }
        cursor.close();
        return entries;
    }

    /**
     * getReadableDatabase first makes the helper create the database folder and an empty file;
     * close releases it so the asset copy can overwrite that file. A failed copy surfaces as an
     * Error, not as the declared IOException.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                close();
                copyDatabaseFromAssets();
                Log.e("DB", "createDatabase font created");
            } catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Id is the current time in milliseconds as a string, and that value is what updateFavourite
     * later matches on.
     */
    public void insertFavourite(FavouriteWord fav) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("English", fav.english);
        contentValues.put("Hindi",  fav.malay);
        contentValues.put("Fav", fav.favourite);
        contentValues.put("Id", new Date().getTime()+"");
        db.insert("Dictionary", null, contentValues);
        // Closing here means the next call reopens the helper's connection.
        db.close();
        Log.i("result", "add Favourite Successfully");
    }

    public WordEntry getWordDetail(String word) {
        SQLiteDatabase db = this.getReadableDatabase();
        WordEntry entry = new WordEntry();
        // Rows of up to 10 prefix matches overwrite the same entry until the word itself is read,
        // so an exact match wins over longer words; with no match the entry stays blank.
        Cursor cursor = db.query("dictEnglish", new String[]{"word", "type", "synonym", "antonym", "example","meaning","similar"}, "word  LIKE ?", new String[]{word + "%"}, null, null, null, "10");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The similar column is stored as usage, and meaning, example, synonym and antonym
                // map to their setters.
                entry.setWord(cursor.getString(0));
                entry.setWordType(cursor.getString(1));
                entry.setSynonyms(cursor.getString(2));
                entry.setAntonyms(cursor.getString(3));
                entry.setExample(cursor.getString(4));
                entry.setMeaning(cursor.getString(5));
                entry.setUsage(cursor.getString(6));
                Log.e("datadetail", "" + entry.getWord());
            } while (!word.equalsIgnoreCase(entry.getWord()) && cursor.moveToNext());

        }
        cursor.close();
        return entry;
    }

    /**
     * Rewrites all four columns of the row whose Id equals fav.id; if no row matches, nothing
     * changes.
     */
    public void updateFavourite(FavouriteWord fav) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("English", fav.english);
        contentValues.put("Hindi", fav.malay);
        contentValues.put("Fav", fav.favourite);
        contentValues.put("Id", fav.id);
        Log.i("result", "=>" + fav.id);
        db.update("Dictionary", contentValues, "Id = ?", new String[]{String.valueOf( fav.id)});
        db.close();
        Log.i("result", "Update record Successfully");
    }

    /**
     * Only checks that the file exists on disk; an empty file made by the helper would also count.
     */
    public boolean databaseExists() {
        File file = new File(databasePath + databaseFileName);
        return file.exists();
    }

    /**
     * Returns every Sentense2 row with exactly this category, with no limit and no ordering.
     */
    public List<WordResult> getSentences(String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<WordResult> entries = new ArrayList<>();
        Cursor cursor = db.query("Sentense2", new String[]{"_id", "category", "sentense", "meaning"}, "category  =?", new String[]{category}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                WordResult entry = new WordResult(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                entries.add(entry);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return entries;
    }

    public boolean openDatabase() {
        String path = databasePath + databaseFileName;
        // CREATE_IF_NECESSARY creates an empty file when none exists, instead of failing.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public FavouriteWord getRandomEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<FavouriteWord> entries = new ArrayList<>();
        // The limit is appended inside the ORDER BY text, giving "ORDER BY RANDOM() limit 2". On
        // an empty table, entries.get(0) throws IndexOutOfBoundsException.
        Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id", "Fav"}, null, null, null, null, "RANDOM() limit 2");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FavouriteWord entry = new FavouriteWord(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
                entries.add(entry);

            } while (cursor.moveToNext());

        }
        cursor.close();
        return entries.get(0);
    }

    public List<WordRecord> getWordCategories() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<WordRecord> entries = new ArrayList<>();
        // Reads every WordKey row, with no filter and no ordering.
        Cursor cursor = db.query("WordKey", new String[]{"_id", "category","meaning"}, null, null, null, null,null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                WordRecord entry = new WordRecord(cursor.getString(0),cursor.getString(1),cursor.getString(2));
                entries.add(entry);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return entries;
    }


    public List<FavouriteWord> getFavourites() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<FavouriteWord> entries = new ArrayList<>();
        // Matches rows whose Fav is "1" or "2", and returns at most 30 of them.
        Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id", "Fav"}, "Fav =? OR Fav =?", new String[]{"1", "2"}, null, null, null, "30");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FavouriteWord entry = new FavouriteWord(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entries;
    }
}
