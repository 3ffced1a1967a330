package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser {
  private final SettingsStore settingsStore;

  SettingsParser(SettingsStore settingsStore) {
    this.settingsStore = settingsStore;
  }

  /**
   * Returns a parser that can handle parsing settings based on the given settings version.
   *
   * @param settingsVersion the settings version
   * @return A parser that can transform settings
   */
  private static JsonParser createTransform(int settingsVersion) {
    // Only version 3 is recognised. Any other number logs an error and falls back to default
    // values instead of failing.
    switch (settingsVersion) {
      case 3:
        return new SettingsV3Transform();
      default:
        CrashlyticsLogger.getLogger().error("Could not determine SettingsJsonTransform for"
            + " settings version "
            + settingsVersion
            + ". Using default settings values.");
        return new DefaultConfigProvider();
    }
  }

  public TimedEntry parseSettings(final JSONObject json) throws JSONException {
    // Throws JSONException if settings_version is missing or not an integer, before any transform
    // is chosen.
    final int settingsVersion = json.getInt("settings_version");
    return createTransform(settingsVersion).parse(settingsStore, json);
  }
}
