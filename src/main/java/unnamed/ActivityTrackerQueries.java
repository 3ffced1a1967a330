package unnamed;

/**
 * SQL of the activity tracker questions.
 */
public final class ActivityTrackerQueries {

    private ActivityTrackerQueries() {
    }

    /**
     * The questions asked at every outlet: those tied to no channel and no customer.
     *
     * @return SQL without placeholders
     */
    public static String buildDefaultQuery() {
        return "SELECT * FROM m_activity_tracker_question"
                + " WHERE IFNULL(channelCode, '') = '' AND IFNULL(customerCode, '') = ''";
    }

    /**
     * The questions under one header, in id order.
     *
     * @param headerName the header
     * @return SQL with one placeholder: the header name
     */
    public static String buildQuestionsQuery(String headerName) {
        return "SELECT id, activityDesc, photoCapture, length, isQuestionMandatory FROM m_activity_tracker_question"
                + " WHERE headerName = ? ORDER BY id";
    }
}
