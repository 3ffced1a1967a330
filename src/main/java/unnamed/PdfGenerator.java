package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes report HTML to a PDF file of A4 pages.
 */
public final class PdfGenerator {

    private static final String TAG = "PdfGenerator";
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 24;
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
     * Lays the HTML text out over as many pages as it needs and writes them to fileName in the
     * app's DCIM files folder.
     */
    public void generate(Context context, String html, String fileName, Callback callback) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(9f);
        int width = PAGE_WIDTH - 2 * MARGIN;
        CharSequence text = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        int pageBody = PAGE_HEIGHT - 2 * MARGIN;
        PdfDocument document = new PdfDocument();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), fileName);
        try {
            int top = 0;
            int pageNumber = 1;
            do {
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber++).create());
                Canvas canvas = page.getCanvas();
                canvas.translate(MARGIN, MARGIN - top);
                canvas.clipRect(0, top, width, top + pageBody);
                layout.draw(canvas);
                document.finishPage(page);
                top += pageBody;
            } while (top < layout.getHeight());
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
        } catch (IOException e) {
            SalesHelper.getInstance().logException(TAG, "generate: " + e.getMessage(), e);
            file = null;
        } finally {
            document.close();
        }
        callback.onGenerated(file);
    }
}
