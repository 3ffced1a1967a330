/*
 * Contract for a stock report source: reports come back as RxJava Observables of item lists read
 * through a DatabaseHelper2, alongside a title, a subtitle and value formatting.
 */
package unnamed;

import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

import java.util.List;
import io.reactivex.Observable;

public interface StockReportService {

    Observable<List<StockReportItem>> getStockReports(DatabaseHelper2 databaseHelper);

    Observable<List<StockReportItem>> getStockReportsFiltered(DatabaseHelper2 databaseHelper, boolean filter);

    String getReportTitle(DatabaseHelper2 databaseHelper);

    String getReportSubtitle(DatabaseHelper2 databaseHelper);

    String formatValue(String value);
}
