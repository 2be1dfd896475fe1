/*
 * A single shared one-argument Kotlin lambda that turns a regex MatchResult into its text with a
 * backslash in front, so a match of ";" becomes "\;".
 */
package app.text;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

/**
 * Prefixes the matched text with a backslash.
 */
public final class EscapeTransform extends Lambda implements Function1 {
    public static final EscapeTransform INSTANCE = new EscapeTransform();

    public EscapeTransform() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        MatchResult matched = (MatchResult) o;
        return "\\" + matched.getValue();
    }
}
