/*
 * Checks a fixed set of dangerous permissions and, where runtime permissions apply, asks the user
 * for the missing ones. The constructor maps each permission to a display name. checkAndRequest
 * rebuilds the lists of missing permissions and their names, then may show a dialog that cannot be
 * dismissed, naming them. In that dialog OK sends one request with code 100 and Cancel finishes
 * the activity. The activity forwards its result callback to onRequestPermissionsResult, which
 * reduces the outcome to 1, -1 or 0.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    private BaseActivity activity;
    /**
     * Display names of missing permissions. Each checkPermissions call rebuilds this list and
     * permissionsToRequest, so neither keeps entries from an earlier check.
     */
    private List<String> deniedPermissionNames = new ArrayList<>();

    private List<String> permissionsToRequest = new ArrayList<>();
    private Map<String, String> permissionMessages = new HashMap<>();

    public PermissionHelper(BaseActivity activity){
        this.activity = activity;
        initPermissionMessages();
    }

    /**
     * Adds the permission to collector when it is not granted. Returns false only if it is missing
     * and runtime permissions apply; below API 23 a missing permission still returns true, so its
     * name is not recorded as denied.
     */
    private boolean collectMissingPermission(List<String> collector, String permission) {
        if (!isPermissionGranted(activity, permission)) {
            collector.add(permission);
            if (isRuntimePermissionRequired()) {
                return false;
            }
        }

        return true;
    }

    private void initPermissionMessages(){
        permissionMessages.put(Manifest.permission.ACCESS_FINE_LOCATION,"Location");
        permissionMessages.put(Manifest.permission.ACCESS_COARSE_LOCATION,"GPS");
        permissionMessages.put(Manifest.permission.CAMERA,"Camera");
        permissionMessages.put(Manifest.permission.CALL_PHONE,"Call");
        permissionMessages.put(Manifest.permission.BLUETOOTH,"BlueTooth");
        permissionMessages.put(Manifest.permission.BLUETOOTH_ADMIN,"BlueTooth Admin");
        // The Bluetooth scan and connect permissions exist only from API 31 (S), so they are
        // checked only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionMessages.put(Manifest.permission.BLUETOOTH_SCAN,"Bluetooth Scan");
            permissionMessages.put(Manifest.permission.BLUETOOTH_CONNECT,"BlueTooth Connect");
        }
        permissionMessages.put(Manifest.permission.RECORD_AUDIO,"Record Audio");
    }

    private boolean isRuntimePermissionRequired() {
        // Runtime permission requests start at API 23, the first level above LOLLIPOP_MR1 (22).
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private void checkPermissions(){

        permissionsToRequest = new ArrayList<>();
        deniedPermissionNames = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of names in the message and of
        // requested permissions is not fixed.
        for (Map.Entry<String, String> entry : permissionMessages.entrySet()) {

            if (!collectMissingPermission(permissionsToRequest,entry.getKey())){
                deniedPermissionNames.add(entry.getValue());
            }
        }

    }

    /**
     * Joins the names after a prefix string, separated by ", ". For names [Camera, Call] the
     * result is prefix + "Camera, Call". Index 0 is read unconditionally, so at least one name
     * must exist; checkAndRequest makes sure of that.
     */
    private String buildRationaleMessage(){
        StringBuilder message = new StringBuilder();
        message.append(activity.getString(R.string.you_need_to_grand_access));
        message.append(deniedPermissionNames.get(0));

        for (int i = 1; i < deniedPermissionNames.size(); i++) {
            message.append(", ").append(deniedPermissionNames.get(i));
        }

        return message.toString();
    }

    private static boolean isPermissionGranted(
            BaseActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code that onRequestPermissionsResult compares against to recognise this helper's
     * request.
     */
    private int READ_PERM_RESULT_CODE = 100;

    private void requestPermissionsFromDialog(DialogInterface dialog, int which){
        if (isRuntimePermissionRequired()) {

            // All missing permissions are requested together in one system prompt.
            activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), READ_PERM_RESULT_CODE);
        }
    }

    private void finishActivity(DialogInterface d, int which){
        activity.finish();
    }


    private void showPermissionDialog(String message,
                                      DialogInterface.OnClickListener positiveButtonAction){

        // The dialog can't be cancelled, so the user must choose: OK runs the given listener and
        // Cancel finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), positiveButtonAction)
                .setNegativeButton(activity.getString(R.string.cancel), (d,which) -> finishActivity(d, which))
                .create()
                .show();
    }

    /**
     * Returns true when nothing is missing or the device is below API 23; otherwise false, even
     * while the dialog is open. With isMandatory false nothing is shown and the caller only learns
     * that permissions are missing. The system prompt starts only after the user taps OK.
     */
    public boolean checkAndRequest(boolean isMandatory){

        if (isRuntimePermissionRequired()) {
            checkPermissions();

            if (!permissionsToRequest.isEmpty()) {

                if (isMandatory && !deniedPermissionNames.isEmpty()){
                    showPermissionDialog(buildRationaleMessage(),(d,which) -> requestPermissionsFromDialog(d, which));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 for other request codes, -1 as soon as any result is not granted, and 1 when all
     * are granted, which includes an empty result array.
     */
    public int onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
        if (requestCode == READ_PERM_RESULT_CODE){

            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return -1;
                }
            }
            return 1;
        }
        return 0;
    }

}
