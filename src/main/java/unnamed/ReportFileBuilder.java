package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Writes order reports as PDF files in the app's external documents folder: one order with its
 * lines, or every order of a salesman grouped by order. Each line shows the product, quantity,
 * price (PTR or selling price), discount when primary discount is on, tax when VAT is on, and the
 * net amount.
 */
public final class ReportFileBuilder {

    private static final String TAG = ReportFileBuilder.class.getSimpleName();
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 36;
    private static final int LINE_HEIGHT = 16;

    private PdfDocument document;
    private PdfDocument.Page page;
    private Canvas canvas;
    private int pageNumber;
    private int y;
    private final Paint textPaint = new Paint();
    private final Paint boldPaint = new Paint();

    private ReportFileBuilder() {
        textPaint.setTextSize(10f);
        boldPaint.setTextSize(11f);
        boldPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    /**
     * Returns a new builder; each builder writes one file.
     */
    public static ReportFileBuilder builder() {
        return new ReportFileBuilder();
    }

    /**
     * Writes one order: its header from item and its lines from lines.
     *
     * @return the file written, or null when it could not be written
     */
    public File generateForItem(Context context, String title, List<OrderProduct> lines, OrderProduct item,
                                boolean isPTR, boolean primaryDiscount, boolean vat) {
        start(title);
        writeOrder(item, lines, isPTR, primaryDiscount, vat);
        return finish(context, title + "_" + item.getOrderNo());
    }

    /**
     * Writes every order in items, each followed by its lines from linesByOrder (looked up with
     * the key at the same position in keys), and the salesman's total at the end.
     *
     * @return the file written, or null when it could not be written
     */
    public File generateForGroups(Context context, String title, String salesmanCode,
                                  Map<String, List<OrderProduct>> linesByOrder, List<String> keys,
                                  List<OrderProduct> items, boolean isPTR, boolean primaryDiscount, boolean vat) {
        start(title);
        writeLine(boldPaint, "Salesman: " + salesmanCode);
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            total = total.add(writeOrder(items.get(i), linesByOrder.get(keys.get(i)), isPTR, primaryDiscount, vat));
        }
        writeLine(boldPaint, "Total: " + format(total));
        return finish(context, title + "_" + salesmanCode);
    }

    private BigDecimal writeOrder(OrderProduct order, List<OrderProduct> lines, boolean isPTR,
                                  boolean primaryDiscount, boolean vat) {
        y += LINE_HEIGHT / 2;
        writeLine(boldPaint, order.getRetailerName() + "  " + order.getOrderNo() + "  " + order.getOrderDate());
        StringBuilder header = new StringBuilder("Product | Qty | ").append(isPTR ? "PTR" : "Price");
        if (primaryDiscount) {
            header.append(" | Disc");
        }
        if (vat) {
            header.append(" | Tax");
        }
        writeLine(boldPaint, header.append(" | Net").toString());
        BigDecimal orderTotal = BigDecimal.ZERO;
        if (lines != null) {
            for (OrderProduct line : lines) {
                BigDecimal net = line.getNetAmount() == null ? BigDecimal.ZERO : line.getNetAmount();
                StringBuilder row = new StringBuilder(line.getProdName()).append(" | ")
                        .append(line.getQuantity()).append(" | ")
                        .append(format(isPTR ? line.getPurchasePrice() : (line.getSellPrice() == null ? 0d : line.getSellPrice())));
                if (primaryDiscount) {
                    row.append(" | ").append(format(line.getDicountAmt() == null ? BigDecimal.ZERO : line.getDicountAmt()));
                }
                if (vat) {
                    row.append(" | ").append(format(line.getTax()));
                }
                writeLine(textPaint, row.append(" | ").append(format(net)).toString());
                orderTotal = orderTotal.add(net);
            }
        }
        writeLine(boldPaint, "Order value: " + format(orderTotal));
        return orderTotal;
    }

    private void start(String title) {
        document = new PdfDocument();
        pageNumber = 0;
        newPage();
        writeLine(boldPaint, title);
    }

    private void newPage() {
        if (page != null) {
            document.finishPage(page);
        }
        pageNumber++;
        page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create());
        canvas = page.getCanvas();
        y = MARGIN;
    }

    private void writeLine(Paint paint, String text) {
        if (y + LINE_HEIGHT > PAGE_HEIGHT - MARGIN) {
            newPage();
        }
        y += LINE_HEIGHT;
        canvas.drawText(text, MARGIN, y, paint);
    }

    private File finish(Context context, String name) {
        document.finishPage(page);
        page = null;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                name.replaceAll("[^A-Za-z0-9_-]", "_") + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            return file;
        } catch (IOException e) {
            SalesHelper.getInstance().logException(TAG, "finish: " + e.getMessage(), e);
            return null;
        } finally {
            document.close();
        }
    }

    private static String format(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    private static String format(BigDecimal value) {
        return format(value.doubleValue());
    }
}
