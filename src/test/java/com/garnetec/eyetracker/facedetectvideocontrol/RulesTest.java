/*
 * Checks rules below the screens in isolation: PlaylistDatabase matching and recency,
 * VideoAdapter's duration and size text and its row binding, how the home activity maps permission
 * results to one PermissionCallback method each, and how CameraSourcePreview fits the camera
 * preview into its bounds. Most tests build these objects directly on the Robolectric application
 * context; the permission test needs a launched home activity.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnetec.eyetracker.facedetectvideocontrol.camera.CameraSourcePreview;
import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistDatabase;
import com.garnetec.eyetracker.facedetectvideocontrol.playlist.PlaylistVideo;
import com.garnetec.eyetracker.facedetectvideocontrol.videolist.VideoAdapter;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.FaceDetector;

import d.a.a.permission.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseMatchesTitlesAndReadsTenNewest() {
        PlaylistDatabase db = new PlaylistDatabase(context);
        for (int i = 1; i <= 11; i++) {
            db.insertVideo(new PlaylistVideo(0, "clip " + i, "2048", "3000", "/v/" + i));
        }
        // Duplicates are matched by title alone: the same title with another path matches, while a
        // new title on an existing path does not.
        assertTrue(db.hasVideo(new PlaylistVideo(0, "clip 4", null, null, "/elsewhere")));
        assertFalse(db.hasVideo(new PlaylistVideo(0, "clip 12", null, null, "/v/4")));
        List<PlaylistVideo> recent = db.getRecentVideos();
        assertEquals(10, recent.size());
        PlaylistVideo newest = recent.get(0);
        // The eleventh insert gets id 11, so ids follow insert order; recent reads return the ten
        // highest in descending order, which drops clip 1.
        assertEquals(Arrays.asList(11, "clip 11", "2048", "3000", "/v/11"),
                Arrays.asList(newest.getId(), newest.getTitle(), newest.getSize(), newest.getDuration(), newest.getPath()));
        assertEquals("clip 2", recent.get(9).getTitle());
        db.clearVideos();
        assertTrue(db.getRecentVideos().isEmpty());
    }

    @Test
    public void durationAndSizeFormats() {
        // Durations truncate to whole seconds, so 999 ms is 00:00, and gain an hours field only
        // from one hour up: 3725000 ms is 1 h 2 min 5 s.
        assertEquals("00:00", VideoAdapter.formatDuration(999));
        assertEquals("59:59", VideoAdapter.formatDuration(3_599_999));
        assertEquals("01:02:05", VideoAdapter.formatDuration(3_725_000));
        // Sizes of zero or below print 0 with no unit; below 1024 the value stays in bytes with
        // digit grouping, and larger values step by 1024, so 1572864 is 1.5 MB.
        assertEquals("0", VideoAdapter.formatSize(0));
        assertEquals("0", VideoAdapter.formatSize(-1));
        assertEquals("1,023 B", VideoAdapter.formatSize(1023));
        assertEquals("1 KB", VideoAdapter.formatSize(1024));
        assertEquals("1.5 MB", VideoAdapter.formatSize(1_572_864));
        assertEquals("2 GB", VideoAdapter.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void adapterRowsCutLongTitlesAndShowMissingValues() {
        // The first title has 25 characters and is shown whole, while the second has 26 and is cut
        // to 25 plus an ellipsis; both N/A and null size or duration show N/A, and a null title
        // gets a placeholder starting with "video".
        List<PlaylistVideo> videos = new ArrayList<>(Arrays.asList(
                new PlaylistVideo(1, "1234567890123456789012345", "N/A", "N/A", "/v/1"),
                new PlaylistVideo(2, "12345678901234567890123456", null, null, "/v/2"),
                new PlaylistVideo(3, null, "10", "1000", "/v/3")));
        VideoAdapter adapter = new VideoAdapter(videos, context);
        FrameLayout parent = new FrameLayout(context);
        String[][] shown = new String[3][];
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            ((RecyclerView.Adapter) adapter).bindViewHolder(holder, i);
            View row = holder.itemView;
            shown[i] = new String[] {text(row, R.id.video_title), text(row, R.id.video_duration), text(row, R.id.video_size)};
        }
        assertEquals(Arrays.asList("1234567890123456789012345", "N/A", "N/A"), Arrays.asList(shown[0]));
        assertEquals(Arrays.asList("1234567890123456789012345...", "N/A", "N/A"), Arrays.asList(shown[1]));
        assertTrue(shown[2][0].startsWith("video"));
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionResultsGiveOneCallback() {
        FaceTrackPlayerHome home = Robolectric.buildActivity(FaceTrackPlayerHome.class).setup().get();
        final List<String> calls = new ArrayList<>();
        PermissionCallback recorder = new PermissionCallback() {
            public void onPermissionsGranted() { calls.add("granted"); }
            public void onPermissionsDenied() { calls.add("denied"); }
            public void onRationaleRequired() { calls.add("rationale"); }
        };
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Nothing is reported until a result arrives, because the permissions are not yet held.
        home.requestPermissions(permissions, recorder);
        assertTrue(calls.isEmpty());
        // Expected mapping: all granted gives granted; all denied gives denied even with a camera
        // rationale flag set; mixed results give rationale; request code 7 gives nothing; empty
        // arrays give rationale.
        home.onRequestPermissionsResult(200, permissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home.onRequestPermissionsResult(200, permissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        home.onRequestPermissionsResult(200, permissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        home.onRequestPermissionsResult(7, permissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        home.onRequestPermissionsResult(200, new String[0], new int[0]);
        assertEquals(Arrays.asList("granted", "denied", "rationale", "rationale"), calls);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Once the permissions are already held, requesting them again calls granted at once
        // without waiting for a result.
        home.requestPermissions(permissions, recorder);
        assertEquals("granted", calls.get(4));
    }

    /**
     * Sets the orientation qualifier before building the preview, because the expected bounds
     * differ by orientation; it then lays out at a fixed size and reports the child's bounds.
     */
    Rect childBounds(String qualifiers, CameraSource source, int width, int height) throws Exception {
        RuntimeEnvironment.setQualifiers(qualifiers);
        CameraSourcePreview preview = new CameraSourcePreview(context, null);
        View child = new View(context);
        preview.addView(child);
        preview.start(source);
        preview.layout(0, 0, width, height);
        return new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }

    @Test
    public void previewFitsWidthOrHeight() throws Exception {
        CameraSource source = new CameraSource.Builder(context, new FaceDetector.Builder(context).build())
                .setRequestedPreviewSize(640, 480).build();
        // In landscape the 640:480 ratio fits the height: 1080 × 640 / 480 = 1440 wide. In
        // portrait the ratio swaps to 480:640 and fits the width: 1080 × 640 / 480 = 1440 high.
        // With no source, the child still gets a 3:4 shape fitted to the 480 width.
        assertEquals(new Rect(0, 0, 1440, 1080), childBounds("land", source, 1920, 1080));
        assertEquals(new Rect(0, 0, 1080, 1440), childBounds("port", source, 1080, 1920));
        assertEquals(new Rect(0, 0, 480, 640), childBounds("port", null, 480, 800));
    }
}
