package g.b.a.b.text;

import k.d0.d_2;
import k.x.c.l_2;
import k.x.d.m_2;

/**
 * Prefixes the matched text with a backslash.
 */
public final class EscapeTransform extends m_2 implements l_2 {
    /**
     * The transform keeps no state, so one shared instance serves every call.
     */
    public static final EscapeTransform INSTANCE = new EscapeTransform();

    public EscapeTransform() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        d_2 matched = (d_2) o;
        // For example, ":" becomes "\:".
        return "\\" + matched.getValue();
    }
}
