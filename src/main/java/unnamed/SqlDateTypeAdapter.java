/*
 * Converts java.sql.Date to and from JSON text in the pattern "MMM d, yyyy"; FACTORY hands out the
 * adapter only for that raw type and returns null for every other type. JSON null reads as null,
 * and a null date writes null.
 */
package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so both methods are synchronized; it uses the default
     * locale and time zone, and the pattern keeps no time of day.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public synchronized void write(JsonWriter2 jsonWriter, java.sql.Date date) throws IOException {
        jsonWriter.value(date == null ? null : this.dateFormat.format((Date) date));
    }

    @Override
    public synchronized java.sql.Date read(JsonReader2 jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            long time = this.dateFormat.parse(jsonReader.nextString()).getTime();
            return new java.sql.Date(time);
        } catch (ParseException e) {
            throw new WrappedException(e);
        }
    }
}
