/*
 * Exports report data as an XLS workbook or a PDF and shares the result. exportReport lays out one
 * POI sheet: optional parameter key/value pairs, then a header row, then one row per JSON object
 * with each column looked up by key. It then either writes the sheet to a file made by the
 * ReportExporter or passes the exporter's HTML rendering to PdfGenerator. buildHtmlTable turns a
 * sheet into an HTML table, createExportFile prepares a target file, and shareFile sends a file
 * through an ACTION_SEND intent. exportReport shows a progress dialog at the start; the XLS branch
 * or onExportReady dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.lantalio.productsfa.util.ReportExporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public final class ExportUtils {
    /**
     * headerTitles and dataType are matched by position: headerTitles[i] fills header column i and
     * dataType[i] is the JSON key read for data column i, so both arrays need the same order.
     * reportParams keys and values are cast to String, so both must be Strings. rowParamCount is
     * how many parameter pairs share one row.
     */
    public static void exportReport(ReportExporter reportExporter, BaseActivity activity, String[] headerTitles, String[] dataType, JsonArray reportRows, HashMap reportParams, String reportName, String suffixName, int rowParamCount, ReportExporter.ReportFormat reportFormat, ExportListener.Callback excelExportListener) {
        AppUtils.getInstance().showProgressDialog(activity, activity.getString(R.string.loading));
        // try-with-resources closes the workbook on every exit from this block, including the
        // early return when the XLS file can't be created.
        try (Workbook wb = new HSSFWorkbook()) {
            Sheet excelSheet = wb.createSheet(reportName);
            int currentRowIndex = 0;
            Row currentRow;
            // report parameters as key/value pairs, rowParamCount pairs per row, followed by an empty row
            if (!reportParams.isEmpty() && !reportParams.keySet().isEmpty()) {
                Set keySet = reportParams.keySet();
                int colIndex = 0;
                int rowItemIndex = 0;
                currentRow = excelSheet.createRow(currentRowIndex);
                Iterator iterator = keySet.iterator();

                while (iterator.hasNext()) {
                    String param = (String) iterator.next();
                    if (reportParams.containsKey(param)) {
                        int ParamRow_Max_Count = rowParamCount;
                        // Starts a new row once rowParamCount pairs are on the current one. With
                        // rowParamCount 2 and keys A, B, C: A and its value go in columns 0-1, B
                        // and its value in columns 3-4, and C starts row 1 at column 0.
                        if (rowItemIndex == ParamRow_Max_Count) {
                            ++currentRowIndex;
                            currentRow = excelSheet.createRow(currentRowIndex);
                            colIndex = 0;
                            rowItemIndex = 0;
                        }

                        // Each pair after the first on a row moves one column further right, which
                        // leaves a gap column between pairs (column 2 in the example above).
                        if (colIndex != 0) {
                            ++colIndex;
                            currentRow.createCell(colIndex).setCellValue("");
                        }

                        currentRow.createCell(colIndex).setCellValue(param);
                        ++colIndex;
                        currentRow.createCell(colIndex).setCellValue((String) reportParams.get(param));
                        ++colIndex;
                        ++rowItemIndex;
                    }
                }

                // Adds one empty spacer row after the parameter block. If the parameters used rows
                // 0-1, the spacer is row 2 and the header lands on row 3.
                ++currentRowIndex;
                excelSheet.createRow(currentRowIndex);
                ++currentRowIndex;
            }

            // The post-increment leaves currentRowIndex on the first data row. Without parameters,
            // the header is row 0 and data starts at row 1.
            currentRow = excelSheet.createRow(currentRowIndex++);
            int column = 0;

            int index;
            for (index = 0; index < headerTitles.length; ++index) {
                String titleHeader = headerTitles[index];
                currentRow.createCell(column++).setCellValue(titleHeader);
            }

            // Widths are in 1/256 of a character. Each pass sets column 0 to 4000 and then column
            // index to 6000. After the loop, column 0 is 4000 (about 15 characters) and columns
            // 1-122 are 6000 (about 23 characters).
            for (index = 0; index < 123; ++index) {
                excelSheet.setColumnWidth(0, 4000);
                excelSheet.setColumnWidth(index, 6000);
            }

            for (index = 0; index < reportRows.size(); ++index) {
                // Elements that are not JSON objects are skipped. Because the row number is index
                // + currentRowIndex, their sheet rows stay unused instead of later rows moving up.
                JsonObject mReportObject = reportRows.get(index).isJsonObject() ? reportRows.get(index).getAsJsonObject() : null;
                if (mReportObject != null) {
                    Row resourceRow = excelSheet.createRow(index + currentRowIndex);
                    int columnIndex = 0;
                    String[] columnKeys = dataType;
                    int columnCount = dataType.length;

                    for (int keyIndex = 0; keyIndex < columnCount; ++keyIndex) {
                        String headerVal = columnKeys[keyIndex];
                        Cell cullExcelCell = resourceRow.createCell(columnIndex);

                        try {
                            // A null or empty key leaves the created cell without a value.
                            if (headerVal != null && !TextUtils.isEmpty(headerVal)) {
                                // A missing key, or a value that reads as an empty string, gets "
                                // - ". A value that can't be read as a string, such as JSON null
                                // or a nested object, throws and the catch below writes the same "
                                // - ".
                                if (mReportObject.has(headerVal) && mReportObject.get(headerVal).getAsString() != null && !TextUtils.isEmpty(mReportObject.get(headerVal).getAsString())) {
                                    cullExcelCell.setCellValue(mReportObject.get(headerVal).getAsString());
                                } else {
                                    cullExcelCell.setCellValue(" - ");
                                }
                            }
                        } catch (Exception ex) {
                            cullExcelCell.setCellValue(" - ");
                            SalesHelper.getInstance().logVerbose("TAG", "generateXlsFile : " + ex.getMessage());
                        }

                        ++columnIndex;
                    }
                }
            }

            // For PDF, the HTML that the exporter's buildHtmlTable returns for this sheet goes to
            // PdfGenerator. Its callback dismisses the dialog and notifies the listener through
            // onExportReady. For any format other than PDF or XLS, this method writes no file and
            // dismisses no dialog.
            if (reportFormat == ReportExporter.ReportFormat.PDF) {
                String reportName_pdf;

                String fileName_pdf = reportExporter.buildHtmlTable(wb, reportName);
                // The file name is suffixName, then the current epoch milliseconds, then the
                // extension, e.g. "Beat_" at 123 ms gives "Beat_123.pdf".
                reportName_pdf = suffixName + System.currentTimeMillis() + ".pdf";
                PdfGenerator.getInstance().generate(activity, fileName_pdf, reportName_pdf, (file) -> {
                    onExportReady(excelExportListener, file);
                });

            } else if (reportFormat == ReportExporter.ReportFormat.XLS) {
                String reportName_xls = suffixName + System.currentTimeMillis() + ".xls";

                File mFile = null;

                try {
                    mFile = reportExporter.createReportFile(activity, reportName_xls);
                } catch (IOException ex) {
                    Log.e("TAG", "EXP : " + ex);
                    // If the file can't be created, the dialog is dismissed and the method returns
                    // without calling the listener.
                    AppUtils.getInstance().dismissProgressDialog();
                    return;
                }

                // The listener receives mFile after a successful write and also after a write
                // IOException, so only the log shows which happened.
                try (FileOutputStream fos = new FileOutputStream(mFile.getPath())) {
                    wb.write(fos);
                    wb.close();
                    fos.close();
                    excelExportListener.onExported(mFile);

                } catch (IOException ex) {
                    Log.e("TAG", "EXP : " + ex);
                    excelExportListener.onExported(mFile);
                }
                // Runs after either outcome of the write.
                AppUtils.getInstance().dismissProgressDialog();
            }
        } catch (IOException ex) {
            Log.e("TAG", "EXP : " + ex);
        }

    }

    /**
     * Creates an empty file in the app's external DCIM files directory and returns it, first
     * removing any file or directory already at that path. Characters other than letters, digits,
     * '.', '_' and '&' are stripped from the name, e.g. "Beat Report-1.xls" becomes
     * "BeatReport1.xls".
     */
    public static File createExportFile(ReportExporter reportExporter, Activity activity, String fileName) throws IOException {
        CharSequence timeStamp = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        File dcimDir = new File(String.valueOf(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)));
        File exportFile = new File(dcimDir, fileName.replaceAll("[^a-zA-Z0-9._&]", ""));
        if (!exportFile.exists()) {
            exportFile.mkdir();
        }
        if (!exportFile.exists()) {
            exportFile.createNewFile();
        } else {
            FileUtils.forceDelete(exportFile);
            exportFile.createNewFile();
        }

        return exportFile;
    }

    public static String getMimeType(ReportExporter reportExporter, String url) {
        try {
            String nameNormalize = MimeTypeMap.getFileExtensionFromUrl(url);
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(nameNormalize);
        } catch (Exception ex) {
            return "*/*";
        }
    }

    public static void shareFile(ReportExporter reportExporter, Context context, File excel) {
        try {
            Uri fileUri = null;
            // From Android N, a content URI from the FileProvider with this authority is used,
            // because file URIs can't be passed to other apps there. Older versions use a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(context, "com.lantalio.productsfa.avl.fileprovider", excel);
            } else {
                fileUri = Uri.fromFile(excel);
            }
            Intent share = new Intent();
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // temp permission for receiving app to access this file
            share.setAction(Intent.ACTION_SEND);
            // The MIME type comes from the exporter's getMimeType applied to the file name.
            share.setTypeAndNormalize(reportExporter.getMimeType(excel.getName()));
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            // From Android R the send intent is started directly; earlier versions wrap it in a
            // chooser titled with share_excel. Any failure, including no app to handle the intent,
            // is logged and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.startActivity(share);
            } else {
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share_excel)));
            }
        } catch (Exception ex) {
            Log.e("TAG", "onShareClick: " + ex.getMessage(), ex);
        }
    }

    /**
     * A sheet named ReportName must exist in wb. Only rows and cells present in the sheet are
     * visited, so unset columns produce no <td>: the parameter gap column adds nothing, and the
     * empty spacer row becomes an empty <tr></tr>.
     */
    public static String buildHtmlTable(ReportExporter reportExporter, Workbook wb, String ReportName) {

        StringBuilder builder = new StringBuilder("");

        builder.append("<!DOCTYPE html>");
        builder.append("<html>");
        builder.append("<head><meta charset=\"UTF-8\">");
        builder.append("<style>table, th, td {border: 1px solid lightgray;padding: 6px;border-collapse: collapse;}</style>");
        builder.append("</head>");
        builder.append("<body>");
        builder.append("<div>");
        builder.append("<table>");

        Sheet sheet = wb.getSheet(ReportName);
        for (Row r : sheet) {
            builder.append("<tr>");
            for (Cell c : (Iterable<Cell>) r) {
                // An exception from a single cell is swallowed, so the rest of the table is still
                // built.
                try {
                    // Forcing each cell to STRING type lets getStringCellValue read cells of any
                    // type. This changes the cells in the workbook itself.
                    c.setCellType(CellType.STRING);
                    builder.append("<td>");

                    String value = c.getStringCellValue();
                    if (value == null) value = "";
                    // htmlEncode escapes characters such as < and &, so cell text can't break the
                    // markup.
                    builder.append(TextUtils.htmlEncode(value));

                    builder.append("</td>");
                } catch (Exception ex) {
                }
            }
            builder.append("</tr>");
        }

        builder.append("</table>");
        builder.append("</div>");
        builder.append("</body>");
        builder.append("</html>");

        return builder.toString();

    }

    /**
     * Dismisses the dialog before notifying the listener. exportReport uses it as the PDF
     * completion callback.
     */
    public static void onExportReady(ExportListener.Callback excelExportListener, File mFile) {
        AppUtils.getInstance().dismissProgressDialog();
        excelExportListener.onExported(mFile);
    }


}
