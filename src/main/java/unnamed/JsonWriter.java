package unnamed;

import java.io.IOException;

/**
 * Each method returns the writer so that calls can be chained.
 */
public interface JsonWriter {

    /**
     * With string value.
     *
     * @param value the value.
     * @return this writer.
     * @throws IOException the ioexception.
     */
    JsonWriter withStringValue(String value) throws IOException;

    /**
     * With boolean value.
     *
     * @param value the value.
     * @return this writer.
     * @throws IOException the ioexception.
     */
    JsonWriter withBooleanValue(boolean value) throws IOException;
}
