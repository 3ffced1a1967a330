package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the app's settings under the names the screens use; it reads and writes the same
 * settings file as {@link PreferenceManager}.
 */
public class AppPreferences {

    private static AppPreferences instance;

    private final Gson gson = new Gson();

    private AppPreferences() {
    }

    /**
     * Returns the singleton.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Returns the app's settings file.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getSharedPreferences(context);
    }

    private PreferenceManager store() {
        return PreferenceManager.getInstance();
    }

    /** Returns the string stored under key, or "". */
    public String getString(String key) {
        return store().getString(key);
    }

    /** Returns the string stored under key, or "". */
    public String getPreference(String key) {
        return store().getString(key);
    }

    /** Stores value under key; null removes it. */
    public void putString(String key, String value) {
        store().putString(key, value);
    }

    /** Returns the boolean stored under key, or false. */
    public boolean getBoolean(String key) {
        return store().getBoolean(key);
    }

    /** Stores value under key. */
    public void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    /** Stores an object under key, to be read back with {@link #getObject(String)}. */
    public void putObject(String key, Object value) {
        store().putObject(key, value);
    }

    /** Stores an object under key; same as {@link #putObject}. */
    public void saveObject(String key, Object value) {
        store().putObject(key, value);
    }

    /** Returns the object stored under key, or null. */
    public <T> T getObject(String key) {
        return store().getObject(key);
    }

    /** Stores a list of objects as a JSON array under key. */
    public void putObjectList(String key, List<?> list) {
        store().putList(key, list);
    }

    /**
     * Returns the list stored under key with {@link #putObjectList}; its items come back as
     * plain JSON values (maps, strings, numbers). Empty when there is none.
     */
    public List<Object> getObjectList(String key) {
        String json = getString(key);
        List<Object> list = json.isEmpty() ? null
                : gson.fromJson(json, new TypeToken<List<Object>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Stores a list of strings under key. */
    public void putStringList(String key, List<String> list) {
        store().putList(key, list);
    }

    /** Returns the strings stored under key, or an empty list. */
    public List<String> getStringList(String key) {
        return store().getList(key);
    }
}
