package unnamed;

/**
 * Body of a target and achievement report request; every such request names the company.
 */
public interface RequestParams {

    /**
     * @return the company code the report is asked for
     */
    String getCmpCode();
}
