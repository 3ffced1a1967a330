package unnamed;

/**
 * Thrown when attempting to build a message that doesn't contain all required fields.
 */
public final class MissingRequiredFieldsException extends RuntimeException {

  /**
   * The incomplete message is not inspected. The text is fixed and names no fields.
   */
  public MissingRequiredFieldsException(MessageLite incompleteMessage) {
    super(
        "Message was missing required fields.  (Lite runtime could not determine which "
            + "fields were missing).");
  }
}
