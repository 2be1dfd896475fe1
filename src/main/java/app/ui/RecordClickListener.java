/*
 * Click listener that asks the record fragment to clear its current selection. It ignores the
 * clicked view, so any view carrying it has the same effect.
 */
package app.ui;

import android.view.View;

import com.gmail.ecogeo.qrcode.RecordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RecordClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    public RecordClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecordFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.clearSelection();
    }
}
