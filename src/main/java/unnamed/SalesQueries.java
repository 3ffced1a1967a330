/*
 * Builds SQL strings for leave reasons, whole-table selects, sales achievement sums and
 * sales-hierarchy lookups.
 */
package unnamed;

public class SalesQueries {
    
    public static  String   leaveReasonQuery(String type){
        String reasons = "Select * from m_leaveReasons where reasonType='E'";
        // The type is matched case-insensitively: "t_salesmanAttendance" selects 'L', "m_Reasons"
        // selects 'LT', and null or anything else keeps 'E'.
        if(type !=null && type.equalsIgnoreCase("t_salesmanAttendance")){
            reasons ="Select * from m_leaveReasons where reasonType='L'";
        }else    if(type !=null && type.equalsIgnoreCase("m_Reasons")){
            reasons ="Select * from m_leaveReasons where reasonType='LT'";
        }
      return   reasons;
    }

    public static String selectAllFrom(String tblName)
    {
        // The table name is pasted into the SQL as given.
        return  "Select * from "+tblName;
    }

    public static String salesAchievedQuery(String tbl,String valueType)
    {

        // "Value" in any case sums currentSalesValue, and any other text sums currentSalesQty. A
        // null valueType throws NullPointerException. The two placeholders bind distrCode, then
        // salesmanCode.
        return valueType.equalsIgnoreCase("Value") ? "SELECT  sum(currentSalesValue) as achieved FROM " +
                tbl + " WHERE distrCode =? AND salesmanCode =? ":
                "SELECT  sum(currentSalesQty) as achieved FROM " +tbl + " WHERE distrCode =? AND salesmanCode =? ";
    }

    public static String salesHierarchyQuery(String sflevelcode)
    {
        // sflevelcode is pasted into the SELECT list as given, and the single placeholder binds
        // salesforcecode.
        return  "  SELECT "+sflevelcode+"\nFROM   r_sales_hierarchy_value shv\n       INNER JOIN r_sales_hierarchy shl\n               ON shv.sflevelcode = shl.shlastlevelcode\nWHERE  shv.salesforcecode = ?  ";
    }
}
