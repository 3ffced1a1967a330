/*
 * Holds a wait time in milliseconds, made either directly from a number or by reading the
 * "nextRequestWaitMillis" field of a JSON object.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class NextRequestWait
{
    public abstract long getWaitMillis();

    static NextRequestWait fromMillis(long waitMillis) {
        return new MillisDelay(waitMillis);
    }

    /**
     * Reads a JSON response's contents and closes the reader.
     */
    public static NextRequestWait parseFrom(Reader reader) throws IOException
    {
        JsonReader jsonReader = new JsonReader(reader);
        try
        {
            jsonReader.beginObject();
            while(jsonReader.hasNext())
            {
                String name = jsonReader.nextName();
                if(name.equals("nextRequestWaitMillis"))
                {
                    // The field may arrive as a quoted string or as a number; a string such as
                    // "1500" goes through Long.parseLong, which throws NumberFormatException on
                    // non-digit text.
                    if(jsonReader.peek() == JsonToken.STRING)
                    {
                        return fromMillis(Long.parseLong(jsonReader.nextString()));
                    }
                    else
                    {
                        return fromMillis(jsonReader.nextLong());
                    }
                }
                else jsonReader.skipValue();
            }
            // Reached only when the object ends without the field; other fields are skipped, and
            // the first matching field returns at once without reading the rest.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        }
        finally
        {
            jsonReader.close();
        }
    }
}
