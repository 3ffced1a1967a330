package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.StockistInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings store: one SharedPreferences file holding the logged-in user's codes,
 * flags and small objects (kept as JSON). {@link #init(Context)} must run once, from the
 * Application, before {@link #getInstance()} is used.
 */
public class PreferenceManager {

    private static final String TAG = "PreferenceManager";

    /** Suffix of the key that records the class of an object stored with putObject. */
    private static final String CLASS_SUFFIX = "__class";

    private static PreferenceManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceManager(Context context) {
        this.preferences = getSharedPreferences(context);
    }

    /**
     * Creates the singleton over the application's settings file.
     */
    public static synchronized void init(Context context) {
        instance = new PreferenceManager(context.getApplicationContext());
    }

    /**
     * Returns the singleton; before {@link #init(Context)} has run it is created over the running
     * application's settings file.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            Context app = ApplicationBase.getInstance();
            if (app == null) {
                throw new IllegalStateException(TAG + " is not initialised; call init(Context) first");
            }
            init(app);
        }
        return instance;
    }

    /**
     * Returns the settings file every part of the app shares.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the settings file; same as {@link #getSharedPreferences(Context)}.
     */
    public static SharedPreferences getPreferences(Context context) {
        return getSharedPreferences(context);
    }

    /**
     * Returns an editor of the settings file.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * Returns the string stored under key, or "" when there is none.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Returns the string stored under key, or defaultValue when there is none.
     */
    public String getString(String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return String.valueOf(preferences.getAll().get(key));
        }
    }

    /**
     * Returns the string stored under key, or defaultValue when there is none.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** Returns the string stored under key, or "". */
    public String getPreference(String key) {
        return getString(key);
    }

    /** Returns the string stored under key, or "". */
    public String getPref(String key) {
        return getString(key);
    }

    /** Returns the string stored under key, or "". */
    public String getStringValue(String key) {
        return getString(key);
    }

    /** Returns the string stored under key, or "". */
    public String getValue(String key) {
        return getString(key);
    }

    /** Returns the string stored under key, or "". */
    public String readString(String key) {
        return getString(key);
    }

    /** Returns the string stored under key, or "". */
    public String getPreferenceValue(String key) {
        return getString(key);
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /** Stores value under key. */
    public void savePreference(String key, String value) {
        putString(key, value);
    }

    /**
     * Stores value under key: strings as they are, anything else as JSON.
     */
    public void putValue(String key, Object value) {
        if (value == null || value instanceof String) {
            putString(key, (String) value);
        } else {
            putString(key, gson.toJson(value));
        }
    }

    /**
     * Returns the boolean stored under key, or false when there is none.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /** Returns the boolean stored under key, or false. */
    public boolean getBooleanValue(String key) {
        return getBoolean(key);
    }

    /** Returns the boolean stored under key, or false. */
    public boolean isPreferenceEnabled(String key) {
        return getBoolean(key);
    }

    /**
     * Stores value under key; a null value is stored as false.
     */
    public void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value != null && value).apply();
    }

    /**
     * Returns the int stored under key, or 0 when there is none.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /** Stores value under key. */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns true when anything is stored under key.
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Returns true when a non-empty value is stored under key.
     */
    public boolean hasValue(String key) {
        return !getString(key).isEmpty();
    }

    /**
     * Stores an object as JSON under key, with its class so that {@link #getObject(String)}
     * can read it back; a null value removes the key.
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).remove(key + CLASS_SUFFIX).apply();
            return;
        }
        preferences.edit().putString(key, gson.toJson(value))
                .putString(key + CLASS_SUFFIX, value.getClass().getName()).apply();
    }

    /** Stores an object as JSON under key. */
    public void saveObject(String key, Object value) {
        putObject(key, value);
    }

    /**
     * Returns the object stored under key with {@link #putObject}, or null when there is none
     * or it cannot be read back.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        String json = preferences.getString(key, null);
        String className = preferences.getString(key + CLASS_SUFFIX, null);
        if (json == null || className == null) {
            return null;
        }
        try {
            return (T) gson.fromJson(json, Class.forName(className));
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores a sales force level under key. */
    public void putSalesForceLevel(String key, SalesForceLevel level) {
        putObject(key, level);
    }

    /** Returns the sales force level stored under key, or null. */
    public SalesForceLevel getSalesForceLevel(String key) {
        return readJson(key, SalesForceLevel.class);
    }

    /** Returns the sales force level stored under key, or null. */
    public SalesForceLevel getHierarchyLevel(String key) {
        return getSalesForceLevel(key);
    }

    /**
     * Stores a list as a JSON array under key.
     */
    public void putList(String key, List<?> list) {
        putString(key, list == null ? null : gson.toJson(list));
    }

    /** Stores a list as a JSON array under key. */
    public void saveList(String key, List<?> list) {
        putList(key, list);
    }

    /**
     * Returns the list of strings stored under key with {@link #putList}, or an empty list.
     */
    public List<String> getList(String key) {
        List<String> list = readJson(key, new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns the stockists stored under key as a JSON array, or an empty list.
     */
    public List<StockistInfo> getStockistList(String key) {
        List<StockistInfo> list = readJson(key, new TypeToken<List<StockistInfo>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns the string map stored under key as a JSON object, or an empty map.
     */
    public Map<String, String> getMap(String key) {
        Map<String, String> map = readJson(key, new TypeToken<Map<String, String>>() { }.getType());
        return map == null ? new HashMap<>() : map;
    }

    private <T> T readJson(String key, Type type) {
        String json = getString(key);
        if (json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Stores the salesman mapping the MDSR user picked as the working salesman: the user type
     * becomes DSR, the distributor and salesman codes come from the mapping, and OTC logins also
     * keep the mapping's customer and route.
     */
    public void saveUser(UserModel user) {
        MdsrMapping mapping = user.getMdsrSalesmanModel();
        putString("pref_user_type", "DSR");
        putString("pref_last_hier_level", mapping.getShLastLevelCode());
        putString("PREF_DISTRCODE", mapping.getDistrCode());
        putString("PREF_DISTRBRCODE", mapping.getDistrCode());
        putString("PREF_SALESMANCODE", mapping.getDistrSalesmanCode());
        putString("pref_ssm_type", mapping.getSsmType());
        putString("pref_mapped_code", mapping.getDistrCode() + "~" + mapping.getDistrSalesmanCode());
        putString("pref_jc_start_date", user.getJcStartDt());
        putString("pref_jc_end_date", user.getJcEndDt());
        if ("OTC".equalsIgnoreCase(getString("pref_logged_in_user_type"))) {
            putString("PREF_CUSTOMERCODE", mapping.getCustomerCode());
            putString("PREF_ROUTECODE", mapping.getRouteCode());
            putString("PREF_CUSTOMER_NAME", mapping.getCustomerName());
            putString("PREF_CMP_ROUTE_CODE", mapping.getCmpRouteCode());
            putString("PREF_CMP_CUSTOMER_CODE", mapping.getCmpCustomerCode());
        }
    }

    /**
     * Returns the list stored under key with {@link #putList}, its objects read as maps of their
     * fields, or an empty list.
     */
    public List<Object> getObjectList(String key) {
        List<Object> list = readJson(key, new TypeToken<List<Object>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns the objects of type stored under key with {@link #putList}, or an empty list.
     */
    public <T> List<T> getList(String key, Class<T> type) {
        List<T> list = readJson(key, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
