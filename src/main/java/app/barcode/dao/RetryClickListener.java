/*
 * Adapts a Kotlin no-argument function to a view click listener: each click invokes the stored
 * action, whatever view was clicked.
 */
package app.barcode.dao;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {
    public final Function0 retryAction;

    public RetryClickListener(Function0 retryAction) {
        this.retryAction = retryAction;
    }

    @Override
    public final void onClick(View view) {
        retryAction.invoke();
    }
}
