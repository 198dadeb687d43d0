/*
 * SQLite helper for a single video_list table of videos that have been added. insertVideo writes
 * one row per call, and hasVideo checks whether a row with the same title exists. getRecentVideos
 * reads back up to ten of the newest rows as PlaylistVideo objects, and clearVideos deletes every
 * row. Each method opens the database itself; insertVideo and clearVideos close it when they
 * finish.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.playlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDatabase extends SQLiteOpenHelper {

    private Context context;

    public PlaylistDatabase(Context context) {
        // The database file is named "playList" and uses schema version 1; raising that version
        // runs onUpgrade, and no existing rows survive the upgrade.
        super(context, "playList", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is an INTEGER PRIMARY KEY, SQLite assigns it whenever an insert omits it. The
        // column order here matters, since getRecentVideos reads columns by index.
        db.execSQL("CREATE TABLE video_list(id INTEGER PRIMARY KEY,video_title TEXT,video_size TEXT,video_duration TEXT,video_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //drop an existing table and replace with the new one
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS video_list");
        onCreate(sqLiteDatabase);
    }

    //method to insert data
    public void insertVideo(PlaylistVideo item) {
        //create an instance of SQLite Database and write to it
        SQLiteDatabase db = this.getWritableDatabase();
        // THE CONTENT YOU WANT TO WRITE
        ContentValues values = new ContentValues();
        values.put("video_title", item.getTitle());
        values.put("video_size", item.getSize());
        values.put("video_duration", item.getDuration());
        values.put("video_path", item.getPath());

        //WRITE THE STATMENT ON DATA BASE
        try {
            // db insert
            db.insertOrThrow("video_list", null, values);
        } catch (SQLiteConstraintException sce) {
            // Only constraint failures are caught and shown as a toast, in which case no row is
            // written. Any other exception propagates to the caller.
            Toast.makeText(context, "Unknown Error Please try again!", Toast.LENGTH_SHORT).show();
        }
        //close the database after you used it
        db.close();
    }


    /**
     * Matches on title alone, so two different files with the same title count as already present;
     * the path is not compared.
     */
    public boolean hasVideo(PlaylistVideo item) {
        String video_title = item.getTitle();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  * FROM video_list WHERE video_title= ?";
        String args[] = {
                String.valueOf(video_title)
        };
        Cursor res = db.rawQuery(query, args);

        // A count of one or more gives true, so duplicate titles already in the table still
        // produce a single yes.
        int count = res.getCount();
        if (count > 0) {
            res.close();
            return true;
        } else {
            res.close();
            return false;
        }
    }

    /**
     * Returns an empty list when the table has no rows, because moveToFirst fails and the loop is
     * skipped.
     */
    public List<PlaylistVideo> getRecentVideos() {
        List<PlaylistVideo> videoList = new ArrayList<>();

        // Latest ten entries, newest first
        String selectQuery = "SELECT  * FROM video_list ORDER BY id DESC LIMIT 10";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PlaylistVideo video = new PlaylistVideo();
                // Columns are read by position in CREATE TABLE order: 0 is id, 1 is title, 2 is
                // size, 3 is duration and 4 is path. Changing the schema order would silently mix
                // up these fields.
                video.setId(Integer.parseInt(cursor.getString(0)));
                video.setTitle(cursor.getString(1));
                video.setDuration(cursor.getString(3));
                video.setSize(cursor.getString(2));
                video.setPath(cursor.getString(4));
                videoList.add(video);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return videoList;
    }

    public void clearVideos() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row in the table.
        db.delete("video_list", null, null);
        db.close();
    }
}
