package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for a JSONParser used to parse JSON to a data model.
 */
interface JsonParser {

  /**
   * Parses a JsonObject into a {@link TimedEntry}.
   *
   * @param json json to be parsed.
   */
  TimedEntry parse(ParseContext context, JSONObject json) throws JSONException;
}
