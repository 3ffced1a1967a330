package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;
import io.reactivex.Observable;

/**
 * Local SQLite reads and writes for route retailers, visits, selfies, rankings and tracking. Most
 * methods close the helper's database before returning.
 */
public class FieldVisitDao {

	private static final String TAG = FieldVisitDao.class.getSimpleName();

	private static final String TABLE_SELFIE = "t_dsr_selfie";

	private static final String IS_MARKET_VISITED = "isMarketVisited";
	private static final String IS_BARCODE_VISIT = "isBarCodeVisit";

	private static final String TABLE_SALESMAN_TRACKER = "t_SalesmanTracker";

	private String cachedText = "";
	private String cachedCode = "";


	public Observable<List<Item>> loadAttributeList(ProductDbHelper dbHelper, String salesmanCode) {
		return Observable.create(emitter -> {
            loadOverallRanking(dbHelper, salesmanCode, emitter);
        });
	}

	public List<ProductBilledStatus> getBilledCustomerCodes(ProductDbHelper dbHelper, String salesmanCode, String cmpCode) {
		List<ProductBilledStatus> customers = new ArrayList<>();

		// Reads billed customers across the whole table. Only the billedStatus value 'Y' counts.
		String query = "select distinct(customerCode) from m_mustSellBillingStatus where billedStatus = 'Y'";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (hasFirstRow(cursor)) {
			do {
				ProductBilledStatus customer = new ProductBilledStatus();
				customer.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
				customers.add(customer);
			} while (cursor.moveToNext());
		}

		closeCursor(cursor);
		return customers;
	}


	public List<OrderProduct> getDistributorList(ProductDbHelper dbHelper, String userType) {
		List<OrderProduct> list = new ArrayList<OrderProduct>();
		String query = "";
		Cursor cursor = null;
		SQLiteDatabase db = null;

		// OTC users take distributors from the route mapping table. Everyone else sees only
		// distributors that have at least one retailer visit row.
		if (userType.equalsIgnoreCase("OTC")) {
			query = "SELECT DISTINCT mdsr.distrCode,\n" +
					"mdsr.distrName\n" +
					"FROM m_otcRouteMapping mdsr";
		} else
			query = "select distinct(rv.distrCode),mdsr.distrName,  mdsr.distrCode as distCode2  from c_mdsrSalesman mdsr inner join t_RetailerVisit  rv on mdsr.distrCode=rv.distrCode group by rv.distrCode ";

		db = dbHelper.getDatabase();
		cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount() > 0) {
			// The cursor starts before the first row, so moveToNext alone visits every row.
			while (cursor.moveToNext()) {
				OrderProduct distributor = new OrderProduct();
				distributor.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
				distributor.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
				list.add(distributor);
			}
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return list;
	}

	public void insertOverallRanking(ProductDbHelper dbHelper, String jsonValues) {
		// Clearing runs before the transaction begins, so the old rankings are gone even if the
		// inserts below fail or stop partway.
		clearOverallRanking(dbHelper);
		dbHelper.getDatabase().beginTransaction();

		try {
			Gson gson = new Gson();
			JSONArray jsonArray = new JSONArray(jsonValues);
			SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", gson.toJson(jsonArray));

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				ContentValues values = new ContentValues();
				SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", jsonObject.toString());

				values.put("cmpCode", jsonObject.getString("cmpCode"));
				values.put("distrCode", jsonObject.getString("distrCode"));
				values.put("salesmanCode", jsonObject.getString("salesmanCode"));
				values.put("salesmanName", jsonObject.getString("salesmanName"));
				values.put("gameCode", jsonObject.getString("gameCode"));
				values.put("gameName", jsonObject.getString("gameName"));
				// rank and stars are read as numbers. A missing key or a non-numeric value throws,
				// and the loop ends there.
				values.put("rank", jsonObject.getDouble("rank"));
				values.put("stars", jsonObject.getDouble("stars"));
				dbHelper.getDatabase().insert("t_OverAllRanking", null, values);
			}


		} catch (Exception ex) {
			Log.e(TAG, "doInsertions: " + ex.getMessage(), ex);
		}

		// The transaction is marked successful even when an element failed to parse, so rows
		// inserted before the failing element stay committed and later ones are never written.
		dbHelper.getDatabase().setTransactionSuccessful();
		dbHelper.getDatabase().endTransaction();
	}

	public List<RetailerDetail> getRouteRetailers(ProductDbHelper dbHelper,
												  String distrCode, String salesmanCode, String routeCode,
												  String cmpCode, String loginId, String customerCode) {
		// Opened explicitly here and closed at the end, after the cursor.
		dbHelper.openDatabase();

		List<RetailerDetail> list = new ArrayList<>();

		String query;
		Cursor cursor = null;

		// A null or empty customerCode selects the whole-route query joined with visit flags.
		// Otherwise only that one customer is read, with no visit columns.
		if (customerCode != null && !customerCode.isEmpty()) {
			query = "SELECT r.routeCode, r.customerCode, r.customerName, r.retailerAddr1, r.cmpCode, r.channelCode, r.subChannelCode, r.groupCode, r.classCode, r.creditDays,  r.latitude, r.longitude, r.rtrMobileNo FROM m_retailer r " +
					"WHERE r.distrCode=? AND r.salesmanCode= ? AND r.routeCode=? AND r.customerCode=? ORDER BY  CAST(seqNo AS INTEGER),r.customerName COLLATE NOCASE ASC";

			cursor = dbHelper.getDatabase().rawQuery(query,
					new String[]{distrCode, salesmanCode, routeCode, customerCode});
		} else {
			query = "SELECT r.routeCode, r.customerCode, r.customerName, r.retailerAddr1, r.cmpCode, r.channelCode, r.subChannelCode, r.groupCode, r.classCode, r.creditDays, rv.isVisit, rv.orderVisit,rv.returnVisit, rv.stockVisit, rv.collectionVisit, rv.surveyVisit, rv.syncVisit, r.latitude, r.longitude, r.rtrMobileNo FROM m_retailer r INNER JOIN t_RetailerVisit rv ON (r.distrCode = rv.distrCode AND r.salesmanCode = rv.salesmanCode AND r.routeCode = rv.routeCode AND r.customerCode = rv.customerCode) " +
					"WHERE r.distrCode=? AND r.salesmanCode= ? AND r.routeCode=? ORDER BY  CAST(seqNo AS INTEGER),r.customerName COLLATE NOCASE ASC";

			cursor = dbHelper.getDatabase().rawQuery(query,
					new String[]{distrCode, salesmanCode, routeCode});

		}


		if (hasFirstRow(cursor)) {
			do {
				RetailerDetail retailer = null;
				// the single-customer query has no isVisit column, so only its location is checked
				if (customerCode != null && !customerCode.isEmpty()) {
					// A retailer with a blank or whitespace-only latitude is left out, so the list
					// holds only outlets that can be placed by location.
					if ((!cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim().isEmpty())
							&& (cursor.getString(cursor.getColumnIndexOrThrow("latitude")).length() != 0)) {
						retailer = toRetailerLocation(cmpCode, loginId, cursor);
						list.add(retailer);
					}
				} else {
					// Only visits marked "P" or "L" with a non-blank latitude are returned. The
					// inner join already drops retailers that have no t_RetailerVisit row.
					if (cursor.getString(cursor.getColumnIndexOrThrow("isVisit")).trim().equals("P")
							|| cursor.getString(cursor.getColumnIndexOrThrow("isVisit")).trim().equals("L")) {
						if ((!cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim().isEmpty())
								&& (cursor.getString(cursor.getColumnIndexOrThrow("latitude")).length() != 0)) {
							retailer = toRetailerLocation(cmpCode, loginId, cursor);
							list.add(retailer);
						}
					}
				}
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return list;
	}


	public int getRetailerCount(ProductDbHelper dbHelper, String distrCode) {
		// count(*) always returns exactly one row, so count is 0 only when no retailer matches.
		String query = "select count(*) as retailersCode from m_retailer where distrCode=?";
		SQLiteDatabase db;
		Cursor cursor;
		int count = 0;
		db = dbHelper.getDatabase();
		cursor = db.rawQuery(query,
				new String[]{distrCode});
		if (hasFirstRow(cursor))
			count = cursor.getInt(cursor.getColumnIndexOrThrow("retailersCode"));

		closeCursor(cursor);
		dbHelper.closeDatabase();
		return count;
	}

	public void insertSelfie(ProductDbHelper dbHelper, String routeCode, String customerCode, String base64Image, double latitude, double longitude, String uploadFlag) {
		AppPreferences manager = AppPreferences.getInstance();
		// Company, distributor and salesman codes come from preferences, not the caller, so they
		// reflect the current login.
		String cmpCode = manager.getString("PREF_CMP_CODE");
		String distrCode = manager.getString("PREF_DISTRCODE");
		String salesmanCode = manager.getString("PREF_SALESMANCODE");

		ContentValues values = new ContentValues();
		values.put("cmpCode", cmpCode);
		values.put("distrCode", distrCode);
		values.put("salesmanCode", salesmanCode);
		values.put("routeCode", routeCode);
		values.put("customerCode", customerCode);
		// A random imageId keeps repeated selfies for the same customer and date as separate rows.
		values.put("imageId", UUID.randomUUID().toString());
		values.put("image", base64Image);
		values.put("date", DateHelper.getCurrentDate());
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("upload", uploadFlag);

		dbHelper.getDatabase().insert(TABLE_SELFIE, null, values);
	}

	public List<RetailerDetail> getRouteOutletList(ProductDbHelper dbHelper, String distrCode,
												   String salesmanCode,
												   String routeCode) {
		List<RetailerDetail> list = new ArrayList<>();

		// Each customer appears once. Customers with no row in t_UpdateLocation keep the master
		// latitude and longitude. Customers with a row there take the updated coordinates from the
		// second branch instead. The NOT IN filter matches on customer code alone, while the join
		// matches on all four keys.
		String queryString = "SELECT *\n" +
				"FROM (\n" +
				"\tSELECT r.seqNo\n" +
				"\t\t,r.Remarks\n" +
				"\t\t,r.routeCode\n" +
				"\t\t,r.customerCode\n" +
				"\t\t,r.customerName\n" +
				"\t\t,r.channelCode\n" +
				"\t\t,r.subChannelCode\n" +
				"\t\t,r.groupCode\n" +
				"\t\t,r.classCode\n" +
				"\t\t,r.approvedFlag\n" +
				"\t\t,r.address1\n" +
				"\t\t,r.latitude\n" +
				"\t\t,r.longitude\n" +
				"\t\t,r.verifyFlag\n" +
				"\t\t,rv.isVisit AS rvVisit\n" +
				"\t\t,rv.orderValue\n" +
				"\t\t,m.customerCode AS mustCustomer\n" +
				"\t\t,m.colorCode\n" +
				"\tFROM m_retailer r\n" +
				"\t LEFT JOIN t_RetailerVisit rv ON r.distrCode = rv.distrCode\n" +
				"\t\tAND r.salesmanCode = rv.salesmanCode\n" +
				"\t\tAND r.routeCode = rv.routeCode\n" +
				"\t\tAND r.customerCode = rv.customerCode\n" +
				"\t LEFT JOIN m_mustVisitOutlet m ON r.distrCode = m.distrCode\n" +
				"\t\tAND r.customerCode = m.customerCode\n" +
				"\tWHERE r.distrCode = ?\n" +
				"\t\tAND r.salesmanCode = ?\n" +
				"\t\tAND r.routeCode = ?\n" +
				"\t\tAND r.customerCode NOT IN (\n" +
				"\t\t\tSELECT customerCode\n" +
				"\t\t\tFROM t_UpdateLocation\n" +
				"\t\t\t)\n" +
				"\tGROUP BY r.customerCode\n" +
				"\t\n" +
				"\tUNION ALL\n" +
				"\t\n" +
				"\tSELECT r.seqNo\n" +
				"\t\t,r.Remarks\n" +
				"\t\t,r.routeCode\n" +
				"\t\t,r.customerCode\n" +
				"\t\t,r.customerName\n" +
				"\t\t,r.channelCode\n" +
				"\t\t,r.subChannelCode\n" +
				"\t\t,r.groupCode\n" +
				"\t\t,r.classCode\n" +
				"\t\t,r.approvedFlag\n" +
				"\t\t,r.address1\n" +
				"\t\t,ul.latitude\n" +
				"\t\t,ul.longitude\n" +
				"\t\t,r.verifyFlag\n" +
				"\t\t,rv.isVisit AS rvVisit\n" +
				"\t\t,rv.orderValue\n" +
				"\t\t,m.customerCode AS mustCustomer\n" +
				"\t\t,m.colorCode\n" +
				"\tFROM m_retailer r\n" +
				"\tLEFT JOIN t_RetailerVisit rv ON r.distrCode = rv.distrCode\n" +
				"\t\tAND r.salesmanCode = rv.salesmanCode\n" +
				"\t\tAND r.routeCode = rv.routeCode\n" +
				"\t\tAND r.customerCode = rv.customerCode\n" +
				"\tLEFT JOIN m_mustVisitOutlet m ON r.distrCode = m.distrCode\n" +
				"\t\tAND r.customerCode = m.customerCode\n" +
				"\tINNER JOIN t_UpdateLocation ul ON ul.distrCode = r.distrCode\n" +
				"\t\tAND ul.salesmanCode = r.salesmanCode\n" +
				"\t\tAND ul.routeCode = r.routeCode\n" +
				"\t\tAND ul.customerCode = r.customerCode\n" +
				"\tWHERE r.distrCode = ?\n" +
				"\t\tAND r.salesmanCode = ?\n" +
				"\t\tAND r.routeCode = ?\n" +
				"\tGROUP BY r.customerCode\n" +
				"\t)\n" +
				"ORDER BY cast(seqNo AS INT), customerName collate nocase ASC";


		// Six arguments because each branch of the UNION has its own three placeholders, filled in
		// the same distributor, salesman, route order.
		Cursor cursor = dbHelper.getDatabase().rawQuery(queryString, new String[]{distrCode, salesmanCode, routeCode
				, distrCode, salesmanCode, routeCode});

		if (hasFirstRow(cursor)) {

			do {
				RetailerDetail retailer = new RetailerDetail();
				retailer.setStrRouteCode(
						cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
				retailer.setStrCustomerCode(
						cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
				retailer.setStrRetailerName(
						cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
				retailer.setAddress1(
						cursor.getString(cursor.getColumnIndexOrThrow("address1")).trim());
				retailer.setChannelCode(
						cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
				retailer.setCustomerName(
						cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
				retailer.setSubChannelCode(
						cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")));
				retailer.setGroupCode(
						cursor.getString(cursor.getColumnIndexOrThrow("groupCode")));
				retailer.setClassCode(
						cursor.getString(cursor.getColumnIndexOrThrow("classCode")));
				retailer.setStrIsVisit(
						cursor.getString(cursor.getColumnIndexOrThrow("rvVisit")));
				retailer.setApprovedFlag(
						cursor.getString(cursor.getColumnIndexOrThrow("approvedFlag")));
				retailer.setLongitude(
						cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
				retailer.setLatitude(
						cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
				retailer.setVerifiedFlag(
						cursor.getString(cursor.getColumnIndexOrThrow("verifyFlag")));
				retailer.setMustCustomer(
						cursor.getString(cursor.getColumnIndexOrThrow("mustCustomer")));
				retailer.setRemarks(
						cursor.getString(cursor.getColumnIndexOrThrow("Remarks")));
				retailer.setAmount(
						cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue")));
				retailer.setColorCode(
						cursor.getString(cursor.getColumnIndexOrThrow("colorCode")));
				// Each returned retailer triggers further lookups for enrolment and attributes,
				// and for delivery status too, so the cost grows with the size of the route.
				retailer.setEnrolmentAvailable(hasEnrolmentData(dbHelper, retailer.getStrCustomerCode()));
				retailer.setAttributeList(getAttributeList(dbHelper, retailer.getStrCustomerCode()));
				// Delivery status is filled only for the DLV user type. Other users get a retailer
				// without it.
				if (AppPreferences.getInstance().getString("pref_user_type").equals("DLV")) {
					retailer.setDeliveryStatus(getDeliveryStatusColor(dbHelper, retailer.getStrCustomerCode()));
				}
				list.add(retailer);
			} while (cursor.moveToNext());

		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return list;
	}

	public String getConfigurationCode(ProductDbHelper dbHelper, String tableName) {
		// Returns an empty string when the table has no configuration row or the lookup throws.
		String code = "";
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		Cursor cursor;
		try {
			cursor = sqLiteDatabase.rawQuery("SELECT code FROM c_Configuration WHERE TableName = ?", new String[]{tableName});
			if (hasFirstRow(cursor))
				code = cursor.getString(cursor.getColumnIndexOrThrow("code"));

			closeCursor(cursor);
			dbHelper.closeDatabase();
		} catch (Exception ex) {
			Log.e(TAG, "Exp: " + ex);
		}

		return code;
	}

	public void insertActionMaster(ProductDbHelper dbHelper, String eventCode, String actionCode, String actionRemark, String customerCode) {
		AppPreferences pref = AppPreferences.getInstance();
		String cmpCode = pref.getString("PREF_CMP_CODE");
		String distrCode = pref.getString("PREF_DISTRCODE");
		String salesmanCode = pref.getString("PREF_SALESMANCODE");
		String routeCode = pref.getString("PREF_ROUTECODE");


		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("cmpCode", cmpCode);
		values.put("distrCode", distrCode);
		values.put("distrSalesmanCode", salesmanCode);
		values.put("routeCode", routeCode);
		values.put("customerCode", customerCode);
		// coverageDate and actionTime are epoch milliseconds stored as text, while ModDt is stored
		// as a number.
		values.put("coverageDate", System.currentTimeMillis() + "");
		values.put("eventCode", eventCode);
		values.put("actionCode", actionCode);
		values.put("actionTime", System.currentTimeMillis() + "");
		if (eventCode.equalsIgnoreCase("EVENT003")) {
			values.put("actionRemark", actionRemark);
		} else {

			// Every event except EVENT003 gets the device manufacturer, model, Android release and
			// a version-code name appended to its remark, separated by "--".
			values.put("actionRemark", actionRemark + "--" + Build.MANUFACTURER + "--" + Build.MODEL + "--Android" + Build.VERSION.RELEASE + "--" + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName());
		}

		values.put("ModDt", System.currentTimeMillis());
		// New actions start with uploadFlag "N".
		values.put("uploadFlag", "N");


		try {
			db.insert("t_ActionMaster", null, values);
		} finally {
			dbHelper.closeDatabase();
		}
	}

	public String getPendingRetailerCount(ProductDbHelper dbHelper, String visit, String routeCode) {
		String totalquantity = "0";
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.getDatabase()
					.rawQuery(

                            "SELECT * FROM t_RetailerVisit rv\n" +
                                    "INNER JOIN m_retailer r \n" +
                                    "               ON rv.customerCode = r.customercode \n" +
                                    "                  AND rv.distrcode = r.distrcode \n" +
                                    "                  AND rv.salesmancode = r.salesmancode \n" +
                                    "where rv.isVisit=? and rv.routeCode=?  group by r.customercode",
                            new String[]{visit, routeCode});

			// The result is the number of grouped customer rows, returned as a string. It stays
			// "0" when the query finds no rows or throws.
			if (cursor != null && cursor.getCount() > 0) {
				try {
					totalquantity = String.valueOf(cursor.getCount());
				} finally {
					cursor.close();
                    dbHelper.closeDatabase();
				}
			}
		} catch (Exception e) {
			SalesHelper.getInstance().logDebug(TAG, "getAllPendingRetailerCount: " + e.getMessage());
		}
		return totalquantity;
	}

	public List<CreatorItem> getActivityQuestions(ProductDbHelper dbHelper, String channelCode) {
		List<CreatorItem> creatorList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase db;

		String query = "SELECT * FROM t_activity_creator WHERE channelCode =?";

		db = dbHelper.getDatabase();
		cursor = db.rawQuery(query,
				new String[]{channelCode});

		if (hasFirstRow(cursor)) {
			do {
				CreatorItem item = new CreatorItem();
				item.setQuestionText(cursor.getString(cursor.getColumnIndexOrThrow("questionText")));
				item.setAnsType(cursor.getString(cursor.getColumnIndexOrThrow("ansType")));
				creatorList.add(item);

			} while (cursor.moveToNext());
		}

		closeCursor(cursor);
		dbHelper.closeDatabase();
		return creatorList;
	}

	public void insertMarketVisit(ProductDbHelper dbHelper, VisitRecord item) {


		try {
			ContentValues values = new ContentValues();
			values.put("cmpCode", item.getCmpCode());
			values.put("loginCode", item.getLoginCode());
			values.put("userType", item.getUserType());
			values.put("userName", item.getUserName());
			values.put("visitDt", item.getVisitDt());
			values.put("visitTime", item.getVisitTime());
			values.put("visitType", item.getVisitType());
			// Any exception while building or inserting the row is logged, and the visit is not
			// stored.
			values.put("latitude", Double.valueOf(item.getLatitude()));
			values.put("longitude", Double.valueOf(item.getLongitude()));
			values.put("ModDt", item.getModDt());
			values.put("distanceCovered", item.getDistanceCovered());
			// Market visits are inserted with uploadFlag "N".
			values.put("uploadFlag", "N");
			dbHelper.getDatabase().insert("t_market_visit_tracker", null, values);

		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "insertSalesmanLocationDetails: " + e.getMessage(), e);

		}
	}

	public String getApprovedRetailerCount(ProductDbHelper dbHelper, String approved, String routeCode, String distrCode, String salesmanCode) {
		String totalquantity = "0";

		Cursor cursor = dbHelper
				.getDatabase()
				.rawQuery(
						"SELECT * FROM m_retailer \n" +
								"WHERE  distrcode = ? \n" +
								"       AND salesmancode = ? \n" +
								"       AND routecode =?\n" +
								"        AND approvedflag =?\n" +
								" GROUP BY customercode ",
						new String[]{distrCode, salesmanCode, routeCode, approved});

		// Counts one row per customer code, so duplicate retailer rows for the same customer are
		// counted once. Returns "0" when nothing matches.
		if (cursor != null && cursor.getCount() > 0) {
			try {
				totalquantity = String.valueOf(cursor.getCount());
			} finally {
				cursor.close();
				dbHelper.closeDatabase();
			}
		}
		return totalquantity;
	}

    public void insertSalesmanTracker(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String barCode, double latitude, double longitude, CustomerRecord retailer) {
		String isMarketVisited = "N";
		String isBarCodeVisit;

		AppPreferences pref = AppPreferences.getInstance();
		// The visit counts as a market visit only when the start_working_time preference is set.
		if (pref.getBoolean("start_working_time"))
			isMarketVisited = "Y";

		// A null or empty bar code records a non-barcode visit.
		if (barCode != null && !barCode.equalsIgnoreCase(""))
			isBarCodeVisit = "Y";
		else
			isBarCodeVisit = "N";

		// A fresh refCode on every call means each call adds a new tracker row rather than
		// updating one.
		String refCode = UUID.randomUUID().toString();


		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("refCode", refCode);
		values.put("distrCode", distrCode);
		values.put("salesmanCode", salesmanCode);
		values.put("routeCode", routeCode);
		values.put("customerCode", customerCode);
		values.put("date", DateHelper.getCurrentDate());
		// Start and end time both take the insert moment, so a new row records a zero-length stay.
		values.put("startTime", DateHelper.getCurrentTime());
		values.put("endTime", DateHelper.getCurrentTime());
		values.put(IS_MARKET_VISITED, isMarketVisited);
		values.put(IS_BARCODE_VISIT, isBarCodeVisit);
		values.put("upload", "N");
		values.put("actualLatitude", latitude);
		values.put("actualLongitude", longitude);
		// Distance is measured from the captured coordinates to the retailer's stored location.
		values.put("distance", AppUtils.getInstance().getRetailerDistance(latitude, longitude, retailer));
		values.put("actualAddress", AppUtils.getInstance().getAddressFromLocation(latitude,longitude));

		try {
			db.insert(TABLE_SALESMAN_TRACKER, null, values);
		} finally {
            dbHelper.closeDatabase();
		}
	}

}
