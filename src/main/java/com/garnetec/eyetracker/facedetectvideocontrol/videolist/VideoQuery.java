/*
 * Reads one video's metadata from a content URI into a PlaylistVideo.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.videolist;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistVideo;

public class VideoQuery {
    Uri uri;
    private Context context;
    private Cursor cursor;
    private int position = 0;


    public VideoQuery(Context context, Uri uri){
        this.context = context;
        this.uri = uri;
    }

    public PlaylistVideo queryVideo(){
        String[] projection = new String[]{BaseColumns._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};
        // Column indexes 0 to 4 below follow this projection's order, so reordering it changes
        // which setter gets which value.
        cursor = context.getContentResolver().query(uri, projection, null, null, null);

        PlaylistVideo mPlaylistVideo = new PlaylistVideo();
        if (cursor != null) {
            // Each row overwrites the same object, so the result holds the last row's values. With
            // no rows or a null cursor, no setter runs and a blank PlaylistVideo is returned. A
            // non-numeric ID makes Integer.parseInt throw.
            while (cursor.moveToNext()){
                mPlaylistVideo.setId(Integer.parseInt(cursor.getString(0)));
                mPlaylistVideo.setTitle(cursor.getString(1));
                mPlaylistVideo.setDuration(cursor.getString(2));
                mPlaylistVideo.setSize(cursor.getString(3));
                mPlaylistVideo.setPath(cursor.getString(4));
            }
            cursor.close();
        }
        return  mPlaylistVideo;
    }

}
