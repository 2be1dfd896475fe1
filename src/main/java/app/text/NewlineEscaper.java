package app.text;

import java.util.regex.Pattern;

/**
 * Delegation of text escaping.
 */
public abstract class NewlineEscaper {

    /**
     * Escapes any newline in {@code s}
     * and return newline-escaped {@code s}.
     *
     * @param s text
     * @return escaped text
    */
    public final String escapeNewlines(String s) {
        // The "+" collapses each run of CR and LF into one escape, so "a\r\n\nb" becomes "a",
        // backslash, "n", "b".
        final Pattern newlines = Pattern.compile("[\n\r]+");
        // In the replacement, "\\\\" yields one literal backslash, followed by a plain n.
        return newlines.matcher(s).replaceAll("\\\\n");
    }

}
