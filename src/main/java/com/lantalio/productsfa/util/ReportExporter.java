/*
 * Declares what a report exporter offers. It exports columns and parameters with a title, subtitle
 * and color in one ReportFormat and reports through an ExportListener callback. It also turns a
 * POI Workbook into an HTML string, gives a MIME type, creates a report File and shares a File.
 */
package com.lantalio.productsfa.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import unnamed.BaseActivity;
import org.apache.poi.ss.usermodel.Workbook;
import unnamed.ExportListener;
import com.google.gson.JsonArray;

public interface ReportExporter {
    enum ReportFormat {XLS, PDF}

    void exportReport(BaseActivity activity, String[] viewIds, String[] columnNames,
                      JsonArray columns, HashMap<String, String> params, String title,
                      String subTitle, int color, ReportFormat format, ExportListener.Callback callback);

    String buildHtmlTable(Workbook params, String title);

    String getMimeType(String title);

    File createReportFile(Activity activity, String fileName) throws IOException;

    void shareFile(Context context, File file);
}
