package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.garnetec.eyetracker.facedetectvideocontrol.camera.CameraSourcePreview;
import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistDatabase;
import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistVideo;
import com.garnetec.eyetracker.facedetectvideocontrol.privacy.PrivacyPolicyDialog;
import com.garnetec.eyetracker.facedetectvideocontrol.videolist.RecyclerTouchListener;
import com.garnetec.eyetracker.facedetectvideocontrol.videolist.VideoAdapter;
import com.garnetec.eyetracker.facedetectvideocontrol.videolist.VideoQuery;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.IOException;
import java.util.List;

/**
 * The Main Acticity that includes a video player to play videos and control
 * them based on face / eye activities.
 *
 */
public class MainActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, NavigationView.OnNavigationItemSelectedListener{
    /**
     * Preview that runs cameraSource; started in onResume and stopped in onPause.
     */
    public CameraSourcePreview cameraPreview;

    // AppLinks
    public AppLinks appLinks;

    // Views
    public View videoLayout;
    public View bottomLayout;
    public View adContainer;
    public RecyclerView videoList;
    public ImageView eyeStateIcon;

    // Playback Controllers
    public UniversalMediaController mediaController;
    public UniversalVideoView videoView;

    // Populating the list of played videos and database
    public VideoAdapter videoAdapter;
    public List<PlaylistVideo> videoItems;
    public PlaylistDatabase videoDatabase;

    // Video Data
    public PlaylistVideo currentVideo;
    private VideoQuery videoLoader;
    public String videoPath;
    public int screenHeight;
    private int seekPosition;
    public int screenWidth;
    /**
     * Layout height used to restore videoLayout when leaving fullscreen.
     */
    int videoViewHeight;
    boolean fullscreen = false;

    //Face Tracker
    public long eyeOpenDuration = 0;
    public boolean eyeOpenTimerRunning = false;
    public long eyeClosedDuration = 0;
    public boolean eyeClosedTimerRunning = false;
    /**
     * Each timer is built with a 1000 ms span and a 10 ms tick, so it gives about 100 ticks per
     * run.
     */
    public int timerIntervalMs = 1000;
    public int timerTickMs = 10;
    /**
     * Eye durations count as a blink only inside 50..110 inclusive; values outside this window
     * never start or pause playback.
     */
    public int maxBlinkDuration = 110;
    public int minBlinkDuration = 50;
    public CountDownTimer eyeOpenTimer;
    public CountDownTimer eyeClosedTimer;
    public CameraSource cameraSource;
    public boolean hasVideos = false;

    // Show/Hide Action Bar
    private void setActionBarVisible(boolean visible) {
        // No action bar means nothing to show or hide, so the call is skipped.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (visible)
                ab.show();
            else
                ab.hide();
        }
    }


    /**
     * Factory for creating Face Detector Tracker to be associated with a new Face. The multiprocessor
     * uses this factory to create face trackers as needed -- one for each individual.
     */
    private class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            // Each face handed to the factory gets its own FaceTracker instance.
            return new FaceTracker();
        }
    }

    /**
     * Face tracker for Face Detector integration.
     */
    class FaceTracker extends Tracker<Face> {
        /**
         * An eye counts as open only when face.getIsLeftEyeOpenProbability() or
         * face.getIsRightEyeOpenProbability() is above 0.85.
         */
        private final float eyeOpenThreshold = 0.85f;
        final MainActivity mainActivity = MainActivity.this;

        private FaceTracker() {
        }

        @Override
        public void onDone() {
            super.onDone();

        }

        /**
         * Pauses or resumes playback based on the head angle and the eye state of the face.
         */
        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
            Log.i("Face Detection", "onUpdate");

            // Three bands on face.getEulerY(): beyond ±36 pauses, beyond ±12 up to ±36 plays, and within
            // ±12 the eye logic decides. For example, -20 starts playback and 40 pauses it.
            if (face.getEulerY() < -36 || face.getEulerY() > 36) {
                /* If head turns too right or left, stop playing */
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    // Icon tasks go through runOnUiThread so views are touched on the UI thread,
                    // whichever thread delivers the update.
                    runOnUiThread(new EyeNotDetectedIconTask(this));
                    Log.i("Face Detection", "onUpdate: User looking right or left");
                }
            } else if (face.getEulerY() < -12 || face.getEulerY() > 12) {
                /* If head is turned right or left slightly, then start playing */
                if (videoView != null && !videoView.isPlaying()) {
                    videoView.start();
                    runOnUiThread(new EyeNotDetectedIconSlightTurnTask(this));
                    Log.i("Face Detection", "onUpdate: User looking straight");
                }
            } else {
                /* If either eye is open, then turn on timer and switch on the video
                    if the time is reached
                 */
                if (face.getIsLeftEyeOpenProbability() > eyeOpenThreshold || face.getIsRightEyeOpenProbability() > eyeOpenThreshold) {
                    /* run the UI thread and update the icon */
                    runOnUiThread(new EyeOpenedIconTask(this));
                    /* start the counter thread */
                    if (!eyeOpenTimerRunning) {
                        // The flags make each timer start once per eye state instead of on every
                        // update. Starting one timer always cancels the other, so only one counts
                        // at a time.
                        eyeOpenTimer.start();
                        eyeOpenTimerRunning = true;
                        eyeClosedTimerRunning = false;
                        eyeClosedTimer.cancel();
                    }
                    /* start playing if the specific interval is reached */
                    if (eyeOpenDuration >= minBlinkDuration && eyeOpenDuration <= maxBlinkDuration) {
                        if (videoView != null && !videoView.isPlaying()) {
                            videoView.start();
                            Log.i("Face Eye Open", "onUpdate:  mVideoView.start()");
                        }
                    }
                }
                else {
                    /* run the UI thread and update the icon */
                    runOnUiThread(new EyeClosedIconTask(this));
                    /* start the timer for counting how long eyes have been closed */
                    if (!eyeClosedTimerRunning) {
                        eyeClosedTimer.start();
                        eyeClosedTimerRunning = true;
                        eyeOpenTimerRunning = false;
                        eyeOpenTimer.cancel();
                    }
                    /* pause playing if eyes have been closed for the specific interval */
                    if (eyeClosedDuration >= minBlinkDuration && eyeClosedDuration <= maxBlinkDuration) {
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.pause();
                            Log.i("Face Eye Closed", "onUpdate: mVideoView.pause()");
                        }
                    }
                }
            }
        }

        /*
          Called when the face is no longer detected
         */
        @Override
        public void onMissing(Detector.Detections<Face> detectionResults) {
            super.onMissing(detectionResults);

            // With no face in view, playback is paused whatever state the eye timers are in.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }

            runOnUiThread(new EyeNotDetectedIconUpdater(this));
            Log.i("Face Detection", "onMissing");

        }

    }

    /*
     * Schedules the video layout adjustment
     */
    private void postLayoutUpdate()
    {
        // The post runs later on the UI thread, after onCreate has finished, so the adjuster sees
        // the inflated layout.
        videoLayout.post(new VideoSizeAdjuster(this));
    }

    private void startCameraSource() {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(
                        getApplicationContext());
        // Any nonzero code shows a resolution dialog with request code 9001, but the camera start
        // is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001).show();
        }

        if (cameraSource != null) {
            try {
                cameraPreview.start(cameraSource);
            } catch (IOException e) {
                Log.e("startCameraSource", "Unable to start camera source.", e);
                // On failure the detector is released and nulled, so later resumes skip the start
                // and onDestroy does not release it twice.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera stops before playback pauses, so no tracker update can restart the video
        // while the activity is paused.
        cameraPreview.stop();

        Log.d("Face Detection", "onPause ");

        if (videoView != null && videoView.isPlaying()) {
            // The position is saved only if playing; otherwise the last saved value is kept.
            seekPosition = videoView.getCurrentPosition();
            Log.d("Face Detection", "onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        startCameraSource();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The position is read whether or not the video is playing.
        seekPosition = videoView.getCurrentPosition();

        Log.d("Face Detection", "onSaveInstanceState Position=" + seekPosition);

        outState.putString("VIDEO_PATH_KEY", videoPath);
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        videoPath = savedInstanceState.getString("VIDEO_PATH_KEY");
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");

        // With no saved path nothing is loaded. The seek comes after setVideoPath so it applies to
        // the restored video.
        if (videoPath != null)
        {
            videoView.setVideoPath(videoPath);
            videoView.seekTo(seekPosition);
            videoView.requestFocus();
            videoView.start();
        }

        Log.d("Face Detection", "onRestoreInstanceState Position=" + seekPosition);
    }

    /* Full Screen Mode */
    @Override
    public void onScaleChange(boolean fullscreen) {
        this.fullscreen = fullscreen;
        try {
            // Fullscreen hides the bottom list and ad. Leaving it restores the stored
            // videoViewHeight and shows them again.
            if (fullscreen) {
                ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayout.setLayoutParams(layoutParams);
                bottomLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = this.videoViewHeight;
                videoLayout.setLayoutParams(layoutParams);
                bottomLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.VISIBLE);
            }
            setActionBarVisible(!fullscreen);
        } catch (NullPointerException e) {
            // Exceptions are only logged, so a missing view leaves the layout partly updated.
            Log.i("onScaleChange N", e.getMessage());
        } catch (Exception e) {
            Log.i("onScaleChange E", e.getMessage());
        }
    }

    @Override
    public void onStart(MediaPlayer mp) {
        Log.d("Face Detection", "onStart UniversalVideoView callback");
        runOnUiThread(new ControllerShowOnStartTask(this));
    }

    @Override
    public void onPause(MediaPlayer mp) {
        Log.d("Face Detection", "onPause UniversalVideoView callback");
        runOnUiThread(new ControllerShowTask(this));

    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d("Face Detection", "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d("Face Detection", "onBufferingStart UniversalVideoView callback");
        runOnUiThread(new ControllerHideTask(this));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();

        if (id == R.id.more_apps) {
            AppLinks.openDeveloperPage();
        }  else if (id == R.id.share_app) {
            AppLinks.shareApp();
        } else if (id == R.id.rate_app) {
            AppLinks.rateApp();
        } else if (id == R.id.feedback) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setType("vnd.android.cursor.item/email");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {AppLinks.supportEmail});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

            startActivity(Intent.createChooser(intent, "Send mail using..."));
        } else if (id == R.id.privacy_policy) {
            new PrivacyPolicyDialog().show(getFragmentManager(), "");
        } else if (id == R.id.clear_history) {
            // The database and the in-memory list are both cleared, so the list does not reappear
            // on the next load.
            videoDatabase.clearVideos();
            clearHistory();
        }

        // The drawer closes after any item, including unknown ids, and the event is always
        // reported as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    // Clear all video history
    public void clearHistory() {
        videoItems.clear();
        // The adapter only exists once a video list has been shown
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    // Resolves the file path of the given content Uri
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Video.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // Returns null when the resolver gives no cursor or no row; the caller then falls back to
        // the Uri path.
        if(cursor != null)
        {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        }
        else
            return null;
    }

    public void setupFaceDetector() {
        FaceDetector.Builder detectorBuilder = new FaceDetector.Builder(this);
        detectorBuilder.setClassificationType(1);
        detectorBuilder.setLandmarkType(1);
        FaceDetector detector = detectorBuilder.build();

        // The tracker factory is attached before the source is built, so faces are routed to
        // FaceTracker from the first frame.
        detector.setProcessor(new MultiProcessor.Builder<Face>(new FaceTrackerFactory()).build());

        CameraSource.Builder builder = new CameraSource.Builder(this, detector);
        // The source is built with 640x480 and 30.0f.
        builder.setRequestedPreviewSize(640, 480);
        builder.setFacing(1);
        builder.setRequestedFps(30.0f);
        cameraSource = builder.build();
        // A false result is only logged; cameraSource is still kept and started in onResume.
        if (!detector.isOperational()) {
            Log.w("Face Detection", "Face detector dependencies are not yet available.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_toolbar);

        // Set Action Bar
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        /* Initializing the app links for more apps, feedback and rating */
        appLinks = new AppLinks(MainActivity.this);

        /* Initialize the video database for holding played videos */
        videoDatabase = new PlaylistDatabase(this);

        /* Adding video processes */
        findViewById(R.id.get_video).setOnClickListener(new GetVideoClickListener(this));

        /* Initializing views */
        loadAd();

        cameraPreview = findViewById(R.id.preview);
        videoLayout = findViewById(R.id.video_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        adContainer = findViewById(R.id.ad_view);

        videoView = findViewById(R.id.videoView);
        mediaController = findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);

        /* Orientate the layout */
        postLayoutUpdate();
        /* For Listening to the Video View Callback */
        videoView.setVideoViewCallback(this);
        /* For Listening to completion events */
        videoView.setOnCompletionListener(new VideoCompletionLogger(this));
        /* For Listening to video view item click events and load last played video */
        videoList = findViewById(R.id.played_videos_list);

        // Face Eye State
        eyeStateIcon = findViewById(R.id.iv_eye_state);

        // Read Item history and build the stream of contents
        Log.d("Reading: ", "Reading all contacts..");

        videoItems = videoDatabase.getRecentVideos();
        for (PlaylistVideo playlistVideo : videoItems) {
            String log = "Id: "+playlistVideo.getId()+" ,Name: " + playlistVideo.getTitle() +
                    " ,duration: " + playlistVideo.getDuration() + " ,size: " + playlistVideo.getSize() +
                    " ,path: " + playlistVideo.getPath();
            Log.d("Name: ", log);
        }

        // With no saved videos the adapter stays null, which clearHistory guards against.
        if (videoItems.size() > 0) {
            // Update the data of the list
            videoList.setLayoutManager(new LinearLayoutManager(this));
            videoAdapter = new VideoAdapter(videoItems, this);
            videoList.setAdapter(videoAdapter);
            hasVideos = true;
        }

        // The touch listener is attached even when the list is empty, so later adapters reuse it.
        videoList.addOnItemTouchListener(new RecyclerTouchListener(this, new VideoItemClickListener(this)));
        setupFaceDetector();

        /* Navigation header view */
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Face timer
        eyeOpenTimer = new EyeOpenTimer(this, timerIntervalMs, timerTickMs);
        eyeClosedTimer = new EyeClosedTimer(this, timerIntervalMs, timerTickMs);
    }

    public void loadAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    // Closes the drawer or leaves fullscreen before going back
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, then leaves fullscreen, and only then leaves the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    // Releasing the camera resource.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cameraSource is null here if the camera failed to start, since it was already released
        // then.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    // Retrieve the local stored videos to be added onto the queue list
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request code 1 is handled; other results are ignored.
            if (requestCode == 1) {
                Uri selectedImageUri = data.getData();
                // The media store path is preferred; the raw Uri path is used when the resolver
                // returns null.
                if(getRealPathFromUri(selectedImageUri) != null)
                {
                    videoPath = getRealPathFromUri(selectedImageUri);
                }
                else
                {
                    videoPath = selectedImageUri.getPath();
                }

                videoLoader = new VideoQuery(MainActivity.this, selectedImageUri);

                currentVideo = videoLoader.queryVideo();

                // A video already in the database is not inserted again, but it is still reloaded
                // and played.
                if (!videoDatabase.hasVideo(currentVideo)) {
                    videoDatabase.insertVideo(new PlaylistVideo(
                            currentVideo.getId(),
                            currentVideo.getTitle(),
                            currentVideo.getSize(),
                            currentVideo.getDuration(),
                            currentVideo.getPath()));
                }
                videoItems = videoDatabase.getRecentVideos();

                videoList.setLayoutManager(new LinearLayoutManager(this));
                // The adapter is rebuilt on every pick, so the list reflects the reloaded recent
                // videos.
                videoAdapter = new VideoAdapter(videoItems, this);
                videoList.setAdapter(videoAdapter);
                hasVideos = true;

                videoView.setVideoPath(videoPath);
                videoView.requestFocus();
                videoView.start();
            }
        }
    }
}
