package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Stores and returns suggestion lists for each conversation.
 */
public interface SuggestionProvider {
  List<ec0> getSuggestions(mh1 conversation);

  void setSuggestions(mh1 conversation, List<ec0> suggestions);

  /** A provider that always returns an empty list and ignores what it is given. */
  SuggestionProvider EMPTY =
      new SuggestionProvider() {
        @Override
        public List<ec0> getSuggestions(mh1 conversation) {
          // Collections.emptyList is immutable, so callers must not add to the list it returns.
          return Collections.emptyList();
        }

        @Override
        public void setSuggestions(mh1 conversation, List<ec0> suggestions) {
          // Do nothing
        }
      };
}
