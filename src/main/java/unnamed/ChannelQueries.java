/*
 * Builds a SQL query listing each distinct channel code with its channel name from the named
 * table.
 */
package unnamed;

public class ChannelQueries {
    public static String channelCodeQuery(String tableName){
        return "SELECT distinct(channelCode),channelName FROM "+tableName;
    }
}
