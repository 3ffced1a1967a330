/*
 * Reads and writes channel sales report tables in a local SQLite database, turning each cursor row
 * into a ChannelReport. The insert methods each compile one statement on the database handle
 * captured by the constructor, reuse it for every row, bind thirteen positional values and skip
 * rows that fail. Each read method takes a ProductDbHelper, queries through getDatabase, walks the
 * cursor, closes it and then calls closeDatabase. Monthly reads use r_channelTrendsMonthReport
 * grouped by week, yearly reads use r_channelTrendsYearReport grouped by month, and contribution
 * reads use r_channelPerformanceContributionReport at channel, sub-channel, route or customer
 * level.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.lantalio.productsfa.models.ChannelReport;

import java.util.ArrayList;
import java.util.List;

public class ChannelTrendsDao {

	/**
	 * Set only by the ProductDbHelper constructor. The no-argument constructor leaves it null, so
	 * clearTable and the insert methods need an instance built with a helper. The read methods
	 * ignore it and use their own helper argument.
	 */
	private SQLiteDatabase db;

	ChannelTrendsDao(){

	}

	public ChannelTrendsDao(ProductDbHelper context) {

		// Fetched once here and never reassigned in this class.
		db = context.getDatabase();
	}

	/**
	 * Deletes every row but keeps the table. The name is concatenated into the SQL because table
	 * names cannot be bound as parameters, so it must be an exact table name such as
	 * r_channelTrendsMonthReport.
	 */
	public void clearTable(String strTableName){
		db.execSQL("DELETE FROM " + strTableName);
	}


	/**
	 * Builds the channel list from SQL text returned by ChannelQueries.channelCodeQuery, which
	 * already holds the user code, so no arguments are bound. Each row must have channelCode and
	 * channelName columns or getColumnIndexOrThrow throws IllegalArgumentException.
	 */
	public List<ChannelReport> getChannels(ProductDbHelper dbHelper, String strUserCode) {

		List<ChannelReport> channelList = new ArrayList<>();
		ChannelReport mChannelReport ;
		String strChannelQuery = ChannelQueries.channelCodeQuery(strUserCode);
		Cursor crChannels = dbHelper.getDatabase().rawQuery(strChannelQuery, new String[]{});

		// The count check keeps an empty result out of the do-while, which reads the first row
		// before it tests moveToNext; without it, getString would run on a cursor with no rows. A
		// null or empty cursor gives an empty list.
		if (crChannels != null && crChannels.getCount() > 0) {
			crChannels.moveToFirst();
			do {
				mChannelReport  = new ChannelReport();
				mChannelReport.setChannelCode(crChannels.getString(crChannels.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crChannels.getString(crChannels.getColumnIndexOrThrow("channelName")));
				channelList.add(mChannelReport);
			} while (crChannels.moveToNext());
		}
		if (crChannels != null)
			crChannels.close();

		// Runs after the cursor is closed, so the cursor is finished before the helper's database
		// is closed.
		dbHelper.closeDatabase();
		return channelList;
	}

	/**
	 * Returns one entry per week for a channel: month-table rows are grouped by weekCount and both
	 * sales columns are summed, so two week-1 rows with current sales 100 and 50 become one entry
	 * with 150. There is no ORDER BY, so week order is whatever SQLite's grouping produces.
	 */
	public List<ChannelReport> getMonthlyChannelTrends(ProductDbHelper dbHelper, String strChannelCode) {

		List<ChannelReport> channelTrends = new ArrayList<>();
		ChannelReport mChannelReport ;
		String strMonthTrends =" SELECT channelCode,channelName,weekCount,sum(currentSalesValue)as currentSalesValue," +
				"sum(previousSalesValue) as previousSalesValue  " +
				"FROM r_channelTrendsMonthReport WHERE channelCode =? group by weekCount";

		Cursor crMonthTrends = dbHelper.getDatabase().rawQuery(strMonthTrends, new String[]{strChannelCode});

		if (crMonthTrends != null && crMonthTrends.getCount() > 0) {
			crMonthTrends.moveToFirst();
			do {
				mChannelReport  = new ChannelReport();
				mChannelReport.setChannelCode(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("channelName")));
				// Sums are read as text and parsed, e.g. "150.0" becomes 150.0. A NULL sum, where
				// every value in the group is NULL, reaches Double.valueOf as null and throws
				// NullPointerException.
				mChannelReport.setCurrSalesValue(Double.valueOf(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("currentSalesValue"))));
				mChannelReport.setPrevSalesValue(Double.valueOf(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("previousSalesValue"))));
				mChannelReport.setWeek(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("weekCount")));
				channelTrends.add(mChannelReport);
			} while (crMonthTrends.moveToNext());
		}
		if (crMonthTrends != null)
			crMonthTrends.close();

		dbHelper.closeDatabase();
		return channelTrends;
	}

	/**
	 * Yearly counterpart of getMonthlyChannelTrends: groups the year table by months, sums both
	 * sales values and orders by months. Sums are read with getDouble instead of being parsed from
	 * text, and the month is stored through setWeek, so callers read it from the same field as a
	 * week.
	 */
	public List<ChannelReport> getYearlyChannelTrends(ProductDbHelper dbHelper, String strChannelCode) {

		List<ChannelReport> channelTrends = new ArrayList<>();
		ChannelReport mChannelReport ;
		String strMonthTrends ="SELECT channelCode,channelName,months," +
				"sum(currentSalesValue) as currentSalesValue," +
				"sum(previousSalesValue) as previousSalesValue " +
				"FROM r_channelTrendsYearReport WHERE channelCode =? group by months ORDER BY months";
		Cursor crMonthTrends = dbHelper.getDatabase().rawQuery(strMonthTrends, new String[]{strChannelCode});

		if (crMonthTrends != null && crMonthTrends.getCount() > 0) {
			crMonthTrends.moveToFirst();
			do {
				mChannelReport  = new ChannelReport();
				mChannelReport.setChannelCode(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("channelName")));
				mChannelReport.setCurrSalesValue(crMonthTrends.getDouble(crMonthTrends.getColumnIndexOrThrow("currentSalesValue")));
				mChannelReport.setPrevSalesValue(crMonthTrends.getDouble(crMonthTrends.getColumnIndexOrThrow("previousSalesValue")));
				mChannelReport.setWeek(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("months")));
				channelTrends.add(mChannelReport);
			} while (crMonthTrends.moveToNext());
		}
		if (crMonthTrends != null)
			crMonthTrends.close();

		dbHelper.closeDatabase();
		return channelTrends;
	}


	/**
	 * Lists the sub-channels of one channel from the month table. DISTINCT applies to the whole
	 * selected row, not only to subChannelCode, so a sub-channel code appears more than once if
	 * its rows differ in name or channel name.
	 */
	public List<ChannelReport> getSubChannels(ProductDbHelper dbHelper, String strChannelCode) {

		List<ChannelReport> channelList = new ArrayList<>();
		ChannelReport mChannelReport ;
		String strSubChannelQuery = "SELECT distinct(subChannelCode),subChannelName,channelCode,channelName " +
				"FROM r_channelTrendsMonthReport WHERE channelCode =? ";
		Cursor crSubChannels = dbHelper.getDatabase().rawQuery(strSubChannelQuery, new String[]{strChannelCode});

		if (crSubChannels != null && crSubChannels.getCount() > 0) {
			crSubChannels.moveToFirst();
			do {
				mChannelReport  = new ChannelReport();
				mChannelReport.setSubChannelCode(crSubChannels.getString(crSubChannels.getColumnIndexOrThrow("subChannelCode")));
				mChannelReport.setSubChannelName(crSubChannels.getString(crSubChannels.getColumnIndexOrThrow("subChannelName")));
				mChannelReport.setChannelCode(crSubChannels.getString(crSubChannels.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crSubChannels.getString(crSubChannels.getColumnIndexOrThrow("channelName")));
				channelList.add(mChannelReport);
			} while (crSubChannels.moveToNext());
		}
		if (crSubChannels != null)
			crSubChannels.close();

		dbHelper.closeDatabase();
		return channelList;
	}

	/**
	 * Weekly sums for one sub-channel within a channel, grouped by weekCount as in
	 * getMonthlyChannelTrends. The sub-channel code is bound first and the channel code second,
	 * matching the order of the placeholders.
	 */
	public List<ChannelReport> getSubChannelWeeklyTrends(ProductDbHelper dbHelper, String strSubChannelCode,
														 String strChannelCode) {

		List<ChannelReport> subChannelWeeklyTrends = new ArrayList<>();
		ChannelReport mChannelReport ;
		String strMonthTrends ="SELECT channelCode,channelName,subChannelCode,subChannelName,weekCount," +
				"sum(currentSalesValue)as currentSalesValue," +
				"sum(previousSalesValue) as previousSalesValue  " +
				"FROM r_channelTrendsMonthReport " +
				"WHERE subChannelCode =? " +
				"AND channelCode =? group by weekCount";

		Cursor crMonthTrends = dbHelper.getDatabase().rawQuery(strMonthTrends, new String[]{strSubChannelCode, strChannelCode});

		if (crMonthTrends != null && crMonthTrends.getCount() > 0) {
			crMonthTrends.moveToFirst();
			do {
				mChannelReport  = new ChannelReport();
				// The sub-channel code and name go into the channel code and name fields, so each
				// entry has the same shape as the output of getMonthlyChannelTrends.
				mChannelReport.setChannelCode(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("subChannelCode")));
				mChannelReport.setChannelName(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("subChannelName")));
				mChannelReport.setCurrSalesValue(Double.valueOf(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("currentSalesValue"))));
				mChannelReport.setPrevSalesValue(Double.valueOf(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("previousSalesValue"))));
				mChannelReport.setWeek(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("weekCount")));
				subChannelWeeklyTrends.add(mChannelReport);
			} while (crMonthTrends.moveToNext());
		}
		if (crMonthTrends != null)
			crMonthTrends.close();

		dbHelper.closeDatabase();
		return subChannelWeeklyTrends;
	}

	/**
	 * Monthly sums for one sub-channel within a channel, taken from the year table and ordered by
	 * months. The month goes into the week field and the sub-channel values into the channel
	 * fields, as in the weekly version. Unlike getYearlyChannelTrends, the sums are parsed from
	 * text.
	 */
	public List<ChannelReport> getSubChannelYearlyTrends(ProductDbHelper dbHelper, String strSubChannelCode,
														 String strChannelCode) {

		List<ChannelReport> subChannelWeeklyTrends = new ArrayList<>();
		ChannelReport mChannelReport ;
		String strMonthTrends ="SELECT channelCode,channelName,subChannelCode,subChannelName,months," +
				"sum(currentSalesValue)as currentSalesValue," +
				"sum(previousSalesValue) as previousSalesValue  " +
				"FROM r_channelTrendsYearReport " +
				"WHERE subChannelCode =? " +
				"AND channelCode =? group by months ORDER BY months";

		Cursor crMonthTrends = dbHelper.getDatabase().rawQuery(strMonthTrends, new String[]{strSubChannelCode, strChannelCode});

		if (crMonthTrends != null && crMonthTrends.getCount() > 0) {
			crMonthTrends.moveToFirst();
			do {
				mChannelReport  = new ChannelReport();
				mChannelReport.setChannelCode(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("subChannelCode")));
				mChannelReport.setChannelName(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("subChannelName")));
				mChannelReport.setCurrSalesValue(Double.valueOf(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("currentSalesValue"))));
				mChannelReport.setPrevSalesValue(Double.valueOf(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("previousSalesValue"))));
				mChannelReport.setWeek(crMonthTrends.getString(crMonthTrends.getColumnIndexOrThrow("months")));
				subChannelWeeklyTrends.add(mChannelReport);
			} while (crMonthTrends.moveToNext());
		}
		if (crMonthTrends != null)
			crMonthTrends.close();

		dbHelper.closeDatabase();
		return subChannelWeeklyTrends;
	}

	/**
	 * Total current sales in the year table. The argument "All", in any letter case, removes the
	 * filter. Any other value is matched against channelCode, despite the parameter name.
	 */
	public Double getTotalYearlySales(ProductDbHelper dbHelper, String strUserCode) {

		double totalSales=0;
        Cursor crTotalSales;
        // strUserCode must be non-null because equalsIgnoreCase is called on it.
        if (strUserCode.equalsIgnoreCase("All")){
            crTotalSales = dbHelper.getDatabase().rawQuery("SELECT sum(currentSalesValue)as totalSales " +
                            "FROM r_channelTrendsYearReport",
                    new String[]{});
        } else {
            crTotalSales = dbHelper.getDatabase().rawQuery("SELECT sum(currentSalesValue)as totalSales " +
                            "FROM r_channelTrendsYearReport WHERE channelCode =? ",
                    new String[]{strUserCode});
        }


		// An aggregate without GROUP BY yields one row, so the loop runs once. totalSales stays 0
		// when the cursor is null or empty, and the primitive is boxed into the Double return
		// value.
		if (crTotalSales != null && crTotalSales.getCount() > 0) {
			crTotalSales.moveToFirst();
			do {
				totalSales = crTotalSales.getDouble(crTotalSales.getColumnIndexOrThrow("totalSales"));
			} while (crTotalSales.moveToNext());
		}
		if (crTotalSales != null)
			crTotalSales.close();

		dbHelper.closeDatabase();
		return totalSales;
	}

    /**
     * Same as getTotalYearlySales but over the month table, with the same "All" rule and a single
     * result row.
     */
    public Double getTotalMonthlySales(ProductDbHelper dbHelper, String strUserCode) {

        double totalSales=0;
        Cursor crTotalSales;
        if (strUserCode.equalsIgnoreCase("All")){
            crTotalSales = dbHelper.getDatabase().rawQuery("SELECT sum(currentSalesValue)as totalSales " +
                            "FROM r_channelTrendsMonthReport",
                    new String[]{});
        } else {
            crTotalSales = dbHelper.getDatabase().rawQuery("SELECT sum(currentSalesValue)as totalSales " +
                            "FROM r_channelTrendsMonthReport WHERE channelCode =? ",
                    new String[]{strUserCode});
        }


        if (crTotalSales != null && crTotalSales.getCount() > 0) {
            crTotalSales.moveToFirst();
            do {
                totalSales = crTotalSales.getDouble(crTotalSales.getColumnIndexOrThrow("totalSales"));
            } while (crTotalSales.moveToNext());
        }
        if (crTotalSales != null)
            crTotalSales.close();

        dbHelper.closeDatabase();
        return totalSales;
    }

	/**
	 * Inserts each contribution through one compiled statement. The INSERT lists no columns, so
	 * the thirteen bound values must follow the table's column order. Bindings are cleared before
	 * each row, and an SQLiteException skips only that row while the remaining rows are still
	 * inserted.
	 */
	public void insertPerformanceContribution(List<ChannelReport> lstContributions) {
		SQLiteStatement SqLiteStatement;
		int countRow = lstContributions.size();
		String sqlQuery = " INSERT INTO r_channelPerformanceContributionReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";

		SqLiteStatement = db.compileStatement(sqlQuery);

		for (int i = 0; i < countRow; i++) {
			try {
				SqLiteStatement.clearBindings();
				// bindString throws IllegalArgumentException on null, and this catch does not
				// handle it, so every string getter bound here must return a non-null value.
				SqLiteStatement.bindString(1, lstContributions.get(i).getCmpCode());
				SqLiteStatement.bindString(2, lstContributions.get(i).getDistCode());
				SqLiteStatement.bindString(3, lstContributions.get(i).getChannelCode());
				SqLiteStatement.bindString(4, lstContributions.get(i).getChannelName());
				SqLiteStatement.bindString(5, lstContributions.get(i).getSubChannelCode());
				SqLiteStatement.bindString(6, lstContributions.get(i).getSubChannelName());
				SqLiteStatement.bindString(7, lstContributions.get(i).getRouteCode());
				SqLiteStatement.bindString(8, lstContributions.get(i).getRouteName());
				SqLiteStatement.bindString(9, lstContributions.get(i).getCustomerCode());
				SqLiteStatement.bindString(10, lstContributions.get(i).getCustomerName());
				// The sales value is stored as its Java string form, e.g. 1250.5 becomes "1250.5".
				// The contribution readers sum or read this column and parse the text with
				// Double.parseDouble.
				SqLiteStatement.bindString(11, String.valueOf(lstContributions.get(i).getSalesValue()));
				SqLiteStatement.bindString(12, lstContributions.get(i).getNoOfOutlets());
				SqLiteStatement.bindString(13, lstContributions.get(i).getNoOfInvoice());
				SqLiteStatement.execute();
			} catch (SQLiteException ex) {
				continue;
			}

		}
		SqLiteStatement.close();
	}

    /**
     * Inserts weekly trend rows into the month table, using the same reused statement and
     * column-order rule as insertPerformanceContribution. Here any Exception is caught, so a null
     * value or a failed conversion also skips just that row.
     */
    public void insertMonthTrends(List<ChannelReport> lstMonthTrends) {
        SQLiteStatement SqLiteStatement;
        int countRow = lstMonthTrends.size();
        String sqlQuery = " INSERT INTO r_channelTrendsMonthReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";

        SqLiteStatement = db.compileStatement(sqlQuery);
        for (int i = 0; i < countRow; i++) {
            try {
                SqLiteStatement.clearBindings();
                SqLiteStatement.bindString(1, lstMonthTrends.get(i).getCurrentLevelUserCode());
                SqLiteStatement.bindString(2, lstMonthTrends.get(i).getCurrentLevelUserName());

                // Null next-level user fields are bound as empty strings because bindString throws
                // on null.
                if (lstMonthTrends.get(i).getNextLevelUserCode() != null)
                    SqLiteStatement.bindString(3, lstMonthTrends.get(i).getNextLevelUserCode());
                else
                    SqLiteStatement.bindString(3, "");

                if (lstMonthTrends.get(i).getNextLevelUserName() != null)
                    SqLiteStatement.bindString(4, lstMonthTrends.get(i).getNextLevelUserName());
                else
                    SqLiteStatement.bindString(4, "");

                SqLiteStatement.bindString(5, lstMonthTrends.get(i).getChannelCode());
                SqLiteStatement.bindString(6, lstMonthTrends.get(i).getChannelName());
                SqLiteStatement.bindString(7, lstMonthTrends.get(i).getSubChannelCode());
                SqLiteStatement.bindString(8, lstMonthTrends.get(i).getSubChannelName());
                SqLiteStatement.bindDouble(9, lstMonthTrends.get(i).getCurrSalesValue());
                SqLiteStatement.bindDouble(10, lstMonthTrends.get(i).getPrevSalesValue());
                // Quantities pass through intValue, so any fractional part is dropped before they
                // are bound as doubles; e.g. a quantity of 12.7 is stored as 12.0.
                SqLiteStatement.bindDouble(11, lstMonthTrends.get(i).getCurrSalesQty().intValue());
                SqLiteStatement.bindDouble(12, lstMonthTrends.get(i).getPrevSalesQty().intValue());
                // The week is bound as text, while insertYearTrends binds its month as a long.
                SqLiteStatement.bindString(13, lstMonthTrends.get(i).getWeek());

                SqLiteStatement.execute();
            } catch (Exception ex) {
                continue;
            }

        }
        SqLiteStatement.close();
    }

    /**
     * Year-table counterpart of insertMonthTrends. The last column holds getMonth().intValue()
     * bound as a long instead of a week string.
     */
    public void insertYearTrends(List<ChannelReport> lstYearTrends) {
        SQLiteStatement SqLiteStatement;
        int countRow = lstYearTrends.size();
        String sqlQuery = " INSERT INTO r_channelTrendsYearReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";

        SqLiteStatement = db.compileStatement(sqlQuery);
        for (int i = 0; i < countRow; i++) {
            try {
                SqLiteStatement.clearBindings();
                SqLiteStatement.bindString(1, lstYearTrends.get(i).getCurrentLevelUserCode());
                SqLiteStatement.bindString(2, lstYearTrends.get(i).getCurrentLevelUserName());
                // As in insertMonthTrends, null next-level values are stored as empty strings. Only
                // SQLiteException is caught, so any other failure ends the loop.
                SqLiteStatement.bindString(3, lstYearTrends.get(i).getNextLevelUserCode() != null ? lstYearTrends.get(i).getNextLevelUserCode() : "");
                SqLiteStatement.bindString(4, lstYearTrends.get(i).getNextLevelUserName() != null ? lstYearTrends.get(i).getNextLevelUserName() : "");
                SqLiteStatement.bindString(5, lstYearTrends.get(i).getChannelCode());
                SqLiteStatement.bindString(6, lstYearTrends.get(i).getChannelName());
                SqLiteStatement.bindString(7, lstYearTrends.get(i).getSubChannelCode());
                SqLiteStatement.bindString(8, lstYearTrends.get(i).getSubChannelName());
                SqLiteStatement.bindDouble(9, lstYearTrends.get(i).getCurrSalesValue());
                SqLiteStatement.bindDouble(10, lstYearTrends.get(i).getPrevSalesValue());
                SqLiteStatement.bindDouble(11, lstYearTrends.get(i).getCurrSalesQty().intValue());
                SqLiteStatement.bindDouble(12, lstYearTrends.get(i).getPrevSalesQty().intValue());
                SqLiteStatement.bindLong(13, lstYearTrends.get(i).getMonth().intValue());

                SqLiteStatement.execute();
            } catch (SQLiteException ex) {
                continue;
            }

        }
        SqLiteStatement.close();
    }

	/**
	 * Per-channel contribution for one distributor: rows are grouped by channelCode, and
	 * salesValue and totalInvoiceCount are summed. noOfOutlets is not aggregated, so each group
	 * reports the value from one of its rows, not a total.
	 */
	public List<ChannelReport> getChannelContributions(ProductDbHelper dbHelper, String strDistrCode) {

		List<ChannelReport> lstContributions = new ArrayList<>();
		ChannelReport mChannelReport;
		Cursor crContributions;

		String strQry = "SELECT distinct(channelCode),channelName,sum(salesValue)as salesValue," +
				"noOfOutlets as  totalUniqueOutlets, sum(totalInvoiceCount) as totalInvoiceCount " +
				"FROM r_channelPerformanceContributionReport WHERE distrCode=? " +
				" group by channelCode";

		crContributions = dbHelper.getDatabase().rawQuery(strQry, new String[]{strDistrCode});

		if (crContributions != null && crContributions.getCount() > 0) {
			crContributions.moveToFirst();
			do {
				mChannelReport = new ChannelReport();
				mChannelReport.setChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("channelName")));
				// The SQL sum arrives as text and is parsed; e.g. rows of 100 and 250.5 give
				// "350.5" and then 350.5.
				mChannelReport.setSalesValue(Double.parseDouble(crContributions.getString(crContributions.getColumnIndexOrThrow("salesValue"))));
				mChannelReport.setNoOfOutlets(crContributions.getString(crContributions.getColumnIndexOrThrow("totalUniqueOutlets")));
				mChannelReport.setNoOfInvoice(crContributions.getString(crContributions.getColumnIndexOrThrow("totalInvoiceCount")));
				lstContributions.add(mChannelReport);
			} while (crContributions.moveToNext());
		}
		if (crContributions != null)
			crContributions.close();

		dbHelper.closeDatabase();
		return lstContributions;
	}

	/**
	 * Per-route breakdown inside one channel for one distributor, grouped by routeCode. Only
	 * salesValue is summed. totalInvoiceCount, noOfOutlets and the channel and sub-channel columns
	 * come from one row of each route group, so a route that spans two sub-channels still yields
	 * one entry.
	 */
	public List<ChannelReport> getRouteContributions(ProductDbHelper dbHelper, String strDistrCode,String strChannelCode) {

		List<ChannelReport> lstContributions = new ArrayList<>();
		ChannelReport mChannelReport;
		Cursor crContributions;

		String strQry = "SELECT channelCode,channelName,subChannelCode,SubChannelName,routecode,routeName," +
				"sum(salesValue) as salesValue, totalInvoiceCount,noOfOutlets as totalUniqueOutlets " +
				" FROM r_channelPerformanceContributionReport WHERE distrCode=? " +
				"AND channelCode =? " +
				"group by routeCode";

		crContributions = dbHelper.getDatabase().rawQuery(strQry, new String[]{strDistrCode, strChannelCode});

		if (crContributions != null && crContributions.getCount() > 0) {
			crContributions.moveToFirst();
			do {
				mChannelReport = new ChannelReport();
				mChannelReport.setChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("channelName")));
				mChannelReport.setSubChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("subChannelCode")));
				mChannelReport.setSubChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("subChannelName")));
				mChannelReport.setRouteCode(crContributions.getString(crContributions.getColumnIndexOrThrow("routeCode")));
				mChannelReport.setRouteName(crContributions.getString(crContributions.getColumnIndexOrThrow("routeName")));
				mChannelReport.setSalesValue(Double.parseDouble(crContributions.getString(crContributions.getColumnIndexOrThrow("salesValue"))));
				mChannelReport.setNoOfOutlets(crContributions.getString(crContributions.getColumnIndexOrThrow("totalUniqueOutlets")));
				mChannelReport.setNoOfInvoice(crContributions.getString(crContributions.getColumnIndexOrThrow("totalInvoiceCount")));
				lstContributions.add(mChannelReport);
			} while (crContributions.moveToNext());
		}
		if (crContributions != null)
			crContributions.close();

		dbHelper.closeDatabase();
		return lstContributions;
	}

	/**
	 * Returns the stored rows for one distributor, channel, sub-channel and route without
	 * aggregation, so each inserted contribution row maps to one report. The four values are bound
	 * in the order distributor, channel, sub-channel, route.
	 */
	public List<ChannelReport> getCustomerContributions(ProductDbHelper dbHelper, String strDistrCode,
														String strChannelCode,String strSubChannelCode,
														String strRouteCode) {

		List<ChannelReport> lstContributions = new ArrayList<>();
		ChannelReport mChannelReport;
		Cursor crContributions;

		// SELECT * lets the lookups below read the customer and distributor columns that the
		// grouped queries leave out.
		String strQry = "SELECT * FROM r_channelPerformanceContributionReport " +
				"WHERE distrCode=? " +
				"AND channelCode =? " +
				"AND subChannelCode =? " +
				"AND routeCode =? ";

		crContributions = dbHelper.getDatabase().rawQuery(strQry, new String[]{strDistrCode, strChannelCode,
				strSubChannelCode, strRouteCode});

		if (crContributions != null && crContributions.getCount() > 0) {
			crContributions.moveToFirst();
			do {
				mChannelReport = new ChannelReport();
				mChannelReport.setDistCode(crContributions.getString(crContributions.getColumnIndexOrThrow("distrCode")));
				mChannelReport.setChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("channelName")));
				mChannelReport.setSubChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("subChannelCode")));
				mChannelReport.setSubChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("subChannelName")));
				mChannelReport.setRouteCode(crContributions.getString(crContributions.getColumnIndexOrThrow("routeCode")));
				mChannelReport.setRouteName(crContributions.getString(crContributions.getColumnIndexOrThrow("routeName")));

				mChannelReport.setCustomerCode(crContributions.getString(crContributions.getColumnIndexOrThrow("customerCode")));
				mChannelReport.setCustomerName(crContributions.getString(crContributions.getColumnIndexOrThrow("customerName")));

				mChannelReport.setNoOfInvoice(crContributions.getString(crContributions.getColumnIndexOrThrow("totalInvoiceCount")));

				mChannelReport.setNoOfOutlets(crContributions.getString(crContributions.getColumnIndexOrThrow("noOfOutlets")));
				mChannelReport.setSalesValue(Double.parseDouble(crContributions.getString(crContributions.getColumnIndexOrThrow("salesValue"))));
				lstContributions.add(mChannelReport);
			} while (crContributions.moveToNext());
		}
		if (crContributions != null)
			crContributions.close();

		dbHelper.closeDatabase();
		return lstContributions;
	}

	/**
	 * Per-sub-channel breakdown for one distributor and channel. Outlets are counted as distinct
	 * customer codes, not read from noOfOutlets; e.g. rows for customers A, A and B give 2
	 * outlets, while all three rows' invoice counts are summed.
	 */
	public List<ChannelReport> getSubChannelContributions(ProductDbHelper dbHelper, String strDistrCode,String strChannelCode) {

		List<ChannelReport> lstContributions = new ArrayList<>();
		ChannelReport mChannelReport;
		Cursor crContributions;

		String strQry = "SELECT channelCode,channelName,subChannelCode,subChannelName," +
				"sum(salesValue)as salesValue," +
				"sum(totalInvoiceCount)  as totalInvoiceCount, count(distinct(customerCode)) as totalUniqueOutlets " +
				"FROM r_channelPerformanceContributionReport WHERE distrCode=? AND channelCode =? group by subChannelCode";

		crContributions = dbHelper.getDatabase().rawQuery(strQry, new String[]{strDistrCode, strChannelCode});

		if (crContributions != null && crContributions.getCount() > 0) {
			crContributions.moveToFirst();
			do {
				mChannelReport = new ChannelReport();
				mChannelReport.setChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("channelCode")));
				mChannelReport.setChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("channelName")));
				mChannelReport.setSubChannelCode(crContributions.getString(crContributions.getColumnIndexOrThrow("subChannelCode")));
				mChannelReport.setSubChannelName(crContributions.getString(crContributions.getColumnIndexOrThrow("subChannelName")));
				mChannelReport.setSalesValue(Double.parseDouble(crContributions.getString(crContributions.getColumnIndexOrThrow("salesValue"))));
				mChannelReport.setNoOfInvoice(crContributions.getString(crContributions.getColumnIndexOrThrow("totalInvoiceCount")));
				mChannelReport.setNoOfOutlets(crContributions.getString(crContributions.getColumnIndexOrThrow("totalUniqueOutlets")));
				lstContributions.add(mChannelReport);
			} while (crContributions.moveToNext());
		}
		if (crContributions != null)
			crContributions.close();

		dbHelper.closeDatabase();
		return lstContributions;
	}
}
