/*
 * Checks what the local database keeps after a login: a stored user found again by code whatever
 * its letter case, and filtered by user type; and asset images that stop being pending once marked
 * uploaded. Each test writes through the ProductDbHelper singleton and reads back through its
 * query methods.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * What a login leaves for the next offline login and for the pending uploads it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineLoginStoreTest {

    @Test
    public void storedLoginIsFoundByItsCodeInAnyCase() {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        UserModel user = new UserModel();
        user.setUserCode("DSR001");
        user.setUserType("DSR");
        user.setCmpCode("C01");
        db.insertUser(user);

        // Stored as DSR001 and looked up as dsr001, so the lookup has to ignore case.
        List<UserModel> found = db.getUsersByCode("dsr001");

        assertEquals(1, found.size());
        assertEquals("DSR", found.get(0).getUserType());
        // The same code with another user type finds nothing, so getUserList filters on type as
        // well as code.
        assertTrue(db.getUserList("DSR001", "ISR").isEmpty());
    }

    @Test
    public void uploadedAssetImagesAreNoLongerPending() {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues image = new ContentValues();
        image.put("assetTrackerRefNo", "AT1");
        image.put("imageId", "IMG1");
        // Flag N leaves the image not yet uploaded, which hasAssetImages reports as pending.
        image.put("imageUpload", "N");
        db.getDb().insert("t_assetTrackerImage", null, image);
        assertTrue(db.hasAssetImages(null));

        // Marks every listed pending image as uploaded; null is passed the same way to all three
        // methods.
        db.updateAssetImages(null, db.getAssetImageList(null));

        assertFalse(db.hasAssetImages(null));
    }
}
