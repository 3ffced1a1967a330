package com.lantalio.productsfa.print;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the Bluetooth receipt printer at the far end of the socket that
 * {@link BTWrapperActivity} connects: it reads every byte the app sends and keeps it as the
 * printed receipt.
 */
public class ReceiptPrinter {

    private final ByteArrayOutputStream paper = new ByteArrayOutputStream();

    /**
     * Reads what arrives on {@code in} until {@code expected} bytes have come or the stream ends.
     */
    public void receive(InputStream in, int expected) throws IOException {
        byte[] buffer = new byte[1024];
        while (paper.size() < expected) {
            int read = in.read(buffer, 0, Math.min(buffer.length, expected - paper.size()));
            if (read < 0) {
                break;
            }
            synchronized (paper) {
                paper.write(buffer, 0, read);
            }
        }
    }

    /**
     * The text printed so far.
     */
    public String getPrintedText() {
        synchronized (paper) {
            return new String(paper.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
