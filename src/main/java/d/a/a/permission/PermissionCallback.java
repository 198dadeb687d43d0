package d.a.a.permission;

/**
 * Receives the outcome of PermissionActivity.requestPermissions; exactly one method is called per
 * request.
 */
public interface PermissionCallback {
    void onPermissionsGranted();

    void onPermissionsDenied();

    void onRationaleRequired();
}
