package unnamed;

import org.json.JSONObject;

/**
 * Converts input into JSON.
 */
interface JsonSerializer{
  /**
   * Serialize into JSON.
   * @param s Input to serialize
   * @param inferKey Whether to infer the key
   * @return JSON object
   */
  JSONObject serialize(JsonInput s,boolean inferKey);

}
