// Stand-in for the EasyPermissions runtime-permission helper (pub.devrel:easypermissions; the
// release that is served needs AndroidX, which this support-library app does not use). Checks
// answer from ContextCompat.checkSelfPermission; requests go to the system through
// ActivityCompat / Fragment.requestPermissions, after the caller's rationale when Android asks
// for one.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    /** Told which of the requested permissions were granted or denied. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions on behalf of an activity or a support fragment. When all are held
     * already, a host that implements PermissionCallbacks is told at once.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode,
                                          final String... perms) {
        final Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        if (hasPermissions(activity, perms)) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
            return;
        }
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            request(host, activity, requestCode, perms);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(host, activity, requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void request(Object host, Activity activity, int requestCode, String[] perms) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }
}
