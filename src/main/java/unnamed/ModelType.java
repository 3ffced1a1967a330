/*
 * Model kinds; UNKNOWN has ordinal 0, TOXICITY_DETECTION ordinal 6.
 */
package unnamed;

public enum ModelType {
  UNKNOWN,
  BASE,
  TRANSLATE,
  ENTITY_EXTRACTION,

  CUSTOM,
  DIGITAL_INK,
  TOXICITY_DETECTION,

}
