/*
 * Reads and writes activity-tracker survey data in SQLite through a ProductDbHelper: questions
 * from m_activity_tracker_question, answer keys, form descriptions, screen configuration flags and
 * saved answers in t_activity_tracker_answered. saveAnswers replaces each question's stored answer
 * for one distributor, salesman, route and customer by deleting the old row and then inserting a
 * new one. getAnsweredQuestions and getAnswerAndPhoto read those rows back. The read methods map
 * each cursor row onto a model object and close their cursors before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lantalio.productsfa.models.ActivityInfo;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds no state; each method works on the database of the helper passed in. The package-private
 * constructor limits creation to this package.
 */
public class ActivityTrackerDao {
    ActivityTrackerDao(){
        super();
    }
    /**
     * Accepts null and already-closed cursors, so finally blocks can call it even when rawQuery
     * threw before the cursor was assigned.
     */
    private void closeCursor(Cursor cursor){
        if(cursor == null || cursor.isClosed()){
            return;
        }
        cursor.close();
    }
    /**
     * Deletes the rows that match all five keys. saveAnswers calls it for every question before
     * inserting, so a question saved with an empty answer list ends up with no stored row.
     */
    private void deleteAnswered(ProductDbHelper databaseHelper, String distrCode, String salesManCode, String routeCode, String customerCode, String questionCode) {
        String[] whereArgs ={ distrCode ,salesManCode,routeCode ,customerCode,questionCode };
        databaseHelper.getDatabase().delete("t_activity_tracker_answered", "distrCode=? and  salesmanCode=? and routeCode=? AND customerCode=? AND questionCode=?", whereArgs);
    }

    /**
     * Returns an empty list when no rows match. The questionCode, questionDescription and answer
     * columns are trimmed, so they are expected to be non-null. photo is copied as stored.
     */
    public List<StoredSurveyAnswer> getAnsweredQuestions(ProductDbHelper databaseHelper, String distrCode, String salesManCode, String routeCode, String customerCode){
        Cursor cursor = null;
        List<StoredSurveyAnswer> surveyAnswers = new ArrayList<>();
        try {
            // The placeholder order puts customerCode before routeCode, so the argument array
            // follows that order rather than the parameter order.
            cursor = databaseHelper.getDatabase().rawQuery("  SELECT * from t_activity_tracker_answered where  distrCode = ? AND salesmanCode = ? AND customerCode = ? AND routeCode = ? ",new String[]{distrCode,salesManCode,customerCode,routeCode});
            if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                do {
                    StoredSurveyAnswer surveyAnswer = new StoredSurveyAnswer();
                    surveyAnswer.setQuestionCode(cursor.getString(cursor.getColumnIndexOrThrow("questionCode")).trim());
                    surveyAnswer.setQuestionDesc(cursor.getString(cursor.getColumnIndexOrThrow("questionDescription")).trim());
                    surveyAnswer.setSurveyAnswer(cursor.getString(cursor.getColumnIndexOrThrow("answer")).trim());
                    surveyAnswer.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("photo")));
                    surveyAnswers.add(surveyAnswer);
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return surveyAnswers;
    }

    /**
     * Uses the query from ActivityTrackerQueries.buildDefaultQuery only when channelCode is
     * non-empty and customerItem is non-null; otherwise it reads every question row. Any exception
     * is logged and swallowed, so the caller receives whatever rows were collected before the
     * failure, possibly none.
     */
    public List<ActivityItem> getAllTrackerQuestions(ProductDbHelper databaseHelper, String channelCode, String customerCode, CustomerRecord customerItem) {
        Cursor cursor = null;
        List<ActivityItem> trackerQuestions = new ArrayList<>();
        try {
            try {
                if(channelCode != null && !channelCode.isEmpty()){
                    if(customerItem != null){
                        String query = ActivityTrackerQueries.buildDefaultQuery();
                        cursor=databaseHelper.getDatabase().rawQuery(query,null);
                    }
                    else {
                        cursor = databaseHelper.getDatabase().rawQuery("SELECT * FROM m_activity_tracker_question", null);
                    }
                }
                else{
                    cursor = databaseHelper.getDatabase().rawQuery("SELECT * FROM m_activity_tracker_question", null);
                }

                if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                    do {
                        ActivityItem activityItem = new ActivityItem();
                        activityItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")).trim());
                        activityItem.setActivityDesc(cursor.getString(cursor.getColumnIndexOrThrow("activityDesc")).trim());
                        // The item's activity status is filled from the photoCapture column.
                        activityItem.setActivityStatus(cursor.getString(cursor.getColumnIndexOrThrow("photoCapture")).trim());
                        activityItem.setIsQuestionMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isQuestionMandatory")).trim());
                        // channelCode, customerCode and isImageMandatory are not trimmed, so null
                        // column values pass through unchanged.
                        activityItem.setChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
                        activityItem.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                        activityItem.setIsImageMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isImageMandatory")));
                        trackerQuestions.add(activityItem);
                    } while (cursor.moveToNext());
                }
            } finally {
                closeCursor(cursor);
            }
        }catch (Exception e){
            SalesHelper.getInstance().logDebug("ActivityTrackerHelper", "getAllTrackerQuestion: " + e.getMessage());
        }

        return trackerQuestions;
    }

    /**
     * Loads every answer-key row for one activity description. All five columns are trimmed, so
     * none of them may be null.
     */
    public List<ActivityInfo> getAnswerKeys(ProductDbHelper databaseHelper, String activityDesc){
        Cursor cursor = null;
        List<ActivityInfo> activityInfos = new ArrayList<>();
        try {
            cursor = databaseHelper.getDatabase().rawQuery(" SELECT * from m_activity_tracker_answer_key where activityDesc=?",new String[]{ activityDesc});
            if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                do {
                    ActivityInfo activityInfo = new ActivityInfo();
                    activityInfo.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                    activityInfo.setActivityDesc(cursor.getString(cursor.getColumnIndexOrThrow("activityDesc")).trim());
                    activityInfo.setActivityType(cursor.getString(cursor.getColumnIndexOrThrow("activityType")).trim());
                    activityInfo.setActivityTypeCode(cursor.getString(cursor.getColumnIndexOrThrow("activityTypeCode")).trim());
                    activityInfo.setActivityTypeValue(cursor.getString(cursor.getColumnIndexOrThrow("activityTypeValue")).trim());
                    activityInfos.add(activityInfo);
                } while (cursor.moveToNext());
            }

        } finally {
            closeCursor(cursor);
        }

        return activityInfos;
    }
    /**
     * Returns a two-element array {answer, photo}. Both entries stay null when no row matches. The
     * match uses customer, question description and question code only, without route or salesman.
     */
    String[] getAnswerAndPhoto(ProductDbHelper databaseHelper, String customerCode, String itemName, String questionCode) {
        Cursor cursor = null;
        String[] answerAndPhoto = new String[2];

        cursor = databaseHelper.getDatabase().rawQuery("SELECT answer,photo from t_activity_tracker_answered where  customerCode = ? AND questionDescription = ? AND questionCode = ? ",new String[]{customerCode,itemName,questionCode});
        if( cursor != null && cursor.getCount() > 0) {
            // The break makes this loop run at most once, so only the first matching row is read.
            while( cursor.moveToFirst()){
                answerAndPhoto[0] = cursor.getString(cursor.getColumnIndexOrThrow("answer"));
                answerAndPhoto[1] = cursor.getString(cursor.getColumnIndexOrThrow("photo"));
                break;
            }
        }

        if(cursor != null) {
            cursor.close();
        }

        // Called only after the cursor has been closed, and on every path that returns normally.
        databaseHelper.releaseDatabase();

        return answerAndPhoto;
    }

    /**
     * tableName is concatenated into the SQL, so it must be a real table name. GROUP BY removes
     * duplicates and ORDER BY sorts the result; stored values "B", "A", "B" come back as ["A",
     * "B"].
     */
    public List<String> getFormDescriptions(ProductDbHelper databaseHelper, String tableName){
        List<String> formDescs = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT formDesc FROM " +tableName+ " GROUP BY formDesc ORDER BY formDesc ASC";
            cursor = databaseHelper.getDatabase().rawQuery(query, null);

            if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                do {
                    formDescs.add(cursor.getString(cursor.getColumnIndexOrThrow("formDesc")).trim());
                } while (cursor.moveToNext());
            }

        } finally {
            closeCursor(cursor);
        }

        return formDescs;
    }

    /**
     * Returns the trimmed formDesc equal to formName, or "" when there is none. DISTINCT leaves at
     * most one row, so the loop sets formDesc at most once.
     */
    public String getFormDesc(ProductDbHelper databaseHelper, String tableName, String formName){
        Cursor cursor = null;
        String formDesc = "";
        try {
            String query = "SELECT DISTINCT formDesc FROM " +tableName+ " WHERE formDesc=?";
            // String.valueOf turns a null formName into the text "null", which is then matched
            // literally.
            cursor = databaseHelper.getDatabase().rawQuery(query, new String[]{String.valueOf(formName)});

            if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                do {
                    formDesc = cursor.getString(cursor.getColumnIndexOrThrow("formDesc")).trim();
                } while (cursor.moveToNext());
            }

        } finally {
            closeCursor(cursor);
        }

        return formDesc;
    }
    /**
     * The first element is always a synthetic header item with blank id, description and status,
     * marked as completed. Question rows follow it. An empty headerName skips the query and
     * returns just the header. A null headerName throws at isEmpty.
     */
    public List<ActivityItem> getQuestionsWithHeader(ProductDbHelper databaseHelper, String headerName){
        List<ActivityItem> questionsWithHeader = new ArrayList<>();
        ActivityItem header = new ActivityItem();
        header.setId("");
        header.setActivityDesc("");
        header.setActivityStatus("");
        header.setHeader(true);
        header.setHeaderName(headerName);
        header.setQuestionCompleted(true);
        questionsWithHeader.add(header);

        Cursor cursor = null;
        try {
            if(!headerName.isEmpty()){
                String query = ActivityTrackerQueries.buildQuestionsQuery(headerName);
                // The built query takes headerName as its single bind argument.
                cursor = databaseHelper.getDatabase().rawQuery(query, new String[]{headerName});
            }

            if( cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                do {
                    ActivityItem activityItem = new ActivityItem();
                    activityItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")).trim());
                    activityItem.setActivityDesc(cursor.getString(cursor.getColumnIndexOrThrow("activityDesc")).trim());
                    activityItem.setActivityStatus(cursor.getString(cursor.getColumnIndexOrThrow("photoCapture")).trim());
                    activityItem.setLength(cursor.getInt(cursor.getColumnIndexOrThrow("length")));
                    activityItem.setIsQuestionMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isQuestionMandatory")).trim());
                    activityItem.setHeader(false);
                    activityItem.setHeaderName(headerName);

                    questionsWithHeader.add(activityItem);
                } while (cursor.moveToNext());
            }

        } finally {
            closeCursor(cursor);
        }

        return questionsWithHeader;
    }

    /**
     * Inserts all items through one compiled statement inside a single transaction. Parameter 1 is
     * never bound, so clearBindings leaves it NULL for every row. Android's bindString rejects
     * null values, so every getter must return non-null.
     */
    void insertCreators(ProductDbHelper databaseHelper, List<CreatorItem> creatorItems){
        SQLiteStatement sqLiteStatement = databaseHelper.getDatabase().compileStatement("INSERT INTO t_activity_creator VALUES (?,?,?,?,?,?,?,?,?);");
        databaseHelper.getDatabase().beginTransaction();

        for (int i = 0; i < creatorItems.size(); i++) {
            sqLiteStatement.clearBindings();
            sqLiteStatement.bindString(2, creatorItems.get(i).getQuestionText());
            sqLiteStatement.bindString(3, creatorItems.get(i).getAnsType());
            sqLiteStatement.bindString(4, creatorItems.get(i).getAns());
            sqLiteStatement.bindString(5, creatorItems.get(i).getImgType());
            sqLiteStatement.bindString(6, creatorItems.get(i).getCreatorCode());
            sqLiteStatement.bindString(7, creatorItems.get(i).getChannelCode());
            sqLiteStatement.bindString(8, creatorItems.get(i).getClassCode());
            sqLiteStatement.bindString(9, creatorItems.get(i).getSubChannelCode());
            sqLiteStatement.execute();
        }

        // Marking the transaction successful before endTransaction commits the inserts; without
        // this call, endTransaction rolls them all back.
        databaseHelper.getDatabase().setTransactionSuccessful();
        databaseHelper.getDatabase().endTransaction();
    }
    /**
     * The distributor and salesman codes come from preferences rather than from the parameters.
     * The rows are written one by one with no enclosing transaction. customerItem must be non-null
     * whenever any question has answers.
     */
    public void saveAnswers(ProductDbHelper databaseHelper, String customerCode,String routeCode, CustomerRecord customerItem, List<ActivityItem> questions, double myLatitude, double myLongitude, String action) {
        PreferenceManager prefManager = PreferenceManager.getInstance();
        String distrCode = prefManager.getString("PREF_DISTRCODE");
        String salesManCode = prefManager.getString("PREF_SALESMANCODE");
        // One random UUID is shared by every row written in this call, grouping them as a single
        // survey response.
        String surveyResponseCode = UUID.randomUUID().toString();

        for (int i = 0;i<questions.size(); i++){
            String questionId = questions.get(i).getId();
            // The delete runs before the empty check, so clearing a question's answers also
            // removes its previously saved row.
            deleteAnswered(databaseHelper, distrCode ,salesManCode , routeCode, customerCode,questionId);
            if(!questions.get(i).getAnsweredList().isEmpty()) {
                ContentValues cVal1 = new ContentValues();
                cVal1.put("distrCode",distrCode);
                cVal1.put("salesmanCode",salesManCode);
                cVal1.put("routeCode",routeCode);
                cVal1.put("customerCode",customerCode);
                cVal1.put("questionCode", questionId);
                cVal1.put("questionDescription", questions.get(i).getActivityDesc());
                // Multiple answers are stored comma-joined; ["Yes", "No"] becomes "Yes,No".
                cVal1.put("answer", TextUtils.join(",",questions.get(i).getAnsweredList()));
                // New rows are stored with upload set to "N".
                cVal1.put("upload", "N");
                cVal1.put("latitude", String.valueOf(myLatitude));
                cVal1.put("longitude", String.valueOf(myLongitude));
                cVal1.put("surveyResponceCode", surveyResponseCode);
                cVal1.put("photo", questions.get(i).getImage());
                cVal1.put("surveyDt", DateUtils.getCurrentDateTime());
                cVal1.put("typeParameter","N");
                cVal1.put("screenName",action);
                // The distance is computed from the current coordinates and the customer record.
                cVal1.put("distance", AppUtils.getInstance().getRetailerDistance(myLatitude, myLongitude, customerItem));

                cVal1.put("cmpCustomerCode",customerItem.getCmpCustomerCode());
                cVal1.put("customerName",customerItem.getCustomerName());
                cVal1.put("routeName",customerItem.getRouteName());
                cVal1.put("distrSalesmanName",customerItem.getDstrSalesmanName());

                databaseHelper.getDatabase().insert("t_activity_tracker_answered", null, cVal1);
            }
        }
    }
    /**
     * Returns true when at least one configuration row has this screen name and checked stored as
     * the text "true". releaseDatabase is called only on the false path.
     */
    public boolean isScreenConfigured(ProductDbHelper databaseHelper, String stringExtra) {
        Cursor cursor = databaseHelper.getDatabase().rawQuery("SELECT * FROM c_ScreenConfiguration WHERE screenName=? and checked=?", new String[]{stringExtra,"true"});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        databaseHelper.releaseDatabase();
        return false;
    }
}
