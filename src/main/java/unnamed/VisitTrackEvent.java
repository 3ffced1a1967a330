/*
 * Builds one comma-separated visit log line for a track code and stores it through the reporter.
 * trackVisit first resets eventLog to the market-visited flag. A branch picked by the code then
 * either prepends a visit marker and appends end time and coverage date, or adds start and end
 * times. Unknown codes only log a debug message, yet an event is still inserted that holds just
 * the flag.
 */
package unnamed;

public class VisitTrackEvent   {

    /**
     * eventLog is rebuilt on each trackVisit call and is null before the first call.
     */
    String eventLog, userId, trackCode;
    ProductDbHelper reporter;


    public  VisitTrackEvent( ProductDbHelper reporter , String userId , String trackCode) {
        this.reporter = reporter;
        this.userId = userId;
        this.trackCode = trackCode;
    }
    private void appendEndTime() {
        // Appends to the current text, so it relies on checkMarketVisited having set eventLog
        // first; otherwise the line would begin with "null".
        eventLog = eventLog +", endTime - "+ DateUtil.getCurrentTime() +", coverageDate - "+ DateUtil.getCurrentDate();
    }

    private String checkMarketVisited() {
        // Overwrites any earlier log, which keeps repeated trackVisit calls from piling up text.
        eventLog = "isMarketVisited - N";
        if (PreferenceManager.getInstance().hasValue("start_working_time"))
            eventLog = "isMarketVisited - Y";
        return eventLog;
    }

    private void appendStockVisit(){
        appendEndTime();
        // The marker goes in front of the flag, giving for example "stockVisit - Y ,
        // isMarketVisited - N, endTime - t, coverageDate - d".
        eventLog = "stockVisit - Y , "+ eventLog;
    }

    private void appendOrderVisit(){
        appendEndTime();
        eventLog = "orderVisit - Y , "+ eventLog;
    }

    private void appendSyncVisit(){
        appendEndTime();
        eventLog = "syncVisit - Y , "+ eventLog;
    }

    private void appendReturnVisit(){
        appendEndTime();
        eventLog ="returnVisit - Y , "+ eventLog;
    }
    private void appendCollectionVisit(){
        appendEndTime();
        eventLog ="collectionVisit - Y , "+ eventLog;
    }
    private void appendIsVisit(){
        appendEndTime();
        eventLog ="isVisit - C , "+ eventLog;
    }
    private void appendSurveyVisit(){
        appendEndTime();
        eventLog = "surveyVisit - Y , "+ eventLog;
    }
    private void appendBillVisit(){
        appendEndTime();
        eventLog ="billVisit - Y , "+ eventLog;
    }
    private void appendShelfInfoVisit(){
        appendEndTime();
        eventLog ="ShelfInfoVisit - Y , "+ eventLog;
    }
    private void appendSingleReason(){
        // Adds markers without any time or date.
        eventLog += ", syncVisit - Y, isVisit - C,  isSingleReason - Y";
    }
    private void appendSosVisit(){
        appendEndTime();
        eventLog ="sosVisit - Y , "+ eventLog;
    }
    private void appendSyncVisitTimes(){
        // Start and end both take the current time, and the market-visited flag moves to the end
        // of the line.
        eventLog ="syncVisit - Y , isVisit - C, startTime - "+DateUtil.getCurrentTime()+", endTime - "+DateUtil.getCurrentTime()+", coverageDate - "+DateUtil.getCurrentDate() + ", " + eventLog;
    }
    private void appendCompShelfVisit(){
        appendEndTime();
        eventLog ="compShelfVisit - Y , "+ eventLog;
    }


    private void appendStartEndTime() {
        eventLog = eventLog +", startTime - "+ DateUtil.getCurrentTime() +", endTime - "+ DateUtil.getCurrentTime() +", coverageDate - "+ DateUtil.getCurrentDate();
    }

    public void trackVisit( ) {

        // Must run first, because it replaces eventLog and every branch builds on that value.
        checkMarketVisited();
        // A null trackCode throws NullPointerException here, before any event is inserted.
        switch (trackCode) {
            case "TRACK001":
                appendStockVisit();
                break;
            case "TRACK002":
                appendStockVisit();
                break;
            case "TRACK003":
                appendOrderVisit();
                break;
            case "TRACK004":
                appendSyncVisit();
                break;
            case "TRACK009":
                appendSyncVisit();
                break;
            case "TRACK010":
                appendReturnVisit();
                break;
            case "TRACK011":
                appendSyncVisit();
                break;
            case "TRACK012":
                appendCollectionVisit();
                break;
            case "TRACK013":
                appendSyncVisit();
                break;
            case "TRACK014":
                appendCollectionVisit();
                // Runs appendEndTime a second time, so this code yields "isVisit - C ,
                // collectionVisit - Y , isMarketVisited - N, endTime - t, coverageDate - d,
                // endTime - t, coverageDate - d".
                appendIsVisit();
                break;
            case "TRACK015":
                appendSurveyVisit();
                break;
            case "TRACK016":
                appendSurveyVisit();
                break;
            case "TRACK017":
                appendSyncVisit();
                break;
            case "TRACK018":
                appendBillVisit();
                break;
            case "TRACK019":
                appendSyncVisit();
                break;
            case "TRACK020":
                appendShelfInfoVisit();
                break;
            case "TRACK021":
                appendSyncVisit();
                break;
            case "TRACK022":
                appendSyncVisit();
                break;
            case "TRACK023":
                appendSingleReason();
                break;
            case "TRACK024":
                appendSyncVisit();
                break;
            case "TRACK025":
                appendSosVisit();
                break;
            case "TRACK026":
                appendSyncVisitTimes();
                break;
            case "TRACK027":
                appendCompShelfVisit();
                break;
            case "TRACK028":
                appendSyncVisit();
                break;
            case "TRACK029":
                appendStartEndTime();
                break;
            // Leaves only the market-visited flag in the log.
            case "TRACK030":
                break;
            case "TRACK031":
                appendStartEndTime();
                break;
            case "TRACK032":
                appendStartEndTime();
                break;
            case "TRACK033":
                appendStartEndTime();
                break;
            default:
                // No marker is added, but the insert below still runs.
                com.lantalio.productsfa.support.SalesHelper.getInstance().logDebug(VisitTrackEvent.class.getSimpleName(), "Track NOt Vaailable");
        }

        // Stores the event under the fixed id EVENT001, together with the track code, the built
        // log and the user id.
        reporter.insertEvent("EVENT001", trackCode, eventLog, userId);
    }
}
