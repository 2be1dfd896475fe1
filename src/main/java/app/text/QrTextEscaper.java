package app.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Escaper of QR text: the special characters
 * {@code ;}, {@code :} and {@code \} are prefixed with a backslash.
 */
public final class QrTextEscaper extends NewlineEscaper {

    /* ----------------- Member Variables ----------------- */

    public String rawText;

    public String ssid;

    public String password;

    public String authType;

    /**
     * Escapes all the specified special characters
     * {@code ;}, {@code :}, {@code \} in {@code s}
     * and returns the escaped {@code s}.
     *
     * @param s text
     * @return escaped text
     */
    public final String escapeSpecialChars(String s) {
        // This matches any single ";", ":" or backslash. In Java source the backslash needs four
        // characters to reach the regex as an escaped one.
        final Pattern specialCharsUnescaped = Pattern.compile("[;:\\\\]");
        EscapeTransform transform = EscapeTransform.INSTANCE;
        Matcher matcher = specialCharsUnescaped.matcher(s);
        int index = 0;
        MatchResult match;
        // find(0) starts searching at the beginning of s.
        if (!matcher.find(0)) {
            match = null;
        } else {
            match = new Regex(specialCharsUnescaped.pattern()).find(s, 0);
        }
        String result;
        if (match != null) {
            int length = s.length();
            StringBuilder builder = new StringBuilder(length);
            do {
                // Copies the unmatched text between the previous match and this one, then appends
                // the escaped match.
                builder.append(s, index, match.getRange().getStart().intValue());
                builder.append((CharSequence) transform.invoke(match));
                // The match end is inclusive, hence the +1 to resume just past it.
                index = match.getRange().getEndInclusive().intValue() + 1;
                match = match.next();
            } while (index < length && match != null);
            // Appends the tail after the last match, if any.
            if (index < length) {
                builder.append(s, index, length);
            }
            result = builder.toString();
            return result;
        }
        // With no special character the text is returned unchanged. With one, "a;b" becomes
        // "a\;b".
        result = s.toString();
        return result;
    }

}
