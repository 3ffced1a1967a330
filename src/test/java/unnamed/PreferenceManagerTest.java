/*
 * Checks that the preference singleton reads back strings, booleans, lists and stored objects, and
 * that an unset key reads as an empty string. It also checks that a string written through it is
 * visible through AppPreferences, and that writing null clears the key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantalio.productsfa.models.SalesForceLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceManagerTest {

    private PreferenceManager prefs;

    @Before
    public void setUp() {
        // init must run before getInstance; it runs in setUp, so each test gets an initialised
        // manager on Robolectric's application.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getInstance();
    }

    @Test
    public void storedValuesAreReadBackAndSharedWithAppPreferences() {
        prefs.putString("PREF_DISTRCODE", "D1");
        prefs.putBoolean("pref_is_last_level", true);
        prefs.putList("PREF_SUPERVISOR_CODE", Arrays.asList("S1", "S2"));

        // The value written through PreferenceManager is read back through AppPreferences, so the
        // test fails if the two stop sharing the same stored preferences.
        assertEquals("D1", AppPreferences.getInstance().getString("PREF_DISTRCODE"));
        assertTrue(prefs.getBoolean("pref_is_last_level"));
        assertEquals(Arrays.asList("S1", "S2"), prefs.getList("PREF_SUPERVISOR_CODE"));
        assertEquals("", prefs.getString("never_stored"));

        // Writing null for a key leaves no value behind, so hasValue is false afterwards, not true
        // with an empty string.
        prefs.putString("PREF_DISTRCODE", null);
        assertFalse(prefs.hasValue("PREF_DISTRCODE"));
    }

    @Test
    public void objectComesBackAsItsOwnClass() {
        SalesForceLevel level = new SalesForceLevel();
        level.setSalesForceCode("SF9");
        prefs.putObject("pref_hierarchy_distr_level", level);

        // getObject is assigned straight to SalesForceLevel with no cast, and the stored object
        // comes back as that class.
        SalesForceLevel read = prefs.getObject("pref_hierarchy_distr_level");
        assertEquals("SF9", read.getSalesForceCode());
        // getHierarchyLevel reads the same key and must give the same level as the generic
        // getObject.
        assertEquals("SF9", prefs.getHierarchyLevel("pref_hierarchy_distr_level").getSalesForceCode());
    }
}
