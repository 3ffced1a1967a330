package unnamed;

import android.content.Context;
import android.os.Environment;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Writes order reports as PDF files in the app's external documents folder: one distributor's
 * order lines, or every order line of a salesman grouped by distributor. Each line shows the
 * retailer, product, quantity, price (PTR or selling price), discount when primary discount is
 * on, tax when VAT is on, and the net amount.
 */
public final class ReportFileBuilder {

    private static final String TAG = ReportFileBuilder.class.getSimpleName();
    private static final int MARGIN = 36;
    private static final int LINE_HEIGHT = 16;

    private final Document document = new Document(PageSize.A4, MARGIN, MARGIN, MARGIN, MARGIN);
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final Font textFont = new Font(Font.HELVETICA, 10f);
    private final Font boldFont = new Font(Font.HELVETICA, 11f, Font.BOLD);
    private float spacing;

    private ReportFileBuilder() {
    }

    /**
     * Returns a new builder; each builder writes one file.
     */
    public static ReportFileBuilder builder() {
        return new ReportFileBuilder();
    }

    /**
     * Writes one distributor's orders: the header from item and the order lines from lines.
     *
     * @return the file written, or null when it could not be written
     */
    public File generateForItem(Context context, String title, List<OrderProduct> lines, OrderProduct item,
                                boolean isPTR, boolean primaryDiscount, boolean vat) {
        start(title);
        writeOrder(item, lines, isPTR, primaryDiscount, vat);
        return finish(context, title + "_" + item.getDistrCode());
    }

    /**
     * Writes every distributor in items, each followed by its order lines from linesByOrder
     * (looked up with the key at the same position in keys), and the salesman's total at the end.
     *
     * @return the file written, or null when it could not be written
     */
    public File generateForGroups(Context context, String title, String salesmanCode,
                                  Map<String, List<OrderProduct>> linesByOrder, List<String> keys,
                                  List<OrderProduct> items, boolean isPTR, boolean primaryDiscount, boolean vat) {
        start(title);
        writeLine(boldFont, "Salesman: " + salesmanCode);
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            total = total.add(writeOrder(items.get(i), linesByOrder.get(keys.get(i)), isPTR, primaryDiscount, vat));
        }
        writeLine(boldFont, "Total: " + format(total));
        return finish(context, title + "_" + salesmanCode);
    }

    private BigDecimal writeOrder(OrderProduct order, List<OrderProduct> lines, boolean isPTR,
                                  boolean primaryDiscount, boolean vat) {
        spacing = LINE_HEIGHT / 2f;
        writeLine(boldFont, order.getRetailerName() + "  " + order.getDistrCode());
        StringBuilder header = new StringBuilder("Retailer | Product | Qty | ").append(isPTR ? "PTR" : "Price");
        if (primaryDiscount) {
            header.append(" | Disc");
        }
        if (vat) {
            header.append(" | Tax");
        }
        writeLine(boldFont, header.append(" | Net").toString());
        BigDecimal orderTotal = BigDecimal.ZERO;
        if (lines != null) {
            for (OrderProduct line : lines) {
                BigDecimal net = line.getNetAmount() == null ? BigDecimal.ZERO : line.getNetAmount();
                StringBuilder row = new StringBuilder(line.getRetailerName()).append(" | ")
                        .append(line.getProdName()).append(" | ")
                        .append(line.getQuantity()).append(" | ")
                        .append(format(isPTR ? line.getPurchasePrice() : (line.getSellPrice() == null ? 0d : line.getSellPrice())));
                if (primaryDiscount) {
                    row.append(" | ").append(format(line.getDicountAmt() == null ? BigDecimal.ZERO : line.getDicountAmt()));
                }
                if (vat) {
                    row.append(" | ").append(format(line.getTax()));
                }
                writeLine(textFont, row.append(" | ").append(format(net)).toString());
                orderTotal = orderTotal.add(net);
            }
        }
        writeLine(boldFont, "Order value: " + format(orderTotal));
        return orderTotal;
    }

    private void start(String title) {
        PdfWriter.getInstance(document, buffer);
        document.open();
        writeLine(boldFont, title);
    }

    private void writeLine(Font font, String text) {
        Paragraph line = new Paragraph(LINE_HEIGHT, text, font);
        line.setSpacingBefore(spacing);
        spacing = 0f;
        document.add(line);
    }

    private File finish(Context context, String name) {
        document.close();
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                name.replaceAll("[^A-Za-z0-9_-]", "_") + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            buffer.writeTo(out);
            return file;
        } catch (IOException e) {
            SalesHelper.getInstance().logException(TAG, "finish: " + e.getMessage(), e);
            return null;
        }
    }

    private static String format(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    private static String format(BigDecimal value) {
        return format(value.doubleValue());
    }
}
