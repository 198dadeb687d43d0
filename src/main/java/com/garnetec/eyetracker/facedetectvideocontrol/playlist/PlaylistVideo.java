/*
 * Plain holder for one playlist row: an int id plus the title, size, duration and path, all stored
 * as text. PlaylistDatabase fills it through the no-argument constructor and the setters, while
 * the full constructor sets every field at once.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.playlist;

public class PlaylistVideo {

    int id;
    String title;
    String size;
    String duration;
    String path;

    public PlaylistVideo() {

    }

    public PlaylistVideo(int id, String title, String size, String duration, String path) {
        this.id = id;
        this.title = title;
        this.size = size;
        this.duration = duration;
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }
}
