package app.barcode.convert;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.launcher.ProgressIndicator;
import app.state2.Result;

import com.google.firebase.crashlytics.internal.Logger;

import d.q.g0;

import java.util.Objects;

import k.x.c.l_2;

/**
 * Maps each Result onto the UI. Loading shows the indicator, Success and Error hide it, and any
 * other Result is ignored.
 */
public final class LoadingObserver implements g0 {
    public final Context $context;
    public final int $errorMessageRes;
    public final ProgressIndicator $progressIndicator;
    public final l_2 $onFailure;
    public final l_2 $onSuccess;

    public LoadingObserver(ProgressIndicator progressIndicator, l_2 onSuccess, Context context, int errorMessageRes, l_2 onFailure) {
        this.$progressIndicator = progressIndicator;
        this.$onSuccess = onSuccess;
        this.$context = context;
        this.$errorMessageRes = errorMessageRes;
        this.$onFailure = onFailure;
    }

    @Override // d.q.g0
    public final void d(Object o) {
        ProgressIndicator progressIndicator = this.$progressIndicator;
        l_2 onSuccess = this.$onSuccess;
        Context context = this.$context;
        int errorMessageRes = this.$errorMessageRes;
        l_2 onFailure = this.$onFailure;
        Result result = (Result) o;
        if (result instanceof Result.Loading) {
            progressIndicator.show();
        } else if (result instanceof Result.Success) {
            progressIndicator.hide();
            // onSuccess and onFailure are optional. A null callback is skipped.
            if (onSuccess != null) {
                onSuccess.invoke(((Result.Success) result).data);
            }
        } else if (result instanceof Result.Error) {
            progressIndicator.hide();
            // The application context is used both for the log message text and for the Toast.
            Context applicationContext = context.getApplicationContext();
            Result.Error error = (Result.Error) result;
            Throwable throwable = error.error;
            Log.e("QRAPP", applicationContext.getString(errorMessageRes), throwable);
            // report the error to Crashlytics
            g.c.b.c_2 firebaseApp = g.c.b.c_2.b();
            firebaseApp.a();
            g.c.b.l.d_2 crashlytics = firebaseApp.g_3.get(g.c.b.l.d_2.class);
            // If the Crashlytics component is missing, this throws before the Toast and onFailure
            // run.
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            // A null error is only warned about, not reported. The Toast and onFailure still run.
            if (throwable == null) {
                Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
            } else {
                crashlytics.a.logException(throwable);
            }
            Toast.makeText(applicationContext, errorMessageRes, Toast.LENGTH_LONG).show();
            if (onFailure != null) {
                Throwable failure = error.error;
                // The failure callback may receive null when the error carries no throwable.
                onFailure.invoke(failure);
            }
        }
    }
}
