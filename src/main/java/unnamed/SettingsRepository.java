/*
 * Reads and updates the local SQLite tables for top-10 products and purchase receipts through a
 * DatabaseHelper2 that each call supplies. Queries map cursor rows into OrderProduct objects or
 * plain strings and return empty lists when nothing matches. confirmReceipts marks lines confirmed
 * with status Y. Confirmed lines with upload N are what getConfirmedReceiptsNotUploaded later
 * returns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SettingsRepository {
    private static final String TAG = "SettingsRepository";

    SettingsRepository() {
    }

    /**
     * Returns product codes from the top-10 table that also exist in the product master.
     * countryCode is bound to cmpCode and customerId to stateCode.
     */
    public List<String> getTop10ProductCodes(DatabaseHelper2 dbHelper, String countryCode, String customerId) {
        List<String> top10ProdCodeList = new ArrayList<>();

        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT tp.prodCode as prodCode FROM m_Products p \n                       INNER JOIN m_top10_sku tp \n                               ON tp.cmpCode = p.cmpCode \n                                 AND tp.prodCode = p.prodCode where tp.cmpCode =? and tp.stateCode =?",
                new String[]{countryCode, customerId});
        // The count check means an empty result returns an empty list without reading any row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int prodCodeIdx;
            do {
                // The column index is looked up again for every row, and a missing column throws
                // IllegalArgumentException.
                prodCodeIdx = cursor.getColumnIndexOrThrow("prodCode");
                top10ProdCodeList.add(cursor.getString(prodCodeIdx));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return top10ProdCodeList;
    }

    public List<OrderProduct> getConfirmedReceiptsNotUploaded(DatabaseHelper2 dbHelper, String countryCode, String upload) {
        List<OrderProduct> purchaseReceiptConfirmList = new ArrayList<>();

        // Only confirmed rows that have not been uploaded yet; the last parameter is not used
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM 't_purchaseReceiptConfirm' WHERE cmpCode =? AND confirm_status=? AND upload =?",
                new String[]{countryCode, "Y", "N"});

        // Maps each row to one OrderProduct. The invoice number becomes the order number, and
        // invoice quantity becomes the confirm quantity.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int colIdx;
            do {
                OrderProduct purchaseReceiptConfirmMdl = new OrderProduct();

                colIdx = cursor.getColumnIndexOrThrow("cmpCode");
                purchaseReceiptConfirmMdl.setCmpCode(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("distrCode");
                purchaseReceiptConfirmMdl.setDistrCode(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("invoiceNo");
                purchaseReceiptConfirmMdl.setOrderNo(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("invoiceDate");
                purchaseReceiptConfirmMdl.setOrderDate(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("grnDt");
                purchaseReceiptConfirmMdl.setGrnDate(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("prodCode");
                purchaseReceiptConfirmMdl.setProdCode(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("prodName");
                purchaseReceiptConfirmMdl.setProdName(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("ProdBatchCode");
                purchaseReceiptConfirmMdl.setProdBatchCode(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("invoiceQty");
                // invoiceQty is read as an int, while receivedQty is read as a double, so
                // fractional received amounts are kept.
                purchaseReceiptConfirmMdl.setConfirmQuantity(cursor.getInt(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("receivedQty");
                purchaseReceiptConfirmMdl.setReceivedQty(cursor.getDouble(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("uomCode");
                purchaseReceiptConfirmMdl.setUomId(cursor.getString(colIdx));

                colIdx = cursor.getColumnIndexOrThrow("confirm_date");
                purchaseReceiptConfirmMdl.setConfirmDate(cursor.getString(colIdx));

                purchaseReceiptConfirmList.add(purchaseReceiptConfirmMdl);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return purchaseReceiptConfirmList;
    }

    /**
     * Builds one summary per invoice for lines not yet uploaded. Each summary holds its line count
     * as the item count and the summed orderValue as the order value. The distributor code is
     * stored through setCmpCode. Any exception is passed to SalesHelper, and whatever rows were
     * already mapped are still returned.
     */
    public List<OrderProduct> getUnuploadedReceiptHeaders(DatabaseHelper2 dbHelper, String countryCode) {
        List<OrderProduct> distrItemWiseDetailList = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("Select distrCode , invoiceNo,invoiceDate, count(*) as totalLines,sum(orderValue) as totalValue from t_purchaseReceiptConfirm where cmpCode=?  and upload = ? group by invoiceNo", new String[]{countryCode, "N"});
            if (cursor != null && cursor.getCount() > 0) {
                // The cursor starts before the first row, so the first moveToNext lands on row
                // one.
                while (cursor.moveToNext()) {
                    OrderProduct distrItemWiseMdl = new OrderProduct();
                    int cmpCodeIdx = cursor.getColumnIndexOrThrow("distrCode");
                    distrItemWiseMdl.setCmpCode(cursor.getString(cmpCodeIdx));

                    int invoiceNoIdx = cursor.getColumnIndexOrThrow("invoiceNo");
                    distrItemWiseMdl.setOrderInvoiceNo(cursor.getString(invoiceNoIdx));

                    int orderDateIdx = cursor.getColumnIndexOrThrow("invoiceDate");
                    distrItemWiseMdl.setOrderDate(cursor.getString(orderDateIdx));

                    int totalLinesIdx = cursor.getColumnIndexOrThrow("totalLines");
                    distrItemWiseMdl.setNoOfItems(cursor.getInt(totalLinesIdx));

                    int totalValueIdx = cursor.getColumnIndexOrThrow("totalValue");
                    // The sum comes back as a double and is then wrapped, so BigDecimal.valueOf
                    // carries the double's rounding.
                    distrItemWiseMdl.setOrderValue(BigDecimal.valueOf(cursor.getDouble(totalValueIdx)));

                    distrItemWiseDetailList.add(distrItemWiseMdl);

                }
                cursor.close();
            }

        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getPurchaseReceiptHeader: " + ex.getMessage(), ex);
        }
        return distrItemWiseDetailList;
    }

    /**
     * Each receipt updates every line matching its invoice number, batch code and product code. It
     * sets the received quantity, the received unit taken from getFreeUOM, a fresh confirm time
     * and status Y.
     */
    public void confirmReceipts(DatabaseHelper2 dbHelper, List<OrderProduct> receipts) {
        for (OrderProduct receipt : receipts) {
            ContentValues cv = new ContentValues();
            cv.put("receivedQty", receipt.getReceivedQty());
            cv.put("receivedUom", receipt.getFreeUOM());
            cv.put("confirm_date", DateUtil.getCurrentDateTime());
            cv.put("confirm_status", "Y");
            dbHelper.getDatabase().update("t_purchaseReceiptConfirm",
                    cv, "invoiceNo=? AND ProdBatchCode = ? AND prodCode = ?", new String[]{String.valueOf(receipt.getOrderInvoiceNo()), receipt.getProdBatchCode(), receipt.getProdCode()});
        }
        // The database is closed once after all updates, even when the list is empty.
        dbHelper.closeDatabase();
    }
}
