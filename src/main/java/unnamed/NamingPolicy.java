package unnamed;

import java.lang.reflect.Field;
import java.util.Locale;

public enum NamingPolicy implements NamingStrategy {
    /**
     * Ensures that the translated name matches the declared field name.
     */
    IDENTITY() {
        /**
         * {@inheritDoc}
         */
        @Override
        public String describeField(Field f) {
            return f.getName();
        }
    },

    /**
     * Ensures that the first "letter" of the Java field name is capitalized.
     *
     * <p>Here's a few examples of the form "Java Field Name" ---&gt; "Translated Name":</p>
     * <ul>
     * <li>someFieldName ---&gt; SomeFieldName</li>
     * <li>_someFieldName ---&gt; _SomeFieldName</li>
     * </ul>
     */
    UPPER_CAMEL_CASE() {
        /**
         * {@inheritDoc}
         */
        @Override
        public String describeField(Field f) {
            return capitalizeFirstLetter(f.getName());
        }
    },

    /**
     * Ensures that the first "letter" of the Java field name is capitalized and the words
     * are separated by spaces.
     *
     * <p>Here's a few examples of the form "Java Field Name" ---&gt; "Translated Name":</p>
     * <ul>
     * <li>someFieldName ---&gt; Some Field Name</li>
     * <li>_someFieldName ---&gt; _Some Field Name</li>
     * </ul>
     */
    UPPER_CAMEL_CASE_WITH_SPACES() {
        /**
         * {@inheritDoc}
         */
        @Override
        public String describeField(Field f) {
            // Words are separated before capitalizing. The other order would turn "_someField"
            // into "_ Some Field" instead of "_Some Field".
            return capitalizeFirstLetter(separateWords(f.getName(), " "));
        }
    },

    /**
     * Ensures that the 'field name' is lower-case words separated by underscores (&#95;).
     *
     * <p>Here's a few examples of the form "Java Field Name" ---&gt; "Translated Name":</p>
     * <ul>
     * <li>someFieldName ---&gt; some_field_name</li>
     * <li>_someFieldName ---&gt; _some_field_name</li>
     * </ul>
     */
    LOWER_CASE_WITH_UNDERSCORES() {
        /**
         * {@inheritDoc}
         */
        @Override
        public String describeField(Field f) {
            // A fixed locale keeps lower-casing the same whatever the default locale is.
            return separateWords(f.getName(), "_").toLowerCase(Locale.ENGLISH);
        }
    },

    /**
     * Ensures that the 'field name' is lower-case words separated by dashes (&#45;).
     *
     * <p>Here's a few examples of the form "Java Field Name" ---&gt; "Translated Name":</p>
     * <ul>
     * <li>someFieldName ---&gt; some-field-name</li>
     * <li>_someFieldName ---&gt; _some-field-name</li>
     * </ul>
     */
    LOWER_CASE_WITH_DASHES() {
        /**
         * {@inheritDoc}
         */
        @Override
        public String describeField(Field f) {
            return separateWords(f.getName(), "-").toLowerCase(Locale.ENGLISH);
        }
    };



    /**
     * When startAt equals rest.length() there is nothing after the character, so only ch is
     * returned; for example "a" becomes "A".
     */
    private static String joinFirstChar(char ch, String rest, int startAt) {
        return startAt < rest.length()
            ? ch + rest.substring(startAt)
            : String.valueOf(ch);
    }

    /**
     * Converts camelCaseLookingStrings to camel case looking strings,
     * joined by the given separator.
     */
    /*package-private*/ static String separateWords(String javaFieldName, String separator) {
        StringBuilder translation = new StringBuilder();
        for (int i = 0, length = javaFieldName.length(); i < length; i++) {
            char character = javaFieldName.charAt(i);

            if (Character.isUpperCase(character) && translation.length() != 0) {
                translation.append(separator);
            }

            translation.append(character);
        }
        return translation.toString();
    }

    /**
     * Ensures the field name begins with an upper case letter.
     */
    /*package-private*/ static String capitalizeFirstLetter(String name) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        char c = name.charAt(0);
        while (i < name.length() - 1) {
            if (Character.isLetter(c)) {
                break;
            }
            result.append(c);
            c = name.charAt(++i);
        }
        if (i == name.length()) {
            return result.toString();
        }
        if (!Character.isUpperCase(c)) {
            name = result.append(joinFirstChar(Character.toUpperCase(c), name, i + 1)).toString();
        }
        return name;
    }
}
