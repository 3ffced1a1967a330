/*
 * Builds a message by putting the arguments, as strings and in order, in place of each "%s" in a
 * template, and does not fail when an argument's toString throws. format first turns every
 * argument into a string in place, then walks the template from left to right. isNullOrEmpty just
 * delegates to StringChecks.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StringFormatter {

    public static String format(String template, Object... args) {
        String sTemplateCopy = template;
        // The template and the args array must be non-null, because both are dereferenced.
        for (int i = 0; i < args.length; ++i) {
            Object object = args[i];
            if (object == null) {
                object = "null";
            } else {
                try {
                    object = object.toString();
                } catch (Exception exception) {
                    // If toString throws, a warning is logged and the argument becomes
                    // "<ClassName@hexhash threw ExceptionClassName>". The 9 in the capacity counts
                    // "<", " threw " and ">".
                    String identityString = object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object));
                    Logger.getLogger("com.google.common.base.Strings").logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for " + identityString,
                            exception);
                    String string = exception.getClass().getName();
                    object = new StringBuilder(9 + String.valueOf(identityString).length() + string.length())
                            .append("<").append(identityString)
                            .append(" threw ").append(string)
                            .append(">").toString();
                }
            }
            // The caller's args array is overwritten with these strings.
            args[i] = object;
        }
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // Trace: the template "%s and %s" with the single argument "a" gives "a and %s".
            // Placeholders left without an argument stay as literal text.
            int placeholderStart = sTemplateCopy.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(sTemplateCopy, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(sTemplateCopy, templateStart, sTemplateCopy.length());
        // arguments without a placeholder are appended in brackets
        if (i < args.length) {
            // Trace: the template "x=%s" with the arguments 1 and 2 gives "x=1 [2]".
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return StringChecks.isNullOrEmpty(str);
    }
}
