package unnamed;

import com.lantalio.productsfa.models.AttributeItem;

import java.util.List;

/**
 * The product tab of the service level report: orders against invoices per brand for the
 * selected sales force member.
 */
public class ProductFragment extends ServiceLevelReportFragment {

    @Override
    protected List<AttributeItem> loadRows(ProductDbHelper service, String salesForceCode) {
        return new ShelfRepository(service).getBrandServiceLevels(service, salesForceCode);
    }

    @Override
    protected int rowMode() {
        return 1;
    }
}
