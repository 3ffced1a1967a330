/*
 * Compiles an array of delimiter regular expressions into a single alternation, then breaks each
 * input line into the text between matches and the matched delimiters themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternSplitter {

    private final Pattern pattern;

    public PatternSplitter(String[] delimitingPatterns) {
        pattern = Pattern.compile(buildRegex(delimitingPatterns));
    }

    private String buildRegex(String[] delimitingPatterns) {
        StringBuilder stringBuilder = new StringBuilder(100);
        for (String pat : delimitingPatterns) {
            // Each pattern becomes a group followed by a bar. For example, {"a","b+"} gives
            // "(a)|(b+)|", and the trailing bar is then cut to give "(a)|(b+)".
            stringBuilder.append("(").append(pat).append(")|");
        }

        // With an empty array the builder is empty, so setLength(-1) throws
        // StringIndexOutOfBoundsException.
        stringBuilder.setLength(stringBuilder.length() - 1);

        return stringBuilder.toString();
    }

    // Splits the line, keeping every delimiter match as its own element.
    public String[] split(String line) {
        List<String> list = new ArrayList<>();
        int last = 0;
        Matcher m = pattern.matcher(line);
        while (m.find()) {
            String fragment = line.substring(last, m.start());
            // Empty text between matches that sit next to each other is dropped. For example,
            // "x+y" split with {"\\+"} gives x, +, y, and "a,,b" split with {","} gives a, ",",
            // ",", b.
            if (fragment.length() > 0) list.add(fragment);
            list.add(m.group());
            last = m.end();
        }
        String fragment = line.substring(last, line.length());
        if (fragment.length() > 0) list.add(fragment);
        return list.toArray(new String[0]);
    }

}
