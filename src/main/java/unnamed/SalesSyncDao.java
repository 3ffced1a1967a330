/*
 * Reads and writes local SQLite tables that hold synced sales data. Insert methods take mapping
 * and plan approval lists from a user model or a plain list and write each item as one row inside
 * a single transaction. Four create methods run the statement that SqlQueries2.deleteFrom builds
 * for a table. Read methods run a raw query, copy rows into model objects by column name, close
 * the cursor, and most then call closeDatabase on the connection passed in. Plan approval rows are
 * inserted with uploadFlag N, set to Y by updatePjpApprovalFlagStatus, and selected by
 * getPendingPjpUploads. The class keeps no state apart from its log tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantalio.productsfa.models.RouteInfo;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sales-related sync data access: sync progress, sync dump, mappings and approvals.
 */
public class SalesSyncDao {

	/**
	 * Log tag passed to every Log and SalesHelper logging call in this class.
	 */
	private static final String TAG = "SalesSyncDao";

	/** Returns true if the cursor is non-null, has rows, and moved to the first row. */
	private boolean hasRows(Cursor cursor) {
		// A null cursor counts as empty, so callers can pass a rawQuery result straight in without
		// their own null check.
		if (cursor == null) return false;
		try {
			// After a true result, moveToFirst has left the cursor on row 0, so callers read
			// columns right away without moving it again.
			return cursor.getCount() > 0 && cursor.moveToFirst();
		} catch (Exception e) {
			// Any exception from the cursor is logged at debug level and reported as no rows, so
			// callers fall back to their default value instead of failing.
			SalesHelper.getInstance().logDebug(TAG, "isCursorTrue: Exp- " + e.getMessage());
		}
		return false;
	}

	/** Closes a cursor if non-null. */
	private void closeCursor(Cursor cursor) {
		if (cursor != null) cursor.close();
	}

	/** Builds the common sync-user content values (user_code, cmpCode, distrCode, salesmanCode). */
	private ContentValues buildUserContentValues(MdsrMapping m) {
		// Maps mdsrCode to user_code and the distributor salesman code to salesmanCode. These are
		// the columns that hasSyncDumpForUser and getSyncDumpJson later filter on.
		ContentValues values = new ContentValues();
		values.put("user_code", m.getMdsrCode());
		values.put("cmpCode", m.getCmpCode());
		values.put("distrCode", m.getDistrCode());
		values.put("salesmanCode", m.getDistrSalesmanCode());
		return values;
	}

	/**
	 * Copies each MdsrMapping of the model into c_mdsrSalesman inside one transaction; a null list
	 * inserts nothing, and the empty transaction still commits. Because setTransactionSuccessful
	 * is in the finally block, an exception from a getter or an insert ends the loop, commits the
	 * rows already written, and then propagates to the caller. No existing rows are checked, so
	 * two calls with the same list store each mapping twice unless the table schema rejects the
	 * duplicate.
	 */
	void insertMdsrSalesmanMapping(ProductDbHelper dbHelper, final UserModel model) {
		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values;
		db.beginTransaction();
		try {
			if (model.getMdsrMappingList() != null) {
				for (final MdsrMapping mdsrMapping : model.getMdsrMappingList()) {
					values = new ContentValues();
					values.put("cmpCode", mdsrMapping.getCmpCode());
					values.put("mdsrCode", mdsrMapping.getMdsrCode());
					values.put("mdsrName", mdsrMapping.getMdsrName());
					values.put("distrCode", mdsrMapping.getDistrCode());
					values.put("distrName", mdsrMapping.getDistrName());
					// The distributor salesman code is stored under salesmanCode, and
					// getMdsrSalesmanList reads it back through setDistrSalesmanCode.
					values.put("salesmanCode", mdsrMapping.getDistrSalesmanCode());
					values.put("salesmanName", mdsrMapping.getDistrSalesmanName());
					values.put("shLastLevelCode", mdsrMapping.getShLastLevelCode());
					values.put("shLastLevelName", mdsrMapping.getShLastLevelName());
					values.put("lobCode", mdsrMapping.getLobCode());
					values.put("gstDistStateCode", mdsrMapping.getGstDistrStateCode());
					values.put("ssmType", mdsrMapping.getSsmType());
					db.insert("c_mdsrSalesman", null, values);
				}
			}
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Writes the same columns as insertPjpApprovalStatus but into m_MtdPjpApprovalStatus. Any
	 * exception is logged and swallowed, and the transaction still commits. Rows inserted before
	 * the failing item stay, later items are skipped, and the caller gets no signal that the list
	 * was cut short.
	 */
	void insertMtdPjpApprovalStatus(ProductDbHelper dbHelper, final List<PjpApprovalStatus> pjpApprovalStatusesList) {
		SQLiteDatabase db = dbHelper.getDatabase();
		db.beginTransaction();
		try {
			if (pjpApprovalStatusesList != null) {
				for (PjpApprovalStatus approvalStatus : pjpApprovalStatusesList) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("cmpCode", approvalStatus.getCmpCode());
					contentValues.put("distrCode", approvalStatus.getDistrCode());
					contentValues.put("levelCode", approvalStatus.getSalesForceCode());
					// The coverage date arrives as a long in text form and is stored in whatever
					// text form DateUtils.formatDate produces. A null or non-numeric value throws
					// from Long.parseLong, which stops the loop.
					contentValues.put("coverageDt", DateUtils.formatDate(Long.parseLong(approvalStatus.getCoverageDate())));
					contentValues.put("approvedFlag", approvalStatus.getApprovalStatus());
					contentValues.put("stationCode", approvalStatus.getStationCode());
					contentValues.put("holiday", approvalStatus.getHoliday());
					contentValues.put("createdDate", approvalStatus.getCreatedDate());
					contentValues.put("createdBy", approvalStatus.getCreatedBy());
					contentValues.put("approvedDate", approvalStatus.getApprovedDate());
					contentValues.put("approvedBy", approvalStatus.getApprovedBy());
					contentValues.put("approvedSalesForceCode", approvalStatus.getApprovedSalesForceCode());
					// Rows taken from the sync start as not uploaded. In this class, only
					// updatePjpApprovalFlagStatus changes the flag to Y.
					contentValues.put("uploadFlag", "N");
					db.insert("m_MtdPjpApprovalStatus", null, contentValues);
				}
			}
		} catch (Exception exp) {
			Log.e(TAG, "insertMtdPJPApprovalStatus : exp : " + exp);
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Fills m_otcRouteMapping, which the OTC retailer queries inner-join on distrCode and
	 * cmpRouteCode. A customer mapping with no route row matching both values drops out of those
	 * results. As in the other inserts, rows written before an exception are committed and the
	 * exception propagates.
	 */
	void insertOtcRouteMapping(ProductDbHelper dbHelper, final UserModel model) {
		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values;
		db.beginTransaction();
		try {
			if (model.getOtcRouteMappingList() != null) {
				for (final OtcRouteMapping map : model.getOtcRouteMappingList()) {
					values = new ContentValues();
					values.put("cmpCode", map.getCmpCode());
					values.put("userCode", map.getUserCode());
					values.put("userName", map.getUserName());
					values.put("cmpRouteCode", map.getCmpRouteCode());
					values.put("cmpRouteName", map.getCmpRouteName());
					values.put("distrCode", map.getDistrCode());
					values.put("distrName", map.getDistrName());
					values.put("uploadFlag", map.getUploadFlag());
					// ModDt is written as an empty string, not left NULL.
					values.put("ModDt", "");
					db.insert("m_otcRouteMapping", null, values);
				}
			}
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Fills m_pjpApprovalStatus, the table read by getPjpApprovalList and getPendingPjpUploads and
	 * changed by updatePjpApprovalFlagStatus. Exceptions are logged and swallowed, and the rows
	 * inserted before the failure remain committed.
	 */
	void insertPjpApprovalStatus(ProductDbHelper dbHelper, final List<PjpApprovalStatus> pjpApprovalStatusesList) {
		SQLiteDatabase db = dbHelper.getDatabase();
		db.beginTransaction();
		try {
			if (pjpApprovalStatusesList != null) {
				for (PjpApprovalStatus approvalStatus : pjpApprovalStatusesList) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("cmpCode", approvalStatus.getCmpCode());
					contentValues.put("distrCode", approvalStatus.getDistrCode());
					contentValues.put("levelCode", approvalStatus.getSalesForceCode());
					contentValues.put("coverageDt", DateUtils.formatDate(Long.parseLong(approvalStatus.getCoverageDate())));
					contentValues.put("approvedFlag", approvalStatus.getApprovalStatus());
					contentValues.put("stationCode", approvalStatus.getStationCode());
					contentValues.put("holiday", approvalStatus.getHoliday());
					contentValues.put("createdDate", approvalStatus.getCreatedDate());
					contentValues.put("createdBy", approvalStatus.getCreatedBy());
					contentValues.put("approvedDate", approvalStatus.getApprovedDate());
					contentValues.put("approvedBy", approvalStatus.getApprovedBy());
					contentValues.put("approvedSalesForceCode", approvalStatus.getApprovedSalesForceCode());
					contentValues.put("uploadFlag", "N");
					db.insert("m_pjpApprovalStatus", null, contentValues);
				}
			}
		} catch (Exception exp) {
			Log.e(TAG, "insertPJPApprovalStatus : exp : " + exp);
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Fills c_mdsrSuperStockistMappingList, which getSuperStockistMappings reads back by
	 * cmpCustomerCode. A null list commits an empty transaction, and an exception commits the
	 * earlier rows before it propagates.
	 */
	void insertSuperStockistMappingList(ProductDbHelper dbHelper, final List<CustomerRecord> superStockistMappingList) {
		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values;
		db.beginTransaction();
		try {
			if (superStockistMappingList != null) {
				for (final CustomerRecord superStockist : superStockistMappingList) {
					values = new ContentValues();
					values.put("customerCode", superStockist.getCustomerCode());
					values.put("customerName", superStockist.getCustomerName());
					values.put("distrCode", superStockist.getDistrCode());
					values.put("cmpCustomerCode", superStockist.getCmpCustomerCode());
					values.put("distrName", superStockist.getDistrName());
					db.insert("c_mdsrSuperStockistMappingList", null, values);
				}
			}
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * user_code holds the mdsrCode that insertSyncDump writes through buildUserContentValues. The
	 * result is computed before the finally block closes the cursor, so closing does not affect
	 * it.
	 */
	public boolean hasSyncDumpForUser(ProductDbHelper dbConnection, String userCode) {
		Cursor c = null;
		try {
			final String sql = "select * from c_syncDump where user_code = ?";
			c = dbConnection.getReadableDatabase().rawQuery(sql, new String[]{userCode});
			return c != null && c.getCount() > 0 && c.moveToFirst();
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/** Returns true if the update for the last entry in the list changed at least one row. */
	public boolean updatePjpApprovalFlagStatus(ProductDbHelper dbHelper, final List<PjpApprovalStatus> pjpApprovalStatusList, String flag) {
		// For example, with three items whose updates change 1, 1 and 0 rows, the result is false,
		// because returnValue keeps only the last count. A null or empty list also returns false.
		// If an exception stops the loop, the count from the last completed update decides the
		// result.
		long returnValue = 0;
		SQLiteDatabase db = dbHelper.getDatabase();
		db.beginTransaction();
		try {
			if (pjpApprovalStatusList != null) {
				for (PjpApprovalStatus pjpApprovalStatus : pjpApprovalStatusList) {
					ContentValues values = new ContentValues();
					values.put("approvedFlag", flag);
					values.put("approvedDate", pjpApprovalStatus.getApprovedDate());
					values.put("approvedBy", pjpApprovalStatus.getApprovedBy());
					values.put("approvedSalesForceCode", pjpApprovalStatus.getApprovedSalesForceCode());
					// Setting uploadFlag to Y is what makes the row show up in
					// getPendingPjpUploads.
					values.put("uploadFlag", "Y");
					// Rows are matched on coverageDt alone, so every row with that date changes
					// whatever its distributor or level code. The value compared is the item's
					// coverage date exactly as the item holds it.
					returnValue = db.update("m_pjpApprovalStatus", values, "coverageDt=?", new String[]{pjpApprovalStatus.getCoverageDate()});
					Log.e(TAG, "updatePJPApprovalFlagStatus i = : " + returnValue);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "updatePJPApprovalFlagStatus: " + e.getMessage(), e);
		} finally {
			// The commit is in finally, so updates made before a swallowed exception are kept.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return returnValue > 0;
	}

	/**
	 * True when at least one t_SyncProgress row has the given date text. The columns are not read.
	 */
	public boolean hasSyncProgressForDate(DatabaseConnection connection, String todayDate) {
		boolean boolResult = false;
		String selectQuery = "SELECT * FROM t_SyncProgress WHERE date = ?";
		// String.valueOf turns a null date into the text "null", so a null argument searches for
		// that literal value instead of throwing.
		Cursor cursor = connection.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(todayDate)});
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					boolResult = true;
				}
				cursor.close();
			}
		} finally {
			// closeDatabase runs after the count is read, even if getCount throws. The rawQuery
			// call sits outside the try block.
			connection.closeDatabase();
		}
		return boolResult;
	}

	/**
	 * Opens the connection before getting the database and closes it after one statement. There is
	 * no try/finally, so if execSQL throws, closeDatabase is skipped.
	 */
	public void createMdsrSalesmanTable(DatabaseConnection dbConnection) {
		dbConnection.openDatabase();
		SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
		// This opens the connection, runs the statement from SqlQueries2.deleteFrom for
		// c_mdsrSalesman, and closes the connection itself.
		sqLiteDatabase.execSQL(SqlQueries2.deleteFrom("c_mdsrSalesman"));
		dbConnection.closeDatabase();
	}

	/**
	 * Same open, execute and close sequence as createMdsrSalesmanTable, for the table that
	 * insertSuperStockistMappingList fills.
	 */
	public void createSuperStockistMappingTable(DatabaseConnection dbConnection) {
		dbConnection.openDatabase();
		SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
		sqLiteDatabase.execSQL(SqlQueries2.deleteFrom("c_mdsrSuperStockistMappingList"));
		dbConnection.closeDatabase();
	}

	/**
	 * Same sequence, for the table that insertMtdPjpApprovalStatus fills.
	 */
	public void createMtdPjpApprovalTable(DatabaseConnection dbConnection) {
		dbConnection.openDatabase();
		SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
		sqLiteDatabase.execSQL(SqlQueries2.deleteFrom("m_MtdPjpApprovalStatus"));
		dbConnection.closeDatabase();
	}

	/**
	 * Same sequence, for m_pjpApprovalStatus, which insertPjpApprovalStatus fills and the approval
	 * queries read.
	 */
	public void createPjpApprovalTable(DatabaseConnection dbConnection) {
		dbConnection.openDatabase();
		SQLiteDatabase sqLiteDatabase = dbConnection.getDatabase();
		sqLiteDatabase.execSQL(SqlQueries2.deleteFrom("m_pjpApprovalStatus"));
		dbConnection.closeDatabase();
	}

	/**
	 * tableName is pasted into the SQL text, so it must be a real table name. For t_NewRetailer it
	 * also needs a customerType column; for any other table it needs an invoiceNo column.
	 */
	public String getRecordCount(ProductDbHelper dbHelper, String tableName) {
		String selectQuery;
		String returnValue = "0";
		if (tableName.equalsIgnoreCase("t_NewRetailer")) {
			// COUNT(*) always yields exactly one row, so an empty table returns "0" from the
			// column rather than from the default.
			selectQuery = "SELECT COUNT(*) as count from " + tableName + " where  customerType='N'";
		} else {
			// Grouping by invoiceNo makes the row count equal to the number of distinct invoice
			// numbers. For example, rows with invoices A, A and B give 2 groups and return "2";
			// all NULL invoice numbers together form one group. An empty table yields no groups,
			// so the default "0" stays.
			selectQuery = "SELECT * from " + tableName + "  group By invoiceNo";
		}
		Cursor cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{});
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				if (tableName.equalsIgnoreCase("t_NewRetailer")) {
					int columnIndex = cursor.getColumnIndexOrThrow("count");
					returnValue = cursor.getString(columnIndex);
				} else {
					returnValue = String.valueOf(cursor.getCount());
				}
			}
			cursor.close();
		}
		dbHelper.closeDatabase();
		return returnValue;
	}

	/**
	 * Returns a two-element array: index 0 is the salable quantity total and index 1 is the
	 * unsalable total, both as text. tableName is concatenated into the query and must have SalQty
	 * and UnSalQty columns.
	 */
	public String[] fetchSalesReturnCounts(ProductDbHelper dbHelper, String tableName) {
		Cursor cursor = null;
		String salableCount = "0";
		String unsalableCount = "0";
		try {
			String selectQuery = "Select SUM(SalQty) as SalQtyCount, SUM(UnSalQty) as UnSalQtyCount from " + tableName;
			cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{});
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				// An aggregate query returns one row even when the table is empty. The sums come
				// back as text in SQLite's own form, so a REAL column total reads like "3.5".
				salableCount = cursor.getString(cursor.getColumnIndexOrThrow("SalQtyCount"));
				unsalableCount = cursor.getString(cursor.getColumnIndexOrThrow("UnSalQtyCount"));
				// SUM over no rows is NULL, which is turned into "0" so callers never see null.
				if (salableCount == null) salableCount = "0";
				if (unsalableCount == null) unsalableCount = "0";
			}
		} catch (Exception e) {
			// On failure the counts keep whatever was assigned before the exception, normally the
			// "0" defaults.
			SalesHelper.getInstance().logException(TAG, "fetchSalesReturnSalableUnsalableCount: " + e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			dbHelper.closeDatabase();
		}
		return new String[]{salableCount, unsalableCount};
	}

	/**
	 * Reads every c_mdsrSalesman row back into an MdsrMapping, using the column names that
	 * insertMdsrSalesmanMapping writes. An empty table gives an empty list, never null.
	 */
	@SuppressLint("Range")
	public List<MdsrMapping> getMdsrSalesmanList(ProductDbHelper dbHelper) {
		List<MdsrMapping> list = new ArrayList<>();
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("Select * from c_mdsrSalesman", new String[]{});
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					MdsrMapping mapping = new MdsrMapping();
					mapping.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
					mapping.setMdsrCode(cursor.getString(cursor.getColumnIndexOrThrow("mdsrCode")));
					mapping.setMdsrName(cursor.getString(cursor.getColumnIndexOrThrow("mdsrName")));
					mapping.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
					mapping.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
					mapping.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
					mapping.setDistrSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
					mapping.setSsmType(cursor.getString(cursor.getColumnIndexOrThrow("ssmType")));
					mapping.setShLastLevelCode(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelCode")));
					mapping.setShLastLevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
					mapping.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
					mapping.setGstDistrStateCode(cursor.getString(cursor.getColumnIndexOrThrow("gstDistStateCode")));
					// Marks these entries as MDSR mappings; getOtcRetailerList and
					// getOtcRetailersByRouteAndCustomer build the same type with the mark set to
					// false.
					mapping.setMdsr(true);
					list.add(mapping);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) cursor.close();
		dbHelper.closeDatabase();
		return list;
	}

	/**
	 * Returns beat-selected routes sorted by name. Unlike most reads here, it closes only the
	 * cursor and leaves the connection open.
	 */
	List<RouteInfo> getBeatRoutes(DatabaseConnection dbConnection) {
		List<RouteInfo> routeList = new ArrayList<>();
		Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * From m_route WHERE  isBeatSelected = 'Y' ORDER BY routeName ASC", new String[]{});
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					RouteInfo route = new RouteInfo();
					// routeName and routeCode must be non-null in every selected row, because trim
					// is called on them directly.
					route.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
					route.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
					routeList.add(route);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) cursor.close();
		return routeList;
	}

	/**
	 * flag is pasted into the SQL as a column name of t_RetailerVisit. For example, "orderVisit"
	 * counts the rows whose orderVisit is 'Y'. The result is the count as text, or "0" if the
	 * query fails.
	 */
	public String getCompletedRetailerCount(ProductDbHelper dbHelper, String flag) {
		String selectQuery;
		String retailerCount = "0";
		selectQuery = "Select COUNT(*) as totalCompletedRetailer from t_RetailerVisit WHERE " + flag + "='Y' ";
		Cursor cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{});
		if (hasRows(cursor)) {
			retailerCount = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalCompletedRetailer")));
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return retailerCount;
	}

	public String getVisitedRetailerCount(ProductDbHelper dbHelper) {
		String retailerCount = "0";
		// A row counts once when any of the listed visit flags is 'Y' or isVisit is 'C'. A
		// retailer with both an order and a return visit still adds 1.
		Cursor cursor = dbHelper.getDatabase().rawQuery("Select COUNT(*) as totalCompletedRetailer from t_RetailerVisit WHERE  (orderVisit='Y' OR returnVisit='Y' OR stockVisit='Y' OR  collectionVisit='Y' OR surveyVisit='Y' OR isVisit='C' OR billVisit='Y' OR sosVisit='Y' OR ShelfInfoVisit='Y' OR compShelfVisit='Y')", new String[]{});
		if (hasRows(cursor)) {
			retailerCount = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalCompletedRetailer")));
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return retailerCount;
	}

	/**
	 * Builds OTC entries from customer mappings joined to route mappings on both distributor and
	 * company route code. Customers whose route mapping is missing are left out.
	 */
	public List<MdsrMapping> getOtcRetailerList(ProductDbHelper dbHelper) {
		List<MdsrMapping> list = new ArrayList<>();
		dbHelper.openDatabase();
		// Grouping by cus.distrCode yields one row per distributor. SQLite fills the other
		// selected columns from one row of each group, so the customer and route fields describe a
		// single customer of that distributor, not all of them.
		Cursor cursor = dbHelper.getDatabase().rawQuery("select cus.cmpCode,cus.customerCode, cus.cmpCustomerName, cus.distrCode , r.distrName, cus.retlrType,  cus.ssmType,cus.routeCode, cus.shLastLevelCode, cus.shLastLevelName, cus.lobCode, cus.gstDistStateCode,  cus.salesmanCode,cus.cmpRouteCode,cus.cmpCustomerCode from m_otcRouteCustomerMapping cus inner join m_otcRouteMapping r on cus.distrCode = r.distrCode AND cus.cmpRouteCode = r.cmpRouteCode group by cus.distrCode", new String[]{});
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					MdsrMapping mapping = new MdsrMapping();
					mapping.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
					mapping.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
					// The customer name comes from cmpCustomerName, the company-side name stored
					// by insertCmpRouteCustomerMapping.
					mapping.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerName")));
					mapping.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
					mapping.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
					mapping.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
					mapping.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
					mapping.setRetlrType(cursor.getString(cursor.getColumnIndexOrThrow("retlrType")));
					mapping.setSsmType(cursor.getString(cursor.getColumnIndexOrThrow("ssmType")));
					mapping.setShLastLevelCode(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelCode")));
					mapping.setShLastLevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
					mapping.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
					mapping.setGstDistrStateCode(cursor.getString(cursor.getColumnIndexOrThrow("gstDistStateCode")));
					mapping.setCmpRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpRouteCode")));
					mapping.setCmpCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerCode")));
					mapping.setMdsr(false);
					list.add(mapping);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) cursor.close();
		dbHelper.closeDatabase();
		return list;
	}

	/**
	 * Same join and column mapping as getOtcRetailerList, but filtered to one company route and
	 * customer code and not grouped. Every matching mapping row becomes its own list entry.
	 */
	public List<MdsrMapping> getOtcRetailersByRouteAndCustomer(ProductDbHelper dbHelper, String cmpRouteCode, String cmpCustomerCode) {
		List<MdsrMapping> list = new ArrayList<>();
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("select cus.cmpCode,cus.customerCode, cus.cmpCustomerName, cus.distrCode, r.distrName, cus.retlrType,  cus.ssmType,cus.routeCode, cus.shLastLevelCode, cus.shLastLevelName, cus.lobCode, cus.gstDistStateCode,  cus.salesmanCode,cus.cmpRouteCode,cus.cmpCustomerCode from m_otcRouteCustomerMapping cus inner join m_otcRouteMapping r on cus.distrCode = r.distrCode AND cus.cmpRouteCode = r.cmpRouteCode WHERE cus.cmpRouteCode = ? AND cus.cmpCustomerCode = ?", new String[]{cmpRouteCode, cmpCustomerCode});
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					MdsrMapping mapping = new MdsrMapping();
					mapping.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
					mapping.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
					mapping.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerName")));
					mapping.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
					mapping.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
					mapping.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
					mapping.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
					mapping.setRetlrType(cursor.getString(cursor.getColumnIndexOrThrow("retlrType")));
					mapping.setSsmType(cursor.getString(cursor.getColumnIndexOrThrow("ssmType")));
					mapping.setShLastLevelCode(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelCode")));
					mapping.setShLastLevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
					mapping.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
					mapping.setGstDistrStateCode(cursor.getString(cursor.getColumnIndexOrThrow("gstDistStateCode")));
					mapping.setCmpRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpRouteCode")));
					mapping.setCmpCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerCode")));
					mapping.setMdsr(false);
					list.add(mapping);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) cursor.close();
		dbHelper.closeDatabase();
		return list;
	}

	/**
	 * Lists the super stockist rows for one company customer code. An unknown code gives an empty
	 * list.
	 */
	@SuppressLint("Range")
	public List<CustomerRecord> getSuperStockistMappings(ProductDbHelper dbHelper, String cmpCustomerCode) {
		List<CustomerRecord> list = new ArrayList<>();
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("Select * from c_mdsrSuperStockistMappingList where cmpCustomerCode = ?", new String[]{cmpCustomerCode});
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					CustomerRecord customerRecord = new CustomerRecord();
					customerRecord.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
					customerRecord.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
					customerRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
					customerRecord.setCmpCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerCode")));
					customerRecord.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
					list.add(customerRecord);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) cursor.close();
		dbHelper.closeDatabase();
		return list;
	}

	/**
	 * Returns the order value and the count of order lines as text, in that order. tableName is
	 * concatenated into the query and must have totalAmount, routeCode, completeFlag and orderQty
	 * columns.
	 */
	public String[] getOrderSummary(ProductDbHelper dbHelper, String tableName, String RouteCode) {
		String selectQuery, orderValue = "0", orderProduct = "0";
		// A null route code or "0" means all routes, and the query then takes no bound argument.
		// The same test is repeated below so the query text and its argument array stay in step.
		if (RouteCode != null && !RouteCode.equalsIgnoreCase("0")) {
			selectQuery = "Select SUM(totalAmount) as totalordervalue,COUNT(*) as productcount from " + tableName + " WHERE  routeCode=? and completeFlag='Y' and orderQty > 0";
		} else {
			selectQuery = "Select SUM(totalAmount) as totalordervalue,COUNT(*) as productcount from " + tableName + " WHERE  completeFlag='Y' and orderQty > 0";
		}
		Cursor cursor;
		if (RouteCode != null && !RouteCode.equalsIgnoreCase("0")) {
			cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{RouteCode});
		} else {
			cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{});
		}
		if (hasRows(cursor)) {
			// Locale.ENGLISH keeps the decimal point a dot on any device locale. For example, line
			// totals of 120.5 and 79.456 sum to 199.956, which formats as "199.96".
			orderValue = String.format(Locale.ENGLISH, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalordervalue")));
			// COUNT(*) counts qualifying order lines, not invoices, so one invoice with three
			// products with quantity above zero adds 3.
			orderProduct = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("productcount")));
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return new String[]{orderValue, orderProduct};
	}

	/**
	 * Only the first matching mapping row is used. With no match, the returned object is a fresh
	 * MdsrMapping whose route and customer codes were never set, never null.
	 */
	public MdsrMapping getOtcRouteCustomerCodes(ProductDbHelper dbHelper, String customerCode) {
		Cursor distributorCursor = null;
		MdsrMapping mapping = new MdsrMapping();
		try {
			String query = "Select cmpRouteCode, cmpCustomerCode from m_otcRouteCustomerMapping where customerCode = ?";
			distributorCursor = dbHelper.getDatabase().rawQuery(query, new String[]{customerCode});

			if (distributorCursor != null && distributorCursor.getCount() > 0 && distributorCursor.moveToFirst()) {
				mapping.setCmpRouteCode(distributorCursor.getString(distributorCursor.getColumnIndexOrThrow("cmpRouteCode")));
				mapping.setCmpCustomerCode(distributorCursor.getString(distributorCursor.getColumnIndexOrThrow("cmpCustomerCode")));
			}
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getDistrNameForOtc: " + e.getMessage(), e);
		} finally {
			if (distributorCursor != null && !distributorCursor.isClosed())
				distributorCursor.close();
			dbHelper.closeDatabase();
		}
		return mapping;
	}

	/**
	 * An empty status lists all approval rows; any other value keeps only rows whose approvedFlag
	 * equals it. A null status throws on equals.
	 */
	@SuppressLint("Range")
	public List<PjpApprovalStatus> getPjpApprovalList(ProductDbHelper dbHelper, String status) {
		List<PjpApprovalStatus> pjpApprovalStatusList = new ArrayList<>();
		dbHelper.openDatabase();
		Cursor cursor;
		if (status.equals("")) {
			// The left join keeps approval rows with no sales hierarchy match, and their distrName
			// is null. A distrCode that matches several hierarchy rows returns one row for each.
			cursor = dbHelper.getReadableDatabase().rawQuery("select pas.*, shv.salesForceName as distrName from m_pjpApprovalStatus pas left join r_sales_hierarchy_value shv on pas.distrCode = shv.salesForceCode", null);
		} else {
			cursor = dbHelper.getDatabase().rawQuery("select pas.*, shv.salesForceName as distrName from m_pjpApprovalStatus pas left join r_sales_hierarchy_value shv on pas.distrCode = shv.salesForceCode where pas.approvedFlag  = ? ", new String[]{status});
		}
		// No null check is made on the cursor before moveToFirst, which returns false for an empty
		// result.
		if (cursor.moveToFirst()) {
			do {
				PjpApprovalStatus pjpApprovalStatus = new PjpApprovalStatus();
				pjpApprovalStatus.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
				pjpApprovalStatus.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
				pjpApprovalStatus.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
				pjpApprovalStatus.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("levelCode")));
				pjpApprovalStatus.setCoverageDate(cursor.getString(cursor.getColumnIndexOrThrow("coverageDt")));
				pjpApprovalStatus.setApprovalStatus(cursor.getString(cursor.getColumnIndexOrThrow("approvedFlag")));
				pjpApprovalStatus.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("uploadFlag")));
				pjpApprovalStatus.setStationCode(cursor.getString(cursor.getColumnIndexOrThrow("stationCode")));
				pjpApprovalStatus.setHoliday(cursor.getString(cursor.getColumnIndexOrThrow("holiday")));
				pjpApprovalStatus.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("createdDate")));
				pjpApprovalStatus.setCreatedBy(cursor.getString(cursor.getColumnIndexOrThrow("createdBy")));
				pjpApprovalStatus.setApprovedDate(cursor.getString(cursor.getColumnIndexOrThrow("approvedDate")));
				pjpApprovalStatus.setApprovedBy(cursor.getString(cursor.getColumnIndexOrThrow("approvedBy")));
				pjpApprovalStatus.setApprovedSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("approvedSalesForceCode")));
				pjpApprovalStatusList.add(pjpApprovalStatus);
			} while (cursor.moveToNext());
		}
		cursor.close();
		dbHelper.closeDatabase();
		return pjpApprovalStatusList;
	}

	/**
	 * Returns the approval rows marked Y by updatePjpApprovalFlagStatus, ready to upload. The
	 * hierarchy join is not used here, so distrName is left unset.
	 */
	@SuppressLint("Range")
	public List<PjpApprovalStatus> getPendingPjpUploads(ProductDbHelper dbHelper) {
		List<PjpApprovalStatus> pjpApprovalStatusList = new ArrayList<>();
		dbHelper.openDatabase();
		Cursor cursor;
		cursor = dbHelper.getDatabase().rawQuery("select * from m_pjpApprovalStatus where uploadFlag  = ? ", new String[]{"Y"});
		if (cursor.moveToFirst()) {
			do {
				PjpApprovalStatus pjpApprovalStatus = new PjpApprovalStatus();
				pjpApprovalStatus.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
				pjpApprovalStatus.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
				pjpApprovalStatus.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("levelCode")));
				pjpApprovalStatus.setCoverageDate(cursor.getString(cursor.getColumnIndexOrThrow("coverageDt")));
				pjpApprovalStatus.setApprovalStatus(cursor.getString(cursor.getColumnIndexOrThrow("approvedFlag")));
				pjpApprovalStatus.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("uploadFlag")));
				pjpApprovalStatus.setStationCode(cursor.getString(cursor.getColumnIndexOrThrow("stationCode")));
				pjpApprovalStatus.setHoliday(cursor.getString(cursor.getColumnIndexOrThrow("holiday")));
				pjpApprovalStatus.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("createdDate")));
				pjpApprovalStatus.setCreatedBy(cursor.getString(cursor.getColumnIndexOrThrow("createdBy")));
				pjpApprovalStatus.setApprovedDate(cursor.getString(cursor.getColumnIndexOrThrow("approvedDate")));
				pjpApprovalStatus.setApprovedBy(cursor.getString(cursor.getColumnIndexOrThrow("approvedBy")));
				pjpApprovalStatus.setApprovedSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("approvedSalesForceCode")));
				pjpApprovalStatusList.add(pjpApprovalStatus);
			} while (cursor.moveToNext());
		}
		cursor.close();
		dbHelper.closeDatabase();
		return pjpApprovalStatusList;
	}

	/** Worked time in millis, from the first market visit (or first outlet start) to the last visit end. */
	public long getWorkedTimeMillis(DatabaseConnection dbHelper) {
		String startTime = "", endTime = "";
		SQLiteDatabase mDatabase = dbHelper.getDatabase();
		PreferenceManager preferenceManager = PreferenceManager.getInstance();
		// MIN and MAX over the filtered rows give the earliest start and latest end across all
		// market visits as one aggregate row. Only rows that have both times filled in take part.
		Cursor mCrusor = mDatabase.rawQuery("SELECT Min "
				+ "(startTime) as startTime, Max (endTime) as endTime FROM t_SalesmanTracker "
				+ "WHERE startTime !='' AND endTime !=''  AND isMarketVisited='Y'", new String[]{});
		try {
			if (mCrusor != null && mCrusor.getCount() > 0) {
				// The aggregate has a single row, so this loop reads it once.
				while (mCrusor.moveToNext()) {
					startTime = DatabaseConnection.getColumnString(mCrusor, "startTime");
					endTime = DatabaseConnection.getColumnString(mCrusor, "endTime");
				}
			}
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getRetailerFullWorkedTime: " + e.getMessage(), e);
		} finally {
			if (mCrusor != null) mCrusor.close();
		}
		// The database is closed before the preference values are read; everything after this
		// point works on the local strings only.
		dbHelper.closeDatabase();
		// When the start_working_time preference is set, the start comes from the stored
		// first-outlet time instead of the earliest visit start.
		boolean startWorkingTime = preferenceManager.getBoolean("start_working_time");
		String firstOutletTimeStart = preferenceManager.getString("FIRST_OUTLET_START_time");
		long startTimeMillis;
		long endTimeMillis;
		// For example, if startTime parses to 1,000,000 and endTime to 4,600,000, the method
		// returns 3,600,000, which is one hour.
		if (!startWorkingTime && !startTime.isEmpty() && !endTime.isEmpty()) {
			startTimeMillis = DateUtils.parseTimeMillis(startTime);
			endTimeMillis = DateUtils.parseTimeMillis(endTime);
		} else if (startWorkingTime && !firstOutletTimeStart.isEmpty() && !endTime.isEmpty()) {
			// The stored first-outlet start is already a millisecond count in text form and is
			// parsed directly, not through DateUtils.
			startTimeMillis = Long.parseLong(firstOutletTimeStart);
			endTimeMillis = DateUtils.parseTimeMillis(endTime);
		} else {
			// Returns 0 when the chosen start or the end time is missing, so callers cannot tell
			// this case from zero worked time.
			return 0;
		}
		return endTimeMillis - startTimeMillis;
	}

	/**
	 * Returns the json of the matching c_syncDump row, or an empty string when there is none.
	 */
	public String getSyncDumpJson(ProductDbHelper dbHelper, String cmpCode, String distrCode, String salesmanCode, String type) {
		String json = "";
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery("select json from c_syncDump where cmpCode = ? and distrCode = ? and salesmanCode = ? and type = ?", new String[]{cmpCode, distrCode, salesmanCode, type});
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				// Every matching row is read and each overwrites the last. Because insertSyncDump
				// never removes older rows, duplicates for the same keys resolve to whichever row
				// the cursor returns last.
				do {
					json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) cursor.close();
		}
		return json;
	}

	/**
	 * which picks one of eleven fixed queries, from 1 to 11. Amounts come back with two decimals
	 * and counts as whole numbers, and the default "0" stays when the query returns no row.
	 */
	public String getDashboardValue(ProductDbHelper dbHelper, int which) {
		String selectQuery = "";
		String dashboardValue = "0";
		// 1 is total cash collected and 2 is total cheque amount. 3 counts uploaded invoices, and
		// 4 counts distinct company customers with completed orders. 5 is cash collected from the
		// Billing screen, and 6 counts uploaded billing entries. 7 counts visits with shelf,
		// competitor shelf or stock data, and 8 counts stock visits only. 9 counts all billing
		// entries, 10 counts completed invoices, and 11 is the online payment total.
		if (which == 1) {
			selectQuery = "Select SUM(Cashamt) as totalcashvalue from t_CashCollection";
		} else if (which == 2) {
			selectQuery = "Select SUM(instrumentAmt) as totalchequevalue from t_ChequeCollection";
		} else if (which == 3) {
			selectQuery = "select count(distinct(invoiceNo)) as submittedOrder from t_OrderBooking where upload='Y'";
		} else if (which == 4) {
			selectQuery = "select count(distinct(orcm.cmpCustomerCode)) as totalOrder from t_OrderBooking ob inner join m_otcRouteCustomerMapping orcm on ob.RetlrCode = orcm.customerCode WHERE ob.completeFlag ='Y'";
		} else if (which == 5) {
			selectQuery = "Select SUM(cashAmt) as totalCash from t_CashCollection WHERE  ScreenName='Billing'";
		} else if (which == 6) {
			selectQuery = "Select COUNT(*) as submittedOrder from t_BillingTracker WHERE  upload = 'Y'";
		} else if (which == 7) {
			selectQuery = "Select COUNT(*) as submittedOrder from t_RetailerVisit WHERE  ShelfInfoVisit = 'Y' OR compShelfVisit='Y' OR stockVisit='Y'";
		} else if (which == 8) {
			selectQuery = "Select COUNT(*) as submittedOrder from t_RetailerVisit WHERE  stockVisit='Y'";
		} else if (which == 9) {
			selectQuery = "Select COUNT(*) as totalOrder from t_BillingTracker";
		} else if (which == 10) {
			selectQuery = "select count(distinct(invoiceNo)) as totalOrder from t_OrderBooking WHERE completeFlag = 'Y'";
		} else if (which == 11) {
			selectQuery = "Select SUM(Cashamt) as totalOrder from t_OnlinePaymentCollection";
		}
		Cursor cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{});
		if (hasRows(cursor)) {
			switch (which) {
				// Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
				case 1 -> dashboardValue = String.format(Locale.ENGLISH, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalcashvalue")));
				case 2 -> dashboardValue = String.format(Locale.ENGLISH, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalchequevalue")));
				case 3 -> dashboardValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
				// Case 11 reads its payment sum through getInt, so the fraction of the amount is
				// dropped; for example, 250.75 is shown as "250".
				case 4, 9, 10, 11 -> dashboardValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalOrder")));
				case 5 -> dashboardValue = String.format(Locale.ENGLISH, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalCash")));
				case 6, 7, 8 -> dashboardValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
				default -> {
				}
			}
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return dashboardValue;
	}

	/**
	 * OTC, compared without regard to case, counts distinct company customers on routes marked
	 * beat-selected in m_route. Any other business type counts distinct visit customers on routes
	 * marked selected in t_selected_route.
	 */
	public String getTotalRetailerCount(ProductDbHelper dbHelper, String businessType) {
		String retailersCount = "0";
		String selectQuery;
		if (businessType.equalsIgnoreCase("OTC")) {
			// The inner join drops customer mappings whose routeCode has no m_route row.
			selectQuery = "select count(distinct(cmpCustomerCode)) as totalRetailer from  m_otcRouteCustomerMapping \n        otc inner join m_route  rou  on otc.routeCode = rou.routeCode where rou.isBeatSelected = 'Y'";
		} else {
			selectQuery = "select count(distinct(customerCode)) as totalRetailer from t_RetailerVisit where routeCode IN (select distinct(routeCode) from t_selected_route where isBeatSelected='Y')";
		}
		Cursor cursor = dbHelper.getDatabase().rawQuery(selectQuery, new String[]{});
		if (hasRows(cursor)) {
			retailersCount = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalRetailer")));
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return retailersCount;
	}

	/**
	 * Each call adds a new row and never updates an existing one, so repeated dumps for the same
	 * user and type pile up. getSyncDumpJson then returns the json of one of them.
	 */
	void insertSyncDump(DatabaseConnection connection, MdsrMapping user, String type, String syncDump) {
		connection.openDatabase();
		SQLiteDatabase db = connection.getDatabase();
		try {
			// The user key columns come from buildUserContentValues, so the lookups in
			// hasSyncDumpForUser and getSyncDumpJson see the same codes.
			ContentValues values = buildUserContentValues(user);
			values.put("type", type);
			values.put("json", syncDump);
			db.insert("c_syncDump", null, values);
		} finally {
			connection.closeDatabase();
		}
	}

	/**
	 * Fills m_otcRouteCustomerMapping, the table read by getOtcRetailerList,
	 * getOtcRetailersByRouteAndCustomer and getOtcRouteCustomerCodes, and by the OTC branch of
	 * getTotalRetailerCount and dashboard query 4. A null list commits an empty transaction, and
	 * an exception commits the earlier rows before it propagates.
	 */
	void insertCmpRouteCustomerMapping(ProductDbHelper dbHelper, final UserModel model) {
		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values;
		db.beginTransaction();
		try {
			if (model.getCmpRouteCustomerMappingList() != null) {
				for (final CmpRouteCustomer customerMap : model.getCmpRouteCustomerMappingList()) {
					values = new ContentValues();
					values.put("cmpCode", customerMap.getCmpCode());
					values.put("cmpRouteCode", customerMap.getCmpRouteCode());
					values.put("cmpCustomerCode", customerMap.getCmpCustomerCode());
					values.put("cmpCustomerName", customerMap.getCmpCustomerName());
					values.put("distrCode", customerMap.getDistrCode());
					values.put("salesmanCode", customerMap.getSalesmanCode());
					values.put("routeCode", customerMap.getRouteCode());
					values.put("customerCode", customerMap.getCustomerCode());
					values.put("retlrType", customerMap.getRetlrType());
					values.put("shLastLevelCode", customerMap.getShLastLevelCode());
					values.put("shLastLevelName", customerMap.getShLastLevelName());
					values.put("lobCode", customerMap.getLobCode());
					values.put("gstDistStateCode", customerMap.getGstDistrStateCode());
					values.put("ssmType", customerMap.getSsmType());
					db.insert("m_otcRouteCustomerMapping", null, values);
				}
			}
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
}
