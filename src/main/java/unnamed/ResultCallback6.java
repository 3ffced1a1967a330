/*
 * Callback that receives a PdfWriter and a WriteResult together.
 */
package unnamed;

public interface ResultCallback6 {

    void onResult(PdfWriter writer, WriteResult result);
}
