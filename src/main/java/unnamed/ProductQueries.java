package unnamed;

/**
 * Query text for the product brand lists.
 */
public final class ProductQueries {

    private ProductQueries() {
    }

    /**
     * Brands of the products, with a first row standing for all brands. Without a tag every
     * product counts; with one, only products whose filter tag contains it.
     *
     * @param tag the filter tag, or "" for none
     * @param activeTag the tag of the screen the list is for; the list is the same for each
     * @return SQL with one placeholder, the name of the all-brands row, and a second one, the tag,
     *         when tag is not empty
     */
    public static String getBrandListQuery(String tag, String activeTag) {
        return "SELECT '' AS brandCode, ? AS brandName UNION ALL SELECT * FROM (SELECT DISTINCT brandCode, brandName"
                + " FROM m_Products WHERE brandCode IS NOT NULL AND brandName IS NOT NULL"
                + (tag.isEmpty() ? "" : " AND filterTag LIKE '%' || ? || '%'")
                + " ORDER BY brandName)";
    }
}
