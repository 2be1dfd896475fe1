package app.barcode.convert;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.launcher.ProgressIndicator;
import app.state2.ResourceObserver;
import app.state2.Result;

import com.google.firebase.crashlytics.internal.Logger;

import java.util.Objects;

import k.x.c.l_2;

/**
 * Listener that shows loading progress and hands results on to callbacks.
 */
public final class LoadingCallbackFactory implements ResourceObserver.Listener {

    /**
     * Progress indicator showing current state.
     */
    public final ProgressIndicator indicator;

    /**
     * Optional. When null, successful data is dropped after hiding the indicator.
     */
    public final l_2 onSuccess;

    /**
     * Optional. When non-null, it is called last on error and may receive a null throwable.
     */
    public final l_2 onFailure;

    /**
     * The resource ID of the error message of the Toast.
     */
    public final int errorMessageRes;

    /**
     * For accessing {@link android.content.res.Resources}.
     */
    public final Context context;

    public LoadingCallbackFactory(ProgressIndicator progressIndicator, l_2 onSuccess, Context context, int errorMessageRes, l_2 onFailure) {
        this.indicator = progressIndicator;
        this.onSuccess = onSuccess;
        this.context = context;
        this.errorMessageRes = errorMessageRes;
        this.onFailure = onFailure;
    }

    @Override
    public void onChange(Result it) {

        if (it instanceof Result.Loading) {
            indicator.show();

        } else if (it instanceof Result.Success) {
            indicator.hide();

            if (onSuccess != null) {
                onSuccess.invoke(((Result.Success) it).data);
            }

        } else if (it instanceof Result.Error) {
            indicator.hide();

            Context application
                    = context.getApplicationContext();

            Result.Error throwableOnly =
                    (Result.Error) it;

            Log.e("QRAPP",
                    application.getString(errorMessageRes),
                    throwableOnly.error);

            g.c.b.c_2 firebaseApp = g.c.b.c_2.b();
            firebaseApp.a();
            g.c.b.l.d_2 crashlytics = firebaseApp.g_3.get(g.c.b.l.d_2.class);
            // Throws if Crashlytics is not registered, which skips the Toast and onFailure.
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            // A null throwable is not reported, only warned about. The logging and Toast still
            // happen.
            if (throwableOnly.error == null) {
                Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
            } else {
                crashlytics.a.logException(throwableOnly.error);
            }

            // The Toast uses the application context and the same string resource as the log line.
            Toast.makeText(application, errorMessageRes, Toast.LENGTH_LONG).show();

            if (onFailure != null) {
                onFailure.invoke(throwableOnly.error);
            }

        }

    }
}
