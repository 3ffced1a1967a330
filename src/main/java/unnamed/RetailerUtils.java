package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List helpers for the outlet visit screens: copying by filter mode, finding an outlet's MTD
 * summary, and sorting the rows by the column a sort chip names.
 */
public final class RetailerUtils {

    private RetailerUtils() {
    }

    /**
     * Returns the summary whose customer code equals the given code, or an empty summary when
     * none does (an outlet with no dashboard row yet).
     */
    public static MtdSummary findSummary(String customerCode, List<MtdSummary> summaries) {
        if (customerCode == null || summaries == null) {
            return emptySummary();
        }
        for (MtdSummary summary : summaries) {
            if (customerCode.equals(summary.getCustomerCode())) {
                return summary;
            }
        }
        return emptySummary();
    }

    private static MtdSummary emptySummary() {
        MtdSummary summary = new MtdSummary();
        summary.setMtdValTarget(0);
        summary.setMtdVolTarget(0);
        summary.setMtdVolume(0);
        summary.setActualMonthCoverage(0);
        summary.setActualMonthProductivity(0);
        return summary;
    }

    /**
     * Gives every row with no MTD, L3M average or distance a value of 0, so the sorts and the
     * adapter can unbox them.
     */
    public static void assignDefaults(List<RetailerVisitData> outlets) {
        for (RetailerVisitData outlet : outlets) {
            if (outlet.getMtd() == null) {
                outlet.setMtd(0.0);
            }
            if (outlet.getL3mAvg() == null) {
                outlet.setL3mAvg(0.0);
            }
            if (outlet.getDistance() == null) {
                outlet.setDistance(0.0);
            }
        }
    }

    /**
     * Returns a new list of the rows the filter mode (the visit tab's position) shows: mode 1 the
     * visited outlets, mode 2 the rejected ones (approval flag "R"), any other mode all of them.
     */
    public static List<RetailerVisitData> copyOutlets(List<RetailerVisitData> outlets, int mode) {
        List<RetailerVisitData> copy = new ArrayList<>();
        for (RetailerVisitData outlet : outlets) {
            if (mode == 1 && !outlet.isVisited()) {
                continue;
            }
            if (mode == 2 && !"R".equalsIgnoreCase(outlet.getApprovedFlag())) {
                continue;
            }
            copy.add(outlet);
        }
        return copy;
    }

    /**
     * Sorts by retailer name, ignoring case.
     */
    public static void sortByName(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparing(RetailerVisitData::getRetailerName,
                Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)), descending);
    }

    /**
     * Sorts by month-to-date sales.
     */
    public static void sortByMtd(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparing(RetailerVisitData::getMtd,
                Comparator.nullsFirst(Comparator.<Double>naturalOrder())), descending);
    }

    /**
     * Sorts by the last-three-months average.
     */
    public static void sortByL3m(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparing(RetailerVisitData::getL3mAvg,
                Comparator.nullsFirst(Comparator.<Double>naturalOrder())), descending);
    }

    /**
     * Sorts unbilled outlets before billed ones (ascending).
     */
    public static void sortByBilling(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparing(RetailerVisitData::isBilled), descending);
    }

    /**
     * Sorts by distance from the salesman.
     */
    public static void sortByDistance(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparing(RetailerVisitData::getDistance,
                Comparator.nullsFirst(Comparator.<Double>naturalOrder())), descending);
    }

    /**
     * Sorts by the beat sequence number.
     */
    public static void sortByFs(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparingInt(RetailerVisitData::getSeqNo), descending);
    }

    /**
     * Sorts outlets without a pending order before those with one ("Y") (ascending).
     */
    public static void sortByPob(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparing(o -> "Y".equalsIgnoreCase(o.getPobAvailable())), descending);
    }

    /**
     * Sorts by the outlet's target.
     */
    public static void sortByTarget(List<RetailerVisitData> outlets, boolean descending) {
        sort(outlets, Comparator.comparingInt(RetailerVisitData::getTarget), descending);
    }

    private static void sort(List<RetailerVisitData> outlets, Comparator<RetailerVisitData> order,
                             boolean descending) {
        Collections.sort(outlets, descending ? order.reversed() : order);
    }
}
