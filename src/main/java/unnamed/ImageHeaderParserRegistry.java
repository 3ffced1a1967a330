/*
 * Collects ImageHeaderParsers in insertion order, guarding both methods with the instance lock.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of {@link com.bumptech.glide.load.ImageHeaderParser}s.
 */
public final class ImageHeaderParserRegistry {
  private final List<ImageHeaderParser> parsers = new ArrayList<>();

  public synchronized void addParser(ImageHeaderParser parser) {
    parsers.add(parser);
  }

  public synchronized List<ImageHeaderParser> getParsers() {
    // Returns the live list, so later addParser calls show through it, and iteration outside this
    // method is not synchronized.
    return parsers;
  }
}
