/*
 * Static helpers that build Strings and StringBuilders by plain concatenation, plus one bridge to
 * a validation library binding that flags an empty text field.
 */
package app.text;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.binding.LengthBindings;

/**
 * Small shared string helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newBuilderFromString(String s) {
        // StringBuilder.append writes a null String as the text "null".
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderFromThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatObject(String s, Object o) {
        // Java concatenation turns a null s or o into "null" rather than throwing.
        return s + o;
    }

    /**
     * Marks target as a mandatory field whose error message is the string res, read from src.
     */
    public static void applyResourceText(TextView src, int res, TextView target, boolean empty, boolean autoDismiss) {
        // src serves only to reach resources for the message lookup. The empty and autoDismiss
        // flags pass straight through to bindingEmpty.
        LengthBindings.bindingEmpty(target, empty, src.getResources().getString(res), autoDismiss);
    }
}
