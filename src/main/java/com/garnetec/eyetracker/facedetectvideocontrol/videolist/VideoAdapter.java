/*
 * RecyclerView adapter that shows each PlaylistVideo as a row with a thumbnail, shortened title,
 * formatted duration and size. Rows are inflated from item_videoview, their views are looked up
 * once in VideoViewHolder, and onBindViewHolder fills them from the shared list, which the adapter
 * keeps by reference, so clear() also empties the caller's list.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.videolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnetec.eyetracker.facedetectvideocontrol.R;
import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistVideo;

import java.text.DecimalFormat;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private List<PlaylistVideo> videos;
    private Context context;
    /**
     * Scratch fields overwritten on every bind; they hold only the most recently bound row's
     * values.
     */
    String title, size, duration, path;


    public VideoAdapter(List<PlaylistVideo> videoList, Context context) {
        this.videos = videoList;
        this.context = context;
    }


    /**
     * Takes milliseconds. Example: 3725000 ms gives 1 h, 2 min, 5 s, so "01:02:05"; under one hour
     * the hours are omitted, as in "02:05". Hours wrap at 24, so 90000000 ms (25 h) shows
     * "01:00:00".
     */
    public static String formatDuration(long duration) {
        long seconds = (duration / 1000) % 60;
        long minutes = (duration / (1000 * 60)) % 60;
        long hours = (duration / (1000 * 60 * 60)) % 24;
        String mStr;
        if (hours > 0)
            mStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            mStr = String.format("%02d:%02d", minutes, seconds);
        return mStr;
    }


    /**
     * Returns human readable File size from bytes
     */
    public static String formatSize(long size) {
        // Also keeps log10 away from zero and negative input.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the integer part of log base 1024. Example: 1536 gives about 1.06, so
        // index 1, and 1536/1024 prints "1.5 KB".
        int index = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024, index)) + " "
                + units[index];
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemRow = inflater.inflate(R.layout.item_videoview, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(itemRow);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        PlaylistVideo mPlaylistVideo = getItem(position);

        path = mPlaylistVideo.getPath();
        title = mPlaylistVideo.getTitle();
        duration = mPlaylistVideo.getDuration();
        size = mPlaylistVideo.getSize();

        // A missing title gets a timestamp-based placeholder, so it differs on each bind.
        if (title ==  null) {
            title = "video" + System.currentTimeMillis();
        }

        // Titles over 25 characters are cut to 25 and end with "...".
        if (title.length() > 25) {
            title = title.substring(0, 25) + "...";
        }

        // The thumbnail bitmap is decoded from the file path synchronously on the calling thread
        // before Glide receives it.
        Glide.with(context).load(ThumbnailUtils.createVideoThumbnail(mPlaylistVideo.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND)).into(holder.thumbnail);

        holder.titleView.setText(title);
        // A duration or size that is neither null nor "N/A" must be numeric; otherwise
        // Long.parseLong throws NumberFormatException.
        if (duration != null && !duration.equals("N/A"))
            holder.durationView.setText(formatDuration(Long.parseLong(duration)));
        else
            holder.durationView.setText("N/A");
        if (size != null && !size.equals("N/A"))
            holder.sizeView.setText(formatSize(Long.parseLong(size)));
        else
            holder.sizeView.setText("N/A");

    }


    protected PlaylistVideo getItem(int position) {
        return videos.get(position);
    }

    public void clear() {
        // The count is captured first because the list is empty after clear(), and the removed
        // range needs the old size.
        final int size = videos.size();
        videos.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleView;
        TextView durationView;
        TextView sizeView;
        FrameLayout playLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            titleView = itemView.findViewById(R.id.video_title);
            durationView = itemView.findViewById(R.id.video_duration);
            sizeView = itemView.findViewById(R.id.video_size);
            playLayout = itemView.findViewById(R.id.layout_play_video);
        }

    }

}
