/*
 * Groups Android helpers used across the app: layout parameter factories, file deletion, keyboard
 * hiding, a USB connection check, a font swap through reflection, and instance methods for cipher
 * lookup, file locations and reflective field writes. Most failures are caught and logged through
 * SalesHelper instead of being thrown. The instance methods are reached through a lazily created
 * shared instance from getInstance().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.lantalio.productsfa.main.SFAApplication;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class AppUtils {

    private static final String TAG = "AppUtils";
    private static AppUtils instance = null;
    /**
     * Computed once when the class loads and ends with a slash, so a file name can be appended
     * directly.
     */
    public static final String usbSyncFolderPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/UsbSyncFolder/";

    public static LinearLayout.LayoutParams matchParentLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public static LinearLayout.LayoutParams wrapContentLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The boolean result of delete() is ignored, so a file that could not be removed goes
     * unreported; only thrown exceptions reach the log.
     */
    public static void deleteFile(File file) {
        try {
            file.delete();
        } catch (Exception e) {
            String method = "createMatchMatchParam: ";
            SalesHelper.getInstance().logException(TAG, method + e.getMessage(), e);
        }
    }

    /**
     * A missing file is skipped silently, and the debug line is logged only when an existing file
     * was actually removed.
     */
    public static void deleteFileIfExisting(File file) {
        try {
            if (file.exists()) {
                if (file.delete()) {
                    SalesHelper.getInstance().logDebug(TAG, "doInBackground: deleted successfully");
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "deleteFileIfExisting: " + e.getMessage(), e);
        }
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Created on the first call and returned from then on.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isUsbConnected(Context context) {
        // Registering a null receiver for a sticky broadcast returns the last sticky intent
        // without subscribing; null means no USB state was ever broadcast, which is reported as
        // not connected.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        if (null != intent)
            return intent.getExtras().getBoolean("connected");
        else
            return false;
    }

    /**
     * Replaces a static Typeface field named by fontToBeOverridden with a font loaded from the
     * assets, so views using that default face pick up the custom font; a missing asset or field
     * is logged and the default stays unchanged.
     */
    public static void overrideFont(Context context, String fontToBeOverridden, String customFontName) {
        try {
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), customFontName);

            Field defaultFont = Typeface.class.getDeclaredField(fontToBeOverridden);
            defaultFont.setAccessible(true);
            // The target object is null because the replaced field is static.
            defaultFont.set(null, customFont);

        } catch (Exception e) {
            SalesHelper.getInstance().logException("TypefaceUtil", "overrideFont: " + e.getMessage(), e);
        }
    }

    /**
     * cipherType is a transformation string such as "AES/CBC/PKCS5Padding"; lookup failures
     * propagate to the caller.
     */
    public Cipher getCipher(final String cipherType) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(cipherType);
    }

    /**
     * getExternalFilesDir can return null when storage is unavailable, and then the File
     * constructor treats folderPath as a path on its own.
     */
    public File getExternalFile(final Context context, final String fileType, final String folderPath) {
        return new File(context.getExternalFilesDir(fileType), folderPath);
    }

    public File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public File getSyncFile(final String filePath, final String fileName) {
        return new File(SFAApplication.getFilesDirPath(), fileName);
    }

    public File getPublicFile(final String type, final String filePath) {
        return new File(Environment.getExternalStoragePublicDirectory(type), filePath);
    }

    public void makeAccessible(final Field fi) {
        fi.setAccessible(true);
    }

    /**
     * A private field must have been passed to makeAccessible first; otherwise the
     * IllegalAccessException branch logs and the field keeps its value.
     */
    public void setFieldFalse(final Field fi, final Object theEditField, final boolean b) {
        try {
            fi.set(theEditField, Boolean.FALSE);
        } catch (IllegalAccessException e) {
            SalesHelper.getInstance().logException("edit text", "setEditMethodAccessible: " + e.getMessage(), e);
        }
    }

}
