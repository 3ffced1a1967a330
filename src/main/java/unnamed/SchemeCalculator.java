/*
 * Works out which slab of each scheme an order reaches and what that slab pays. The three apply
 * methods choose which ordered lines count together for a scheme: each line alone, all lines of a
 * combi scheme's products, or all lines under a hierarchy code. They hand those lines to
 * applyPooled, which reads the slabs from the app database, sums the base over the lines, keeps
 * the reached slab with the highest slabFrom and splits the payout back onto the lines.
 * calculateSchemes does the same for one line from slabs the caller has already read. The two
 * message methods turn results, or the next reachable slab, into display text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Applies the retailer's schemes to order lines. A scheme's slabs run from slabFrom to slabTo
 * (a slabTo of 0 leaves the slab open); the base is the quantity in the slab's UOM for a
 * quantity scheme ("Q") and the discounted value otherwise. The slab's payout is a free quantity
 * ("F"/"Free"), a flat amount ("A"/"Amount") or a percentage of the value, and with a forEvery
 * step a free quantity or flat amount is given once per full step. Every applied result is one
 * SchemeModel per order line, carrying the line's product and batch code, the slab, the scheme
 * amount (flatAmount) and any free product.
 */
public class SchemeCalculator {

    /**
     * Tag for the log lines written when a slab query fails.
     */
    private static final String TAG = "SchemeCalculator";

    /**
     * Used both for the string resources in the messages and to reach the database helper, so it
     * must stay valid for as long as the calculator is used.
     */
    private final Context context;

    /**
     * Creates a calculator reading slabs from the app database.
     */
    public SchemeCalculator(Context context) {
        this.context = context;
    }

    /**
     * Applies the schemes set on a single product (not combi) to each ordered line of that product.
     */
    public List<SchemeModel> applyProductSchemes(List<OrderProduct> orderedProducts, List<SchemeModel> schemes,
                                                 String productTable) {
        // Results from every scheme are appended in scheme order, and within a scheme in line
        // order.
        List<SchemeModel> applied = new ArrayList<>();
        for (SchemeModel scheme : schemes) {
            // Combi schemes are skipped here because applyGroupSchemes pools them over all of
            // their products.
            if (isCombi(scheme)) {
                continue;
            }
            // Each line whose product code equals the scheme's is evaluated alone. Two lines of
            // one product, such as two batches, therefore reach slabs on their own quantities and
            // get separate results. A line with a null product code never matches.
            for (OrderProduct line : orderedProducts) {
                if (line.getProdCode() != null && line.getProdCode().equals(scheme.getProductCode())) {
                    // Wrapping the single line in a list lets applyPooled serve both the
                    // single-line and the pooled cases.
                    List<OrderProduct> lines = new ArrayList<>();
                    lines.add(line);
                    applied.addAll(applyPooled(scheme, lines, productTable));
                }
            }
        }
        return applied;
    }

    /**
     * Applies each combi scheme once over all ordered lines of its products taken together; the
     * amount is shared among those lines by their value.
     */
    public List<SchemeModel> applyGroupSchemes(List<OrderProduct> orderedProducts, List<SchemeModel> schemes,
                                               String productTable) {
        List<SchemeModel> applied = new ArrayList<>();
        // Rows of one combi scheme share a scheme code and differ by product. The linked map keeps
        // the schemes in the order their codes first appear.
        Map<String, List<SchemeModel>> combis = new LinkedHashMap<>();
        for (SchemeModel scheme : schemes) {
            if (isCombi(scheme)) {
                if (!combis.containsKey(scheme.getSchemeCode())) {
                    combis.put(scheme.getSchemeCode(), new ArrayList<>());
                }
                combis.get(scheme.getSchemeCode()).add(scheme);
            }
        }
        for (List<SchemeModel> rows : combis.values()) {
            List<OrderProduct> lines = new ArrayList<>();
            // The break takes a line only once, even when several rows of the scheme name its
            // product, so its quantity and value are not counted twice.
            for (OrderProduct line : orderedProducts) {
                for (SchemeModel row : rows) {
                    if (line.getProdCode() != null && line.getProdCode().equals(row.getProductCode())) {
                        lines.add(line);
                        break;
                    }
                }
            }
            // A combi scheme with none of its products ordered yields nothing.
            if (!lines.isEmpty()) {
                // The first row stands for the whole scheme: its payout type, base and description
                // drive the calculation, and its scheme code selects the slabs.
                applied.addAll(applyPooled(rows.get(0), lines, productTable));
            }
        }
        return applied;
    }

    /**
     * Applies the schemes set on a level of the product hierarchy (a brand or category code): all
     * ordered lines whose hierarchy path holds that code count together.
     */
    public List<SchemeModel> applyRemainingSchemes(List<OrderProduct> orderedProducts, List<SchemeModel> schemes,
                                                   String productTable) {
        List<SchemeModel> applied = new ArrayList<>();
        for (SchemeModel scheme : schemes) {
            // A scheme without a product code cannot be matched to a level, so it is skipped along
            // with combi schemes.
            if (isCombi(scheme) || scheme.getProductCode() == null) {
                continue;
            }
            List<OrderProduct> lines = new ArrayList<>();
            boolean productScheme = false;
            for (OrderProduct line : orderedProducts) {
                // When any ordered line carries the scheme's code as its own product code, the
                // flag drops the scheme here. That case is the exact match that
                // applyProductSchemes handles.
                if (scheme.getProductCode().equals(line.getProdCode())) {
                    productScheme = true;
                } else if (isUnderLevel(line.getProductHierPath(), scheme.getProductCode())) {
                    lines.add(line);
                }
            }
            if (!productScheme && !lines.isEmpty()) {
                applied.addAll(applyPooled(scheme, lines, productTable));
            }
        }
        return applied;
    }

    /**
     * The schemes one line earns on its own, from the slabs and slab products already read for the
     * product's schemes. Used to show the scheme badge while a quantity is typed.
     *
     * @param discountedValue line value after the primary discount
     * @param totalQty        quantity in the product's base UOM
     * @param uomGroupIds     UOMs of the product; a slab UOM outside them counts base units
     */
    public List<SchemeModel> calculateSchemes(double discountedValue, int totalQty, OrderProduct product,
                                              List<SchemeModel> schemes, List<SchemeModel> slabProducts,
                                              List<SchemeModel> slabs, List<String> uomGroupIds) {
        List<SchemeModel> applied = new ArrayList<>();
        for (SchemeModel scheme : schemes) {
            List<SchemeModel> schemeSlabs = new ArrayList<>();
            for (SchemeModel slab : slabs) {
                // Only slabs with this scheme's code are considered, so a scheme with a null code
                // gets no slabs and no result.
                if (scheme.getSchemeCode() != null && scheme.getSchemeCode().equals(slab.getSchemeCode())) {
                    schemeSlabs.add(slab);
                }
            }
            SchemeModel slab = findSlab(schemeSlabs, scheme, product, totalQty, discountedValue, uomGroupIds);
            if (slab != null) {
                // The line's discounted value is used both as the base for value schemes and as
                // the value for percentage payouts. Slab products come from the caller rather than
                // from the database.
                applied.add(payout(scheme, slab, product, baseOf(scheme, slab, product, totalQty,
                        discountedValue, uomGroupIds), discountedValue, slabProducts));
            }
        }
        return applied;
    }

    /**
     * One line per applied scheme: its free goods or the amount it takes off. Empty when none.
     */
    public String getSchemeMessage(List<SchemeModel> applied) {
        StringBuilder message = new StringBuilder();
        for (SchemeModel scheme : applied) {
            // A newline goes only between entries, so the text has no leading or trailing break.
            if (message.length() > 0) {
                message.append("\n");
            }
            // Free results name the free product, falling back to its code, and a null free
            // quantity shows as 0.
            if (isFree(scheme)) {
                String name = scheme.getFreeProdName() != null ? scheme.getFreeProdName() : scheme.getFreeProdCode();
                message.append(context.getString(R.string.scheme_free_message, describe(scheme),
                        scheme.getFreeQty() == null ? 0 : scheme.getFreeQty(), name));
            } else {
                // Every other result shows its flatAmount to two decimals with a dot. For
                // percentage schemes this is the amount already worked out from the value.
                message.append(context.getString(R.string.scheme_off_message, describe(scheme),
                        String.format(Locale.ENGLISH, "%.2f", scheme.getFlatAmount())));
            }
        }
        return message.toString();
    }

    /**
     * For each of the product's schemes with a higher slab, how much more quantity or value the
     * line needs to reach it.
     *
     * @param quantity quantity entered in uomId
     */
    public String getNextSlabMessage(OrderProduct product, List<SchemeModel> schemes, double quantity,
                                     double discountedValue, List<String> uomGroupIds, String uomId,
                                     String productTable) {
        StringBuilder message = new StringBuilder();
        // The typed quantity is turned into base units once. For example, 2.5 in a UOM of factor
        // 12 gives 30. A UOM without a positive factor counts as 1.
        int baseQty = (int) Math.round(quantity * factorOf(product, uomId));
        for (SchemeModel scheme : schemes) {
            // Slabs are read from the database again for each scheme on every call.
            List<SchemeModel> slabs = loadSlabs(scheme.getSchemeCode());
            SchemeModel next = null;
            double nextBase = 0.0;
            for (SchemeModel slab : slabs) {
                // The base is worked out per slab because each slab can carry its own UOM. For
                // example, 30 base units read as 2.5 against a slab in a UOM of factor 12, and as
                // 30 against a slab without a UOM.
                double base = baseOf(scheme, slab, product, baseQty, discountedValue, uomGroupIds);
                // The next slab is the one with the lowest slabFrom still above the current base.
                // A line that has passed every slab, or whose slabs have null starts, gets no
                // entry.
                if (slab.getSlabFrom() != null && slab.getSlabFrom() > base
                        && (next == null || slab.getSlabFrom() < next.getSlabFrom())) {
                    next = slab;
                    nextBase = base;
                }
            }
            if (next != null) {
                if (message.length() > 0) {
                    message.append("\n");
                }
                // A quantity scheme shows the shortfall followed by the slab's UOM, and trim drops
                // the trailing space when the UOM is null. A value scheme shows the shortfall as
                // an amount to two decimals.
                String more = isQuantityBased(scheme)
                        ? formatNumber(next.getSlabFrom() - nextBase) + " " + (next.getUom() == null ? "" : next.getUom())
                        : String.format(Locale.ENGLISH, "%.2f", next.getSlabFrom() - nextBase);
                message.append(context.getString(R.string.scheme_next_slab_message, describe(scheme),
                        more.trim(), formatNumber(next.getPayoutValue()) + payoutUnit(scheme)));
            }
        }
        return message.toString();
    }

    private List<SchemeModel> applyPooled(SchemeModel scheme, List<OrderProduct> lines, String productTable) {
        List<SchemeModel> applied = new ArrayList<>();
        List<SchemeModel> slabs = loadSlabs(scheme.getSchemeCode());
        // The lines' total value is the value for percentage payouts and the weight for splitting
        // the amount.
        double totalValue = 0.0;
        for (OrderProduct line : lines) {
            totalValue += valueOf(line);
        }
        SchemeModel best = null;
        double bestBase = 0.0;
        for (SchemeModel slab : slabs) {
            double base = 0.0;
            // The base is summed again over all lines for every slab, since quantity is measured
            // in that slab's UOM. No UOM list is passed, so any slab UOM is used, and a line
            // without a positive factor for it counts base units.
            for (OrderProduct line : lines) {
                base += isQuantityBased(scheme) ? qtyInSlabUom(line, baseQtyOf(line), slab, null) : valueOf(line);
            }
            // Among the slabs the base reaches, the one with the highest slabFrom wins. For
            // example, with slabs starting at 10 and at 50, a base of 60 takes the slab that
            // starts at 50.
            if (inSlab(slab, base) && (best == null || slab.getSlabFrom() > best.getSlabFrom())) {
                best = slab;
                bestBase = base;
            }
        }
        // When no slab is reached, none of the lines gets a result.
        if (best == null) {
            return applied;
        }
        // The payout is worked out once on the pooled base. The first line supplies the product
        // and batch code and the default free product.
        SchemeModel total = payout(scheme, best, lines.get(0), bestBase, totalValue,
                loadSlabProducts(scheme.getSchemeCode(), productTable));
        for (int i = 0; i < lines.size(); i++) {
            OrderProduct line = lines.get(i);
            // Each line gets its own copy carrying its own product and batch code.
            SchemeModel share = copyOf(total, line);
            // The amount is split by value: a total of 100 over lines worth 300 and 700 gives 30
            // and 70. With a total value of 0 every share is 0. Free schemes have an amount of 0,
            // so their shares are 0 too.
            share.setFlatAmount(totalValue > 0.0 ? total.getFlatAmount() * valueOf(line) / totalValue : 0.0);
            // Free goods stay on the first line only, so the pooled free quantity is given once.
            if (i > 0) {
                share.setFreeQty(0);
            }
            applied.add(share);
        }
        return applied;
    }

    /**
     * Uses the same slab choice as applyPooled, but for one line with its UOM list.
     */
    private SchemeModel findSlab(List<SchemeModel> slabs, SchemeModel scheme, OrderProduct product, int totalQty,
                                 double value, List<String> uomGroupIds) {
        SchemeModel best = null;
        for (SchemeModel slab : slabs) {
            double base = baseOf(scheme, slab, product, totalQty, value, uomGroupIds);
            if (inSlab(slab, base) && (best == null || slab.getSlabFrom() > best.getSlabFrom())) {
                best = slab;
            }
        }
        return best;
    }

    private SchemeModel payout(SchemeModel scheme, SchemeModel slab, OrderProduct product, double base,
                               double value, List<SchemeModel> slabProducts) {
        SchemeModel result = new SchemeModel();
        result.setSchemeCode(scheme.getSchemeCode());
        result.setSchemeDescription(scheme.getSchemeDescription());
        result.setPayoutType(scheme.getPayoutType());
        result.setPayoutValue(slab.getPayoutValue());
        result.setSlabNo(slab.getSlabNo());
        result.setProductCode(product.getProdCode());
        result.setProdBatchCode(product.getProdBatchCode());
        // Without a forEvery step the payout is given once. With one, it is multiplied by the
        // number of full steps: a base of 25 with forEvery 10 gives 2 steps, and a base below one
        // step gives 0.
        int steps = slab.getForEvery() > 0.0 ? (int) Math.floor(base / slab.getForEvery()) : 1;
        if (isFree(scheme)) {
            // The free quantity is the payout times the steps, rounded down. For example, 3 per
            // step over 2 steps gives 6.
            result.setFreeQty((int) Math.floor(slab.getPayoutValue() * steps));
            result.setFreeProdCode(product.getProdCode());
            result.setFreeProdName(product.getProdName());
            // The ordered product is the free product unless a slab product row has the same
            // scheme and slab number. The first such row wins, and loadSlabProducts returns rows
            // sorted by isMandatory descending.
            for (SchemeModel slabProduct : slabProducts) {
                if (slab.getSchemeCode().equals(slabProduct.getSchemeCode())
                        && slab.getSlabNo() != null && slab.getSlabNo().equals(slabProduct.getSlabNo())) {
                    result.setFreeProdCode(slabProduct.getFreeProdCode());
                    result.setFreeProdName(slabProduct.getProdName());
                    break;
                }
            }
        } else if (isAmount(scheme)) {
            // The flat amount is the payout per step times the steps.
            result.setFlatAmount(slab.getPayoutValue() * steps);
        } else {
            // Percentage payouts ignore forEvery. The stored percentage is truncated to a whole
            // number, but the amount uses the full payout: 2.5 on a value of 1000 gives 25.0 with
            // a percentage of 2.
            result.setPercentage((int) slab.getPayoutValue());
            result.setFlatAmount(value * slab.getPayoutValue() / 100.0);
        }
        return result;
    }

    private double baseOf(SchemeModel scheme, SchemeModel slab, OrderProduct product, int totalQty, double value,
                          List<String> uomGroupIds) {
        // A scheme whose base is neither Q nor Quantity, null included, counts by value.
        return isQuantityBased(scheme) ? qtyInSlabUom(product, totalQty, slab, uomGroupIds) : value;
    }

    private double qtyInSlabUom(OrderProduct product, double baseQty, SchemeModel slab, List<String> uomGroupIds) {
        String uom = slab.getUom();
        // Base units are used unchanged when the slab has no UOM, or when a UOM list is given and
        // the slab's UOM is not in it.
        if (uom == null || uom.isEmpty() || (uomGroupIds != null && !uomGroupIds.contains(uom))) {
            return baseQty;
        }
        // For example, 48 base units against a slab UOM of factor 12 give 4.
        return baseQty / factorOf(product, uom);
    }

    private double factorOf(OrderProduct product, String uom) {
        Map<String, Integer> factors = product.getConversionFactor();
        // Only a positive factor is used. A missing, null or non-positive factor counts as 1,
        // which also keeps qtyInSlabUom from dividing by zero.
        if (factors != null && uom != null && factors.get(uom) != null && factors.get(uom) > 0) {
            return factors.get(uom);
        }
        return 1.0;
    }

    private double baseQtyOf(OrderProduct line) {
        // A null quantity counts as 0. For example, 3 in a UOM of factor 12 is 36 base units.
        return (line.getQuantity() == null ? 0 : line.getQuantity()) * factorOf(line, line.getUomId());
    }

    private double valueOf(OrderProduct line) {
        // The value after primary discount is preferred, then the plain order value, then 0.
        if (line.getPrimDiscOrderValue() != null) {
            return line.getPrimDiscOrderValue();
        }
        return line.getOrderValue() == null ? 0.0 : line.getOrderValue();
    }

    private boolean inSlab(SchemeModel slab, double base) {
        // A base of 0 never reaches a slab, and neither does a null slabFrom. A slabTo of 0 or
        // less leaves the top open, so a slab from 10 to 0 takes any base from 10 up. A slab from
        // 10 to 20 stops at 20 inclusive.
        return slab.getSlabFrom() != null && base > 0.0 && base >= slab.getSlabFrom()
                && (slab.getSlabTo() <= 0.0 || base <= slab.getSlabTo());
    }

    private boolean isUnderLevel(String hierPath, String code) {
        // Slashes on both sides make only whole path segments match. For example, the path
        // BR/CAT2/P9 holds CAT2 but not CAT.
        return hierPath != null && ("/" + hierPath + "/").contains("/" + code + "/");
    }

    /**
     * The flat amount is not copied; applyPooled sets each line's share after copying.
     */
    private SchemeModel copyOf(SchemeModel total, OrderProduct line) {
        SchemeModel share = new SchemeModel();
        share.setSchemeCode(total.getSchemeCode());
        share.setSchemeDescription(total.getSchemeDescription());
        share.setPayoutType(total.getPayoutType());
        share.setPayoutValue(total.getPayoutValue());
        share.setSlabNo(total.getSlabNo());
        share.setPercentage(total.getPercentage());
        share.setFreeProdCode(total.getFreeProdCode());
        share.setFreeProdName(total.getFreeProdName());
        share.setFreeQty(total.getFreeQty());
        share.setProductCode(line.getProdCode());
        share.setProdBatchCode(line.getProdBatchCode());
        return share;
    }

    /**
     * The comparison ignores case, and a null combi counts as not combi.
     */
    private static boolean isCombi(SchemeModel scheme) {
        return "Y".equalsIgnoreCase(scheme.getCombi());
    }

    private static boolean isFree(SchemeModel scheme) {
        return "F".equalsIgnoreCase(scheme.getPayoutType()) || "Free".equalsIgnoreCase(scheme.getPayoutType());
    }

    private static boolean isAmount(SchemeModel scheme) {
        return "A".equalsIgnoreCase(scheme.getPayoutType()) || "Amount".equalsIgnoreCase(scheme.getPayoutType());
    }

    private static boolean isQuantityBased(SchemeModel scheme) {
        return "Q".equalsIgnoreCase(scheme.getSchemeBase()) || "Quantity".equalsIgnoreCase(scheme.getSchemeBase());
    }

    private String payoutUnit(SchemeModel scheme) {
        // Free payouts read as a count followed by the free unit text, amounts carry no unit, and
        // everything else is a percentage.
        if (isFree(scheme)) {
            return " " + context.getString(R.string.scheme_free_unit);
        }
        return isAmount(scheme) ? "" : "%";
    }

    private static String describe(SchemeModel scheme) {
        return scheme.getSchemeDescription() != null ? scheme.getSchemeDescription() : scheme.getSchemeCode();
    }

    private static String formatNumber(double value) {
        // Whole numbers print without decimals, so 5.0 shows as 5. Other numbers print to two
        // decimals, so 2.5 shows as 2.50.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ENGLISH, "%.2f", value);
    }

    private List<SchemeModel> loadSlabs(String schemeCode) {
        List<SchemeModel> slabs = new ArrayList<>();
        // The scheme code is bound as a query parameter, and try-with-resources closes the cursor.
        try (Cursor cursor = ProductDbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT schemeCode, slabNo, slabFrom, slabTo, payout, forEvery, uomCode FROM m_schemeSlabList"
                        + " WHERE schemeCode=?", new String[]{schemeCode})) {
            while (cursor.moveToNext()) {
                SchemeModel slab = new SchemeModel();
                slab.setSchemeCode(cursor.getString(0));
                slab.setSlabNo(cursor.getString(1));
                slab.setSlabFrom(cursor.getDouble(2));
                slab.setSlabTo(cursor.getDouble(3));
                slab.setPayoutValue(cursor.getDouble(4));
                slab.setForEvery(cursor.getDouble(5));
                slab.setUom(cursor.getString(6));
                slabs.add(slab);
            }
        } catch (Exception e) {
            // A failed query is logged, and the slabs read so far, possibly none, are returned.
            // Callers then find no reached slab rather than seeing an error.
            Log.e(TAG, "loadSlabs: " + e.getMessage(), e);
        }
        return slabs;
    }

    private List<SchemeModel> loadSlabProducts(String schemeCode, String productTable) {
        List<SchemeModel> products = new ArrayList<>();
        // Only the two fixed table names can enter the SQL text; any other productTable value
        // reads from m_Products.
        String table = "m_Vansales_Products".equalsIgnoreCase(productTable) ? "m_Vansales_Products" : "m_Products";
        try (Cursor cursor = ProductDbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT sp.schemeCode, sp.slabNo, sp.prodCode, (SELECT p.ProdShortName FROM " + table
                        + " p WHERE p.prodCode = sp.prodCode LIMIT 1) FROM m_schemeSlabProductList sp"
                        + " WHERE sp.schemeCode=? ORDER BY sp.isMandatory DESC", new String[]{schemeCode})) {
            while (cursor.moveToNext()) {
                SchemeModel product = new SchemeModel();
                product.setSchemeCode(cursor.getString(0));
                product.setSlabNo(cursor.getString(1));
                product.setFreeProdCode(cursor.getString(2));
                product.setProdName(cursor.getString(3));
                products.add(product);
            }
        } catch (Exception e) {
            // Like loadSlabs, a failure is logged and the rows read so far are returned.
            Log.e(TAG, "loadSlabProducts: " + e.getMessage(), e);
        }
        return products;
    }
}
