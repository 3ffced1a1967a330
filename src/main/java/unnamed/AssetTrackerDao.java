/*
 * Reads and writes the asset-tracking tables of the local SQLite database obtained from
 * ProductDbHelper: issued assets, the asset master, asset positions, and tracker records with
 * their images and form answers. The distributor and customer codes are read once from
 * PreferenceManager when the object is built, and they scope the issued-asset queries and the
 * tracker save. The pending-load methods select rows whose flags are still 'N', and
 * markImagesUploaded and markTrackerUploaded then set those flags to 'Y'. Multi-row writes run
 * inside SQLite transactions, and saveImages opens its own transaction inside the one held by its
 * caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public loader returns an empty list rather than null when nothing matches, so callers can
 * iterate the result without a null check.
 */
public class AssetTrackerDao {

    private static final String TAG = "AssetTrackerDao";
    /**
     * Read once in the constructor, so a later change to the preference is not seen by this
     * instance; saveTracker writes this value and uses it in its update filter.
     */
    private final String distrCode;
    /**
     * Read once in the constructor; it limits both loadIssuedAssetCodes and the mandatory branch
     * of loadAssetMasterList to assets issued to this one customer.
     */
    private final String customerCode;
    private ProductDbHelper dbHelper;
    private Context context;

    /**
     * The helper comes from ProductDbHelper.getInstance, so every DAO built from the same context
     * works against the database that helper returns.
     */
    public AssetTrackerDao(Context context) {
        this.context = context;
        this.dbHelper = ProductDbHelper.getInstance(context);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        distrCode = preferenceManager.getString("PREF_DISTRCODE");
        customerCode = preferenceManager.getString("PREF_CUSTOMERCODE");
    }

    /**
     * Collects the assetCode of every issue detail row whose header belongs to the stored
     * customer. An asset issued under two reference numbers appears twice, because the list keeps
     * duplicates. When there are no rows the list comes back empty, and the cursor is closed on
     * both paths.
     */
    private ArrayList<String> loadIssuedAssetCodes() {
        ArrayList<String> issueSet = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM m_assetIssueHeader mih INNER JOIN m_assetIssueDetails mid on mih.assetRefNo=mid.assetRefNo where mih.customerCode=?", new String[]{customerCode});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    issueSet.add(cursor.getString(cursor.getColumnIndexOrThrow("assetCode")));
                } while (cursor.moveToNext());
            }
        }
        closeCursor(cursor);
        return issueSet;
    }

    /**
     * Builds one AssetRecord per row, and marks it matched with "Y" when its code equals any
     * issued code, ignoring case. For example, issued codes ["ab01"] and a row with "AB01" give
     * "Y". A row whose code is not issued keeps the AssetRecord default. The loop does not stop at
     * the first hit, so a duplicate issued code only sets "Y" again. The args array is handed to
     * rawQuery unchanged and may be null when the query has no placeholders.
     */
    private List<AssetRecord> queryAssets(String query, String[] args, List<String> issueSet) {
        List<AssetRecord> list = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery(query, args);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    AssetRecord record = new AssetRecord();
                    String assetCode = cursor.getString(cursor.getColumnIndexOrThrow("assetCode"));
                    record.setAssetCode(assetCode);
                    record.setAssetDesc(cursor.getString(cursor.getColumnIndexOrThrow("assetDescription")));
                    for (int i = 0; i < issueSet.size(); i++) {
                        if (assetCode.equalsIgnoreCase(issueSet.get(i))) {
                            record.setAssetMatched("Y");
                        }
                    }
                    list.add(record);
                } while (cursor.moveToNext());
            }
        }
        closeCursor(cursor);
        return list;
    }

    /**
     * Tolerates null so the callers can close a cursor that rawQuery did not return.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Treats the configuration as on only when its first row's code is "Y" in any case. A missing
     * row or any other value gives false. hasRows leaves the cursor on the first row, which
     * getString then reads.
     */
    private boolean isAssetMandatory() {
        boolean mandatory = false;
        Cursor cursor = dbHelper.getDatabase().rawQuery("select code from c_Configuration where TableName = 'assetmandatory'", null);
        if (hasRows(cursor)) {
            String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
            mandatory = code.equalsIgnoreCase("Y");
        }
        closeCursor(cursor);
        return mandatory;
    }

    /**
     * Returns true only for a non-null, non-empty cursor that could move to its first row. It
     * leaves the cursor there, so callers read that row straight away. Any exception from the
     * cursor is logged and counts as no rows.
     */
    private boolean hasRows(Cursor cursor) {
        boolean value = false;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    value = cursor.moveToFirst();
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug(TAG, "isCursorTrue: Exp- " + e.getMessage());
            }
        }
        return value;
    }

    /**
     * The table name is joined into the text directly, because SQLite cannot bind a table name as
     * a parameter, so the argument must be a known table name.
     */
    public static String buildDeleteQuery(String table) {
        return "DELETE FROM " + table;
    }

    /**
     * Updates each image row found by distributor, tracker reference number and image id. It sets
     * imageUpload to "Y" and also writes back the image's current path. There is no transaction:
     * an exception stops the loop, leaving earlier images updated and later ones untouched. An
     * image that matches no row is skipped without notice.
     */
    public void markImagesUploaded(List<AssetTrackerImage> imageList) {
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getDatabase();
            for (AssetTrackerImage image : imageList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("imagePath", image.getImagePath());
                contentValues.put("imageUpload", "Y");
                String whereClause = "distrCode = ? and assetTrackerRefNo = ? and imageId = ?";
                String[] whereArgs = new String[]{image.getDistrCode(), image.getAssetTrackerRefNo(), image.getImageId()};
                sqLiteDatabase.update("t_assetTrackerImage", contentValues, whereClause, whereArgs);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
    }

    /**
     * Sets upload to "Y" in the tracker, image and form-entity tables, matching on the reference
     * number alone. It returns true even when no row matched, and false only when an update
     * throws. Because there is no transaction, a failure partway leaves the earlier tables already
     * flagged.
     */
    public boolean markTrackerUploaded(String assetTrackerRefNo) {
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getDatabase();
            ContentValues values = new ContentValues();
            values.put("upload", "Y");
            String whereClause = "assetTrackerRefNo = ?";
            String[] whereArgs = new String[]{assetTrackerRefNo};
            sqLiteDatabase.update("t_assetTracker", values, whereClause, whereArgs);
            sqLiteDatabase.update("t_assetTrackerImage", values, whereClause, whereArgs);
            sqLiteDatabase.update("t_assertFromEntity", values, whereClause, whereArgs);
            return true;
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Expects four arguments in the order distributor, salesman, customer, asset. It returns the
     * reference number of the first matching tracker, or an empty string when none exists.
     */
    public String findTrackerRefNo(String[] whereClause) {
        String assetTrackerRefNo = "";
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_assetTracker WHERE distrCode = ? AND salesmanCode = ? and customerCode = ? AND assetCode = ?",
                whereClause);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    assetTrackerRefNo = cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo"));
                }
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return assetTrackerRefNo;
    }

    /**
     * Expects two arguments, distributor then salesman. The aliases put the asset description into
     * the assetCode column and the position description into positionCode, so the returned
     * trackers hold display text in those fields. The left joins give null for a missing asset,
     * position or retailer instead of dropping the tracker. Images are attached after the cursor
     * is closed, and they include every image of the tracker whatever its upload flags. An
     * exception logs and returns the trackers read so far.
     */
    public List<AssetTracker> loadTrackers(String[] whereClause) {
        List<AssetTracker> list = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT st.distrCode, st.salesmanCode, st.customerCode, st.assetTrackerRefNo, st.remarks ,te.assetDescription as assetCode, pp.positionDescription as positionCode, re.customerName  from t_assetTracker st " +
                    " LEFT JOIN m_assetMaster te on st.assetCode = te.assetCode " +
                    " LEFT JOIN m_assetPosition pp on st.positionCode = pp.positionCode " +
                    " left JOIN m_retailer re on re.distrCode = st.distrCode and re.salesmanCode = st.salesmanCode and re.customerCode = st.customerCode" +
                    " WHERE st.distrCode=? AND st.salesmanCode=?", whereClause);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AssetTracker tracker = new AssetTracker();
                            tracker.setAssetCode(cursor.getString(cursor.getColumnIndexOrThrow("assetCode")));
                            tracker.setAssetTrackerRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo")));
                            tracker.setRemarks(cursor.getString(cursor.getColumnIndexOrThrow("remarks")));
                            tracker.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                            tracker.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                            tracker.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                            tracker.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                            tracker.setPositionCode(cursor.getString(cursor.getColumnIndexOrThrow("positionCode")));
                            list.add(tracker);
                        } while (cursor.moveToNext());
                    }
                }

            }
            if (cursor != null) {
                cursor.close();
            }
            if (!list.isEmpty()) {
                for (AssetTracker tracker : list) {
                    tracker.setAssetTrackerImage(loadImages(tracker.getDistrCode(), tracker.getAssetTrackerRefNo()));
                }
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return list;

    }

    /**
     * Covers images of every tracker whose file has not been sent, whatever the distributor. The
     * company code read from the column is then overwritten by the PREF_CMP_CODE preference value.
     */
    public List<AssetTrackerImage> loadPendingImages() {
        List<AssetTrackerImage> list = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * from t_assetTrackerImage WHERE imageUpload = 'N'", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AssetTrackerImage image = new AssetTrackerImage();
                            image.setAssetTrackerRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo")));
                            image.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                            image.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                            image.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                            image.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                            image.setImageId(cursor.getString(cursor.getColumnIndexOrThrow("imageId")));
                            image.setImagePath(cursor.getString(cursor.getColumnIndexOrThrow("imagePath")));
                            image.setImage(cursor.getString(cursor.getColumnIndexOrThrow("Image")));
                            image.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
                            list.add(image);
                        } while (cursor.moveToNext());
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * Expects arguments in the order reference number, customer, salesman. Unlike the try-wrapped
     * loaders, it lets an exception from the query or a missing column reach the caller.
     */
    public List<AssetIssueModel> loadIssueDetails(String[] whereClause) {
        List<AssetIssueModel> list = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM m_assetIssueDetails details INNER JOIN  m_assetIssueHeader  header on header.assetRefNo = details.assetRefNo WHERE header.assetRefNo= ? and header.customerCode= ? and header.salesmanCode= ?", whereClause);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        AssetIssueModel model = new AssetIssueModel();
                        model.setAssetCode(cursor.getString(cursor.getColumnIndexOrThrow("assetCode")));
                        model.setAssetRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetRefNo")));
                        model.setIssueQty(cursor.getInt(cursor.getColumnIndexOrThrow("issueQty")));
                        model.setBalIssueQty(cursor.getInt(cursor.getColumnIndexOrThrow("balIssueQty")));
                        model.setQrCode(cursor.getString(cursor.getColumnIndexOrThrow("QRCode")));
                        model.setBarCode(cursor.getString(cursor.getColumnIndexOrThrow("BarCode")));
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * When the configuration marks assets as mandatory, only assets issued to the stored customer
     * are listed. Each issue detail row is one result, so an asset issued twice is listed twice.
     * Because those rows come from the same join that feeds issueSet, each one is flagged matched.
     * Otherwise every master asset is listed, and only the issued ones are flagged.
     */
    public List<AssetRecord> loadAssetMasterList() {
        boolean isMandatory = isAssetMandatory();
        ArrayList<String> issueSet = loadIssuedAssetCodes();
        if (isMandatory) {
            return queryAssets(" SELECT * FROM m_assetMaster am INNER JOIN(SELECT * FROM m_assetIssueHeader mih INNER JOIN m_assetIssueDetails mid on mih.assetRefNo=mid.assetRefNo where mih.customerCode=?) msh on msh.assetCode=am.assetCode", new String[]{customerCode}, issueSet);
        }
        return queryAssets(" SELECT * FROM m_assetMaster", null, issueSet);
    }


    /**
     * Keys and values are trimmed, so a code stored with padding is found by its bare form. When
     * two rows trim to the same code, the later row wins.
     */
    HashMap<String, String> loadPositionMap() {
        HashMap<String, String> map = new HashMap<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery(" SELECT * FROM m_assetPosition", null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    map.put(cursor.getString(cursor.getColumnIndexOrThrow("positionCode")).trim(), cursor.getString(cursor.getColumnIndexOrThrow("positionDescription")).trim());
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return map;
    }


    /**
     * Returns only answers whose upload flag is still 'N'. The tracker reference number goes into
     * the model's assetRefNo field. The answer text is whatever saveFormAnswers stored, a
     * comma-joined list.
     */
    public List<AssetFormData> loadFormEntities(String distrCode, String assetTrackerRefNo) {
        List<AssetFormData> list = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_assertFromEntity WHERE distrCode = ? AND assetTrackerRefNo = ? AND upload = 'N' ", new String[]{distrCode, assetTrackerRefNo});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        AssetFormData assetFormData = new AssetFormData();
                        assetFormData.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                        assetFormData.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        assetFormData.setAssetRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo")));
                        assetFormData.setFormLabel(cursor.getString(cursor.getColumnIndexOrThrow("formLabel")));
                        assetFormData.setFormDesc(cursor.getString(cursor.getColumnIndexOrThrow("formDesc")));
                        assetFormData.setFormAnswer(cursor.getString(cursor.getColumnIndexOrThrow("answer")));
                        list.add(assetFormData);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * Selects images whose file has already been sent (imageUpload 'Y') while the image row itself
     * is still unsent (upload 'N'). These are the rows loadPendingTrackers attaches. The image
     * field here is filled from the imagePath column.
     */
    public List<AssetTrackerImage> loadUploadedImages(String distrCode, String assetTrackerRefNo) {
        List<AssetTrackerImage> list = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * from t_assetTrackerImage WHERE distrCode = ? AND assetTrackerRefNo = ? AND upload = 'N' AND imageUpload = 'Y'", new String[]{distrCode, assetTrackerRefNo});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AssetTrackerImage image = new AssetTrackerImage();
                            image.setAssetTrackerRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo")));
                            image.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                            image.setImageId(cursor.getString(cursor.getColumnIndexOrThrow("imageId")));
                            image.setImagePath(cursor.getString(cursor.getColumnIndexOrThrow("imagePath")));
                            image.setImage(cursor.getString(cursor.getColumnIndexOrThrow("imagePath")));
                            image.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
                            list.add(image);
                        } while (cursor.moveToNext());
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return list;
    }


    /**
     * Loads every image of one tracker regardless of the upload and imageUpload flags.
     * loadTrackers uses it for display.
     */
    public List<AssetTrackerImage> loadImages(String distrCode, String assetTrackerRefNo) {
        List<AssetTrackerImage> list = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * from t_assetTrackerImage WHERE distrCode = ? AND assetTrackerRefNo = ? ", new String[]{distrCode, assetTrackerRefNo});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AssetTrackerImage image = new AssetTrackerImage();
                            image.setAssetTrackerRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo")));
                            image.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                            image.setImageId(cursor.getString(cursor.getColumnIndexOrThrow("imageId")));
                            image.setImagePath(cursor.getString(cursor.getColumnIndexOrThrow("imagePath")));
                            image.setImage(cursor.getString(cursor.getColumnIndexOrThrow("Image")));
                            image.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
                            list.add(image);
                        } while (cursor.moveToNext());
                    }
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return list;
    }


    /**
     * Works in two stages. First it reads every unsent tracker and closes the cursor. Then, for
     * each tracker, it sets the company code from preferences and attaches its sent-file images
     * and its unsent form answers. An image is attached only after markImagesUploaded has set its
     * imageUpload to 'Y', so image files need to be sent before the trackers that refer to them.
     * An exception logs and returns what was gathered so far.
     */
    public List<AssetTracker> loadPendingTrackers() {
        List<AssetTracker> list = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_assetTracker WHERE upload = 'N'", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AssetTracker tracker = new AssetTracker();
                            tracker.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                            tracker.setAssetTrackerRefNo(cursor.getString(cursor.getColumnIndexOrThrow("assetTrackerRefNo")));
                            // A null time stays null and a null quantity reads as 0.
                            tracker.setAssetTrackerDate(cursor.isNull(cursor.getColumnIndexOrThrow("assetTrackerDate")) ? null : cursor.getLong(cursor.getColumnIndexOrThrow("assetTrackerDate")));
                            tracker.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                            tracker.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                            tracker.setAssetCode(cursor.getString(cursor.getColumnIndexOrThrow("assetCode")));
                            tracker.setIssueQty(cursor.getInt(cursor.getColumnIndexOrThrow("issueQty")));
                            tracker.setBalIssueQty(cursor.getInt(cursor.getColumnIndexOrThrow("balIssueQty")));
                            tracker.setCapturedQRCode(cursor.getString(cursor.getColumnIndexOrThrow("capturedQRCode")));
                            tracker.setCapturedBarCode(cursor.getString(cursor.getColumnIndexOrThrow("capturedBarCode")));
                            tracker.setValidQRCode(cursor.getString(cursor.getColumnIndexOrThrow("validQRCode")));
                            tracker.setValidBarCode(cursor.getString(cursor.getColumnIndexOrThrow("validBarCode")));
                            tracker.setPositionCode(cursor.getString(cursor.getColumnIndexOrThrow("positionCode")));
                            tracker.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                            tracker.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                            tracker.setStartTime(cursor.isNull(cursor.getColumnIndexOrThrow("startTime")) ? null : cursor.getLong(cursor.getColumnIndexOrThrow("startTime")));
                            tracker.setEndTime(cursor.isNull(cursor.getColumnIndexOrThrow("endTime")) ? null : cursor.getLong(cursor.getColumnIndexOrThrow("endTime")));
                            tracker.setRemarks(cursor.getString(cursor.getColumnIndexOrThrow("remarks")));
                            list.add(tracker);
                        } while (cursor.moveToNext());
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!list.isEmpty()) {
                for (AssetTracker tracker : list) {
                    tracker.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
                    tracker.setAssetTrackerImage(loadUploadedImages(tracker.getDistrCode(), tracker.getAssetTrackerRefNo()));
                    tracker.setAssetFormEntityList(loadFormEntities(tracker.getDistrCode(), tracker.getAssetTrackerRefNo()));
                }
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
        return list;
    }


    /**
     * Uses the helper and preference manager passed in rather than this object's fields. It writes
     * one row per ActivityItem, with the answered list joined by commas, for example ["A","B"]
     * stored as "A,B". Every row is written in one transaction, so an exception logs and discards
     * the whole batch.
     */
    public void saveFormAnswers(ProductDbHelper dbHelper, PreferenceManager preferenceManager, List<ActivityItem> answers, String assetTrackerRefNo) {
        SQLiteDatabase sqLiteDatabase = null;
        boolean inTransaction = false;
        try {
            sqLiteDatabase = dbHelper.getDatabase();
            sqLiteDatabase.beginTransaction();
            // The flag records that a transaction is open, so the finally block ends it only when
            // the success path did not. If getDatabase throws, the flag is still false and
            // endTransaction is not called on the null reference.
            inTransaction = true;
            for (int i = 0; i < answers.size(); i++) {
                ContentValues initValues = new ContentValues();
                initValues.put("cmpCode", preferenceManager.getString("PREF_CMP_CODE"));
                initValues.put("distrCode", preferenceManager.getString("PREF_DISTRCODE"));
                initValues.put("salesmanCode", preferenceManager.getString("PREF_SALESMANCODE"));
                initValues.put("customerCode", preferenceManager.getString("PREF_CUSTOMERCODE"));
                initValues.put("assetTrackerRefNo", assetTrackerRefNo);
                initValues.put("formDesc", answers.get(i).getActivityDesc());
                initValues.put("formLabel", answers.get(i).getId());
                initValues.put("answer", TextUtils.join(",", answers.get(i).getAnsweredList()));
                initValues.put("upload", "N");
                sqLiteDatabase.insert("t_assertFromEntity", null, initValues);
            }
            // The flag is cleared before endTransaction, so the finally block does not end the
            // same transaction a second time.
            sqLiteDatabase.setTransactionSuccessful();
            inTransaction = false;
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        } finally {
            if (inTransaction) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Nothing is written for a tracker without an asset code. The transaction is begun and then
     * ended in finally without being marked successful. Any exception is logged and rolls back the
     * tracker row, the image deletion and the image inserts together.
     */
    public void saveTracker(AssetTracker tracker) {
        SQLiteDatabase sqLiteDatabase = null;
        boolean inTransaction = false;
        try {
            sqLiteDatabase = dbHelper.getDatabase();
            sqLiteDatabase.beginTransaction();
            inTransaction = true;
            if (tracker.getAssetCode() != null) {
                // An existing tracker for the same distributor, salesman, customer and asset is updated instead of inserted
                String assetRefNo = ProductDbHelper.getInstance(context).getAssetTrackerRefNo(context, new String[]{tracker.getDistrCode(), tracker.getSalesmanCode(), tracker.getCustomerCode(), tracker.getAssetCode()});
                boolean isExist = false;
                // When a tracker already exists, its reference number replaces the one on the
                // tracker and on every image. The new image rows then attach to the stored record
                // rather than to a fresh number. A null or empty result leads to an insert under
                // the tracker's own number.
                if (!TextUtils.isEmpty(assetRefNo)) {
                    isExist = true;
                    tracker.setAssetTrackerRefNo(assetRefNo);
                    for (int i = 0; i < tracker.getAssetTrackerImage().size(); i++) {
                        tracker.getAssetTrackerImage().get(i).setAssetTrackerRefNo(assetRefNo);
                    }
                }
                final ContentValues contentValues = new ContentValues();
                // The distributor code written comes from the value read at construction, not from
                // tracker.getDistrCode().
                contentValues.put("distrCode", this.distrCode);
                contentValues.put("assetTrackerRefNo", tracker.getAssetTrackerRefNo());
                contentValues.put("salesmanCode", tracker.getSalesmanCode());
                contentValues.put("customerCode", tracker.getCustomerCode());
                contentValues.put("assetTrackerDate", tracker.getAssetTrackerDate());
                contentValues.put("assetCode", tracker.getAssetCode());
                contentValues.put("issueQty", tracker.getIssueQty());
                contentValues.put("balIssueQty", tracker.getBalIssueQty());
                contentValues.put("capturedQRCode", tracker.getCapturedQRCode());
                contentValues.put("capturedBarCode", tracker.getCapturedBarCode());
                contentValues.put("validQRCode", tracker.getValidQRCode());
                contentValues.put("validBarCode", tracker.getValidBarCode());
                contentValues.put("positionCode", tracker.getPositionCode());
                contentValues.put("latitude", tracker.getLatitude());
                contentValues.put("longitude", tracker.getLongitude());
                contentValues.put("startTime", tracker.getStartTime());
                contentValues.put("endTime", tracker.getEndTime());
                contentValues.put("remarks", tracker.getRemarks());
                if (isExist) {
                    String whereClause = "distrCode = ? and assetTrackerRefNo = ? and salesmanCode = ? and customerCode = ?";
                    // The filter uses the stored distributor code along with the tracker's
                    // reference number, salesman and customer. If those do not match, the update
                    // touches no row.
                    String[] whereArgs = {distrCode, tracker.getAssetTrackerRefNo(), tracker.getSalesmanCode(), tracker.getCustomerCode()};
                    sqLiteDatabase.update("t_assetTracker", contentValues, whereClause, whereArgs);
                    sqLiteDatabase.execSQL("DELETE FROM t_assetTrackerImage WHERE assetTrackerRefNo = ? ", new Object[]{tracker.getAssetTrackerRefNo()});
                } else {
                    sqLiteDatabase.insert("t_assetTracker", null, contentValues);
                }
                // saveImages opens a transaction nested in the tracker transaction, so a failed
                // image batch also rolls back the tracker row and the removal of the old images.
                // For an existing tracker, the old image rows are deleted inside the same
                // transaction, so the images are replaced rather than appended.
                saveImages(tracker.getAssetTrackerImage(), sqLiteDatabase);
                sqLiteDatabase.setTransactionSuccessful();
                inTransaction = false;
                sqLiteDatabase.endTransaction();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        } finally {
            if (inTransaction) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    public void saveImages(List<AssetTrackerImage> assetImages, SQLiteDatabase sqLiteDatabase) {
        // When the caller already holds a transaction, this one is nested. Leaving it unmarked
        // makes the caller's whole transaction roll back as well.
        sqLiteDatabase.beginTransaction();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(cmpCode,distrCode,salesmanCode,customerCode,assetTrackerRefNo,imageId,imagePath, image)");
        // A failing batch is logged and the remaining batches still run. The flag then stops the
        // transaction from being marked successful, so every batch is discarded. An empty list
        // runs no statement and commits an empty transaction.
        boolean failed = false;
        // Images are inserted in batches of 100 rows per statement
        for (int listIndex = 0; listIndex < assetImages.size(); listIndex += 100) {
            try {
                // With eight parameters per row, a full batch binds 800 values, which stays below
                // SQLite's long-standing default limit of 999 host parameters. For 250 images the
                // slices are 0–99, 100–199 and 200–249, giving three statements.
                List<AssetTrackerImage> images = assetImages.subList(listIndex, Math.min(assetImages.size(), listIndex + 100));
                StringBuilder stringBuilder2 = new StringBuilder();
                List<Object> bindArgs = new ArrayList<>();
                for (AssetTrackerImage image : images) {
                    // The separator goes in only once a tuple is already present, so the first
                    // tuple has no leading comma.
                    if (!stringBuilder2.toString().isEmpty())
                        stringBuilder2.append(", ");
                    stringBuilder2.append("(?,?,?,?,?,?,?,?)");
                    // The company, salesman and customer codes are read from preferences for each
                    // row. The distributor code and reference number come from the image itself.
                    bindArgs.add(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
                    bindArgs.add(image.getDistrCode());
                    bindArgs.add(PreferenceManager.getInstance().getString("PREF_SALESMANCODE"));
                    bindArgs.add(PreferenceManager.getInstance().getString("PREF_CUSTOMERCODE"));
                    bindArgs.add(image.getAssetTrackerRefNo());
                    bindArgs.add(image.getImageId());
                    bindArgs.add(image.getImagePath());
                    bindArgs.add(image.getImage());
                }
                sqLiteDatabase.execSQL("INSERT INTO t_assetTrackerImage" + stringBuilder + "  VALUES " + stringBuilder2, bindArgs.toArray());
            } catch (Exception e) {
                Log.e(TAG, "insertAssetImageList: " + e.getMessage(), e);
                failed = true;
            }
        }
        if (!failed) {
            sqLiteDatabase.setTransactionSuccessful();
        }
        sqLiteDatabase.endTransaction();
    }

    /**
     * Flag 1 checks the bar code column, and any other value checks the QR code column. The
     * arguments are distributor, asset and the code. The result is true when at least one issue
     * detail row matches. On every return it also calls dbHelper.closeDatabase().
     */
    public boolean isCodeExists(int flag, String[] whereClause) {
        Cursor cursor = dbHelper.getDatabase().rawQuery(flag == 1 ? "SELECT BarCode from m_assetIssueDetails where distrCode = ? AND assetCode = ? AND BarCode = ? " : "SELECT qrCode from m_assetIssueDetails where distrCode = ? AND assetCode = ? AND qrCode = ? ", whereClause);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                return false;
            }
        } finally {
            closeCursor(cursor);
            dbHelper.closeDatabase();
        }
    }

    /**
     * True when at least one tracker still has upload 'N', which is the same set
     * loadPendingTrackers reads. Like isCodeExists, it calls dbHelper.closeDatabase() before
     * returning.
     */
    public boolean hasPendingTrackers() {
        boolean hasPendingData;
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_assetTracker WHERE upload = 'N'", null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                hasPendingData = true;
                cursor.close();
            } else {
                hasPendingData = false;
            }
        } finally {
            closeCursor(cursor);
            dbHelper.closeDatabase();
        }
        return hasPendingData;
    }

}
