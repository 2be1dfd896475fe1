/*
 * One-argument function object that calls RecordFragment.clearSelection and returns Unit.
 * DeleteSelectedRecordsListener hands it to the loading observer of its delete.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.RecordFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* Clear selection state after deleting records */
public final class ClearSelectionAction extends Lambda implements Function1 {
    public final RecordFragment fragment;

    public ClearSelectionAction(RecordFragment fragment) {
        // The 1 passed to Lambda is the function's arity, matching the single invoke argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is ignored. Null passes the cast, but any value other than Unit throws
        // ClassCastException.
        Unit it = (Unit) obj;
        RecordFragment fragment = this.fragment;
        fragment.clearSelection();
        return Unit.INSTANCE;
    }
}
