package d.a.a.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity base that requests permissions and reports the outcome through a single
 * PermissionCallback.
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * Must match the case in onRequestPermissionsResult; results for any other code are ignored.
     */
    private final int requestCode = 200;
    private PermissionCallback callback;
    private String[] permissions;

    /**
     * Requests given permissions
     * @param permissionsArray Array of permissions to make request for
     * @param cb Callback for handling permission request response
     */
    public void requestPermissions(String[] permissionsArray, PermissionCallback cb) {
        permissions = permissionsArray;
        // A later request replaces the callback, so only the latest caller is notified.
        callback = cb;
        requestMissingPermissions(permissions);
    }


    private void requestMissingPermissions(String[] permissionsArray) {
        List<String> missingPermissionsList = new ArrayList<>();
        for (int i=0; i<permissionsArray.length; i++) {
            if (!hasPermission(this, permissionsArray[i])) {
                missingPermissionsList.add(permissionsArray[i]);
            }
        }

        // When nothing is missing, including for an empty array, the callback runs synchronously
        // and no dialog is shown.
        if (missingPermissionsList.isEmpty()) {
            if (callback != null) {
                callback.onPermissionsGranted();
            }
        } else {
            String[] missingPermissions = new String[missingPermissionsList.size()];
            missingPermissions = missingPermissionsList.toArray(missingPermissions);
            // Only the missing permissions are requested, so grantResults covers just those.
            ActivityCompat.requestPermissions(this, missingPermissions, requestCode);
        }
    }


    /**
     * Checks if the permission is granted
     * @param context Context for resources to use while checking permissions
     * @param permission Phrase representing the permission to check whether it is granted.
     * @return True if the permission is granted, false if the permission is not granted.
     */
    public boolean hasPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install time, so this always returns true
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Opens settings menu where user can change permissions
     * @param context Context whose package name identifies the app settings to open
     */
    public void openAppSettings(Context context) {
        // Below API 9 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI selects this app's details page in settings.
            i.setData(Uri.parse("package:" + context.getPackageName()));
            startActivity(i);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was cancelled, so it is not a grant.
        boolean granted = grantResults.length > 0;
        List<String> deniedPermissions;
        switch(requestCode) {
            case 200:
                deniedPermissions = new LinkedList<>();
                for (int x=0; x<grantResults.length; x++) {
                    if (grantResults[x] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        deniedPermissions.add(permissions[x]);
                    }
                }

                if (callback != null) {
                    if (granted) {
                        callback.onPermissionsGranted();
                    } else {
                        // The first denied permission that needs no rationale ends with
                        // onPermissionsDenied. onRationaleRequired fires only when every denied
                        // permission can still show a rationale. Each result yields exactly one
                        // callback.
                        for (String p : deniedPermissions) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                                /**
                                 * Hard denial, user has chosen "Never ask again" or a restriction is in place.
                                 */
                                callback.onPermissionsDenied();
                                return;
                            }
                        }
                        /**
                         * Soft denial, user has just denied the permission request.
                         */
                        callback.onRationaleRequired();
                    }
                }
                break;
        }
    }
}
