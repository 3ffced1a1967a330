package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.Html;

import com.lantalio.productsfa.support.SalesHelper;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes report HTML to a PDF file of A4 pages.
 */
public final class PdfGenerator {

    private static final String TAG = "PdfGenerator";
    private static final int MARGIN = 24;
    private static final Pattern ROW = Pattern.compile("<tr>(.*?)</tr>", Pattern.DOTALL);
    private static final Pattern CELL = Pattern.compile("<td>(.*?)</td>", Pattern.DOTALL);
    private static final PdfGenerator INSTANCE = new PdfGenerator();

    /**
     * Told the written PDF file, or null when it could not be written.
     */
    public interface Callback {
        void onGenerated(File file);
    }

    private PdfGenerator() {
    }

    /**
     * @return the one generator
     */
    public static PdfGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Writes each row of the HTML table as a line of its cells over as many pages as it needs,
     * to fileName in the app's DCIM files folder.
     */
    public void generate(Context context, String html, String fileName, Callback callback) {
        Font font = new Font(Font.HELVETICA, 9f);
        Document document = new Document(PageSize.A4, MARGIN, MARGIN, MARGIN, MARGIN);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            PdfWriter.getInstance(document, out);
            document.open();
            Matcher row = ROW.matcher(html == null ? "" : html);
            while (row.find()) {
                StringBuilder line = new StringBuilder();
                String separator = "";
                Matcher cell = CELL.matcher(row.group(1));
                while (cell.find()) {
                    line.append(separator).append(Html.fromHtml(cell.group(1), Html.FROM_HTML_MODE_COMPACT));
                    separator = " | ";
                }
                document.add(new Paragraph(line.toString(), font));
            }
            document.close();
        } catch (IOException e) {
            SalesHelper.getInstance().logException(TAG, "generate: " + e.getMessage(), e);
            file = null;
        }
        callback.onGenerated(file);
    }
}
