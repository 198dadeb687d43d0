/*
 * Drives MainActivity under Robolectric: the recent-videos list backed by PlaylistDatabase, adding
 * videos through the picker and a fake media provider, row formatting and taps, how face frames
 * fed into cameraSource start and pause playback, the navigation drawer, full-screen back
 * handling, recreation and player callbacks. Each test opens the player with the intent from
 * HomeScreenTest.openPlayerIntent. The ActivityController is kept in a field so later steps can
 * call pause, resume and recreate. Timing relies on advancing the paused main looper by exact
 * milliseconds.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistDatabase;
import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistVideo;
import com.google.android.gms.vision.face.Face;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * One value is shared by the fake provider's rows, the metadata shadow and the inserted
     * playlist rows, so path assertions compare against a single string.
     */
    static final String PATH = "/sdcard/Movies/holiday.mp4";
    ActivityController<MainActivity> controller;

    /** A media-store row for id 5, and none for other ids, with the columns a query asks for. */
    public static class MediaRows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, so the cursor fits whatever the player
            // asks for; any column other than id, title, duration and size, such as a file path
            // column, reads PATH.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals("_id") ? "5" : projection[i].equals("title") ? "Holiday"
                        : projection[i].equals("duration") ? "120000" : projection[i].equals("_size") ? "1572864" : PATH;
            }
            // Only id 5 gets a row; other ids return an empty cursor, which the add-video test
            // uses to check what the player does when the provider has no match.
            if (uri.getLastPathSegment().equals("5")) cursor.addRow(row);
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as started once registered.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static PlaylistDatabase database() {
        return new PlaylistDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Keeps the controller in a field so lifecycle steps can be driven later; the launch intent
     * comes from the home-screen flow.
     */
    MainActivity openPlayer() {
        controller = Robolectric.buildActivity(MainActivity.class, HomeScreenTest.openPlayerIntent()).setup();
        return controller.get();
    }

    /**
     * Feeds detections straight into the camera source's frame receiver without a camera; passing
     * no faces gives an empty frame.
     */
    static void frame(MainActivity player, Face... faces) {
        player.cameraSource.receiveFrame(faces);
    }

    /**
     * eulerY is the head turn the band tests vary; eyesOpen is passed twice so that a single
     * number sets the eye state the tests check.
     */
    static Face face(float eulerY, float eyesOpen) {
        return new Face(1, eulerY, eyesOpen, eyesOpen);
    }

    /**
     * Advances the paused main looper by the given time and runs any delayed tasks that fall due,
     * such as the eye timer.
     */
    static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Eyes held open or closed, straight ahead, for about 0.9 s: the timer's window. */
    static void holdEyes(MainActivity player, float eyesOpen) {
        frame(player, face(0, eyesOpen));
        idleFor(900);
        frame(player, face(0, eyesOpen));
    }

    static int eyeIcon(MainActivity player) {
        // Reads back which drawable resource the icon was last set from, since the drawable itself
        // carries no resource id.
        return shadowOf(player.eyeStateIcon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, to the given view so its touch
     * handling sees a tap at those coordinates.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Lets the drawer finish closing: advance time, call computeScroll to complete the scroller,
     * then idle again for callbacks posted once it settles.
     */
    static void settle(DrawerLayout drawer) {
        idleFor(1000);
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openShowsPlayerAndTenNewestVideos() {
        // Twelve rows are stored but only ten are shown, newest first: clip 12 at the top and clip
        // 3 last, so clips 1 and 2 are left out.
        for (int i = 1; i <= 12; i++) {
            database().insertVideo(new PlaylistVideo(0, "clip " + i, "1024", "1000", "/sdcard/" + i + ".mp4"));
        }
        MainActivity player = openPlayer();
        assertNotNull(player.getSupportActionBar());
        assertNotNull(player.findViewById(R.id.drawer_layout));
        assertNotNull(player.findViewById(R.id.adView));
        assertNotNull(player.cameraPreview);
        assertEquals(R.drawable.ic_eye_not_detected, eyeIcon(player));
        assertTrue(player.videoLayout.getWidth() > 0);
        // The video area height is 9/16 of its width with integer division; for example, a width
        // of 1080 gives 607.
        assertEquals(player.videoLayout.getWidth() * 9 / 16, player.videoLayout.getLayoutParams().height);
        assertEquals(10, player.videoList.getAdapter().getItemCount());
        assertEquals("clip 12", player.videoItems.get(0).getTitle());
        assertEquals("clip 3", player.videoItems.get(9).getTitle());
    }

    @Test
    public void addVideoStoresItOnceAndPlaysIt() {
        // Registers the fake provider under the media authority so picked content URIs resolve
        // against MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        MainActivity player = openPlayer();
        // The same item is picked twice, and after the loop the database must hold one row.
        for (int pick = 0; pick < 2; pick++) {
            player.findViewById(R.id.get_video).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(player).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
            assertEquals(1, picker.requestCode);
            shadowOf(player).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/video/media/5")));
        }
        assertEquals(1, database().getRecentVideos().size());
        assertEquals("Holiday", player.videoItems.get(0).getTitle());
        assertEquals(1, player.videoList.getAdapter().getItemCount());
        // The path comes from the provider row, and playback starts immediately.
        assertEquals(PATH, shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
        player.findViewById(R.id.get_video).performClick();
        shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/9")));
        assertEquals("/external/video/media/9", shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void recentRowShowsFormattedValuesAndTapPlaysIt() throws InterruptedException {
        database().insertVideo(new PlaylistVideo(0, "A rather long holiday video title", "1572864", "120000", PATH));
        // Supplies a width, height and duration, plus a frame at 60 000 000 µs, which is 60 s and
        // half of the 120000 ms duration.
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        ShadowMediaMetadataRetriever.addFrame(PATH, 60000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        MainActivity player = openPlayer();
        RecyclerView list = player.videoList;
        View row = list.getChildAt(0);
        // Long titles are cut and get an ellipsis; 120000 ms shows as 02:00, and 1572864 bytes,
        // which is 1.5 × 1048576, shows as 1.5 MB.
        assertEquals("A rather long holiday vid...", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        assertEquals("02:00", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());
        assertEquals("1.5 MB", ((TextView) row.findViewById(R.id.video_size)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.video_thumbnail);
        // Polls for up to about 5 s (500 × 10 ms), idling the main looper each time so the decoded
        // image can be posted to the view.
        for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10); // Glide decodes on its own threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());

        // A tap 10 px below the only row lands on empty list space and must not start playback.
        tap(list, row.getWidth() / 2f, row.getBottom() + 10);
        assertFalse(player.videoView.isPlaying());
        tap(list, row.getWidth() / 2f, row.getHeight() / 2f);
        assertEquals(PATH, shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void faceUpdatesDrivePlaybackWhileCameraRuns() {
        MainActivity player = openPlayer();
        player.videoView.start();
        // A head turn of 40 pauses the video and shows the not-detected icon; a turn of -20
        // resumes it.
        frame(player, face(40, 1));
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_eye_not_detected, eyeIcon(player));
        frame(player, face(-20, 1));
        assertTrue(player.videoView.isPlaying());

        player.videoView.pause();
        // Eyes held open set the opened icon and restart the paused video; eyes held closed set
        // the closed icon and pause it.
        holdEyes(player, 0.9f);
        assertEquals(R.drawable.ic_eye_opened, eyeIcon(player));
        assertTrue(player.videoView.isPlaying());

        holdEyes(player, 0.1f);
        assertEquals(R.drawable.ic_eye_closed, eyeIcon(player));
        assertFalse(player.videoView.isPlaying());

        player.videoView.start();
        // A frame with no faces pauses playback and resets the icon to not detected.
        frame(player);
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_eye_not_detected, eyeIcon(player));

        // While the activity is paused, frames must not change playback; after resume, a turn of
        // 40 pauses it again.
        controller.pause();
        player.videoView.start();
        frame(player, face(40, 1));
        assertTrue(player.videoView.isPlaying());
        controller.resume();
        frame(player, face(40, 1));
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void headBandsBoundaries() {
        MainActivity player = openPlayer();
        player.videoView.start();
        // A turn of 36 keeps playing while -37 pauses, so the limits differ by side; with eyes
        // nearly closed, a turn of 12 leaves the video paused and 13 resumes it.
        frame(player, face(36, 1));
        assertTrue(player.videoView.isPlaying());
        frame(player, face(-37, 1));
        assertFalse(player.videoView.isPlaying());
        frame(player, face(12, 0.1f));
        assertFalse(player.videoView.isPlaying());
        frame(player, face(13, 0.1f));
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void eyesCountOnlyInsideTheTimerWindow() {
        MainActivity player = openPlayer();
        // Two frames 500 ms apart come too early, and a third at 1200 ms comes past the window, so
        // open eyes never start the video here.
        frame(player, face(0, 0.9f));
        idleFor(500);
        frame(player, face(0, 0.9f));
        assertFalse(player.videoView.isPlaying());
        idleFor(700);
        frame(player, face(0, 0.9f));
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void closedEyesPauseAgainAfterHeadComesBack() {
        MainActivity player = openPlayer();
        player.videoView.start();
        holdEyes(player, 0.1f);
        assertFalse(player.videoView.isPlaying());
        // After the closed-eye pause, a turned head (yaw 20) resumes playback, and a second held
        // closed state must pause it again.
        idleFor(200);
        frame(player, face(20, 0.1f));
        assertTrue(player.videoView.isPlaying());
        holdEyes(player, 0.1f);
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void drawerItemsStartTheirPagesAndCloseTheDrawer() {
        database().insertVideo(new PlaylistVideo(0, "Holiday", "1024", "1000", PATH));
        MainActivity player = openPlayer();
        DrawerLayout drawer = player.findViewById(R.id.drawer_layout);
        NavigationView nav = player.findViewById(R.id.nav_view);
        // The expected share text and rate link both embed the store page built from this package
        // name.
        String store = "https://play.google.com/store/apps/details?id=" + player.getPackageName();
        int[] items = {R.id.more_apps, R.id.share_app, R.id.rate_app, R.id.feedback, R.id.privacy_policy, R.id.clear_history};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // Each item is chosen with the drawer open, and settle lets the drawer close before
            // the started intent is read.
            drawer.openDrawer(Gravity.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            started[i] = shadowOf(player).getNextStartedActivity();
        }
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", started[0].getDataString());
        Intent share = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Watch videos hands-free with Face Track Player: " + store, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(store, started[2].getDataString());
        Intent mail = started[3].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppLinks.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Privacy policy starts nothing and shows an in-app dialog instead; clear history, chosen
        // last, is checked only by the emptied database and list.
        assertNull(started[4]);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(privacy.findViewById(R.id.agree_tv));
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(database().getRecentVideos().isEmpty());
        assertEquals(0, player.videoList.getAdapter().getItemCount());
    }

    @Test
    public void fullScreenSwitchAndBackOrder() {
        MainActivity player = openPlayer();
        DrawerLayout drawer = player.findViewById(R.id.drawer_layout);
        int height = player.videoLayout.getLayoutParams().height;
        // The controller's first child is clicked as the full-screen toggle, which hides the
        // bottom area, the ad container and the action bar.
        player.mediaController.getChildAt(0).performClick();
        assertEquals(View.GONE, player.bottomLayout.getVisibility());
        assertEquals(View.GONE, player.adContainer.getVisibility());
        assertFalse(player.getSupportActionBar().isShowing());

        drawer.openDrawer(Gravity.START, false);
        // Back presses act in order: an open drawer closes first while full screen stays, the next
        // press leaves full screen and restores the layout height, and only the third press
        // finishes.
        player.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, player.bottomLayout.getVisibility());

        player.onBackPressed();
        assertEquals(View.VISIBLE, player.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, player.adContainer.getVisibility());
        assertTrue(player.getSupportActionBar().isShowing());
        assertEquals(height, player.videoLayout.getLayoutParams().height);
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void recreationRestoresVideoAndPosition() {
        database().insertVideo(new PlaylistVideo(0, "Holiday", "1024", "1000", PATH));
        MainActivity player = openPlayer();
        View row = player.videoList.getChildAt(0);
        tap(player.videoList, row.getWidth() / 2f, row.getHeight() / 2f);
        // Recreation must restore the path, the 4000 ms position and the playing state.
        player.videoView.seekTo(4000);
        MainActivity recreated = controller.recreate().get();
        assertEquals(PATH, shadowOf(recreated.videoView).getVideoPath());
        assertEquals(4000, recreated.videoView.getCurrentPosition());
        assertTrue(recreated.videoView.isPlaying());
    }

    @Test
    public void playerCallbacksDriveTheController() {
        MainActivity player = openPlayer();
        // Start and pause each make a hidden controller visible, the start of buffering hides it,
        // and completion writes a log line under the Face Detection tag.
        player.mediaController.hideController();
        player.videoView.start();
        assertTrue(player.mediaController.isControllerVisible());
        player.mediaController.hideController();
        player.videoView.pause();
        assertTrue(player.mediaController.isControllerVisible());
        player.videoView.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertFalse(player.mediaController.isControllerVisible());
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(ShadowLog.getLogsForTag("Face Detection").stream().anyMatch(l -> l.msg.equals("onCompletion ")));
    }
}
