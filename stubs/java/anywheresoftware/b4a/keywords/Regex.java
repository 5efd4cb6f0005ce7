// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): the Regex keyword.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around the pattern's matches; trailing empty strings are removed. */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    /** Replaces every match; the template may refer to groups as $1. */
    public static String Replace(String pattern, String text, String template) {
        return Pattern.compile(pattern).matcher(text).replaceAll(template);
    }
}
