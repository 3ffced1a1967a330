package unnamed;

import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

import java.util.List;

/**
 * Supplies stock report rows and their header text. Every call reads through the DatabaseHelper2
 * passed in.
 */
public interface StockReportService {

    tl2<List<StockReportItem>> getStockReports(DatabaseHelper2 databaseHelper);

    tl2<List<StockReportItem>> getStockReportsFiltered(DatabaseHelper2 databaseHelper, boolean filter);

    String getReportTitle(DatabaseHelper2 databaseHelper);

    String getReportSubtitle(DatabaseHelper2 databaseHelper);

    String formatValue(String value);
}
