/*
 * Reacts to each state of a Result. Loading shows the indicator, and success hides it and passes
 * the data to onSuccess. Error hides it, logs the message resource with the throwable, reports the
 * throwable to Crashlytics, shows a long Toast and finally calls onFailure. All of this comes from
 * final fields set in the constructor, so one instance keeps the same indicator, callbacks and
 * message for its whole life. Any other Result subtype falls through all three branches and is
 * ignored.
 */
package app.barcode.convert;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.launcher.ProgressIndicator;
import app.livedata.Resource;
import app.livedata.ResourceObserver;
import app.livedata.Result;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.Logger;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Listener that shows loading progress and hands results on to callbacks.
 */
public final class ResourceLoadingListener<T> implements ResourceObserver.Listener<Resource<T>> {

    /**
     * Progress indicator showing current state.
     */
    public final ProgressIndicator indicator;

    /**
     * Optional. When null, successful data is dropped after hiding the indicator.
     */
    public final Function1<? super T, ?> onSuccess;

    /**
     * Optional. When non-null, it is called last on error and may receive a null throwable.
     */
    public final Function1<? super Throwable, ?> onFailure;

    /**
     * The resource ID of the error message of the Toast.
     */
    public final int errorMessageRes;

    /**
     * For accessing {@link android.content.res.Resources}.
     */
    public final Context context;

    public ResourceLoadingListener(ProgressIndicator progressIndicator, Function1<? super T, ?> onSuccess, Context context, int errorMessageRes, Function1<? super Throwable, ?> onFailure) {
        this.indicator = progressIndicator;
        this.onSuccess = onSuccess;
        this.context = context;
        this.errorMessageRes = errorMessageRes;
        this.onFailure = onFailure;
    }

    /**
     * Branches are tested in order with instanceof, so a null argument matches none and does
     * nothing.
     */
    public void onChange(Result<T> it) {

        if (it instanceof Result.ResultLoading) {
            indicator.show();

        } else if (it instanceof Result.ResultSuccess) {
            indicator.hide();

            if (onSuccess != null) {
                // The cast is unchecked, so the data reaches onSuccess as T with no runtime type
                // check.
                onSuccess.invoke(((Result.ResultSuccess<T>) it).data);
            }

        } else if (it instanceof Result.ResultError) {
            indicator.hide();

            Context application
                    = context.getApplicationContext();

            Result.ResultError<T> throwableOnly =
                    (Result.ResultError<T>) it;

            // Logged at error level under tag QRAPP. Log.e accepts a null throwable, so this line
            // runs for every error.
            Log.e("QRAPP",
                    application.getString(errorMessageRes),
                    throwableOnly.error);

            // FirebaseApp.getInstance throws when no default app has been initialized, which also
            // skips the Toast and onFailure.
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            FirebaseCrashlytics crashlytics = firebaseApp.get(FirebaseCrashlytics.class);
            // Throws if Crashlytics is not registered, which skips the Toast and onFailure.
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            // A null throwable is not reported, only warned about. The logging and Toast still
            // happen.
            if (throwableOnly.error == null) {
                Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
            } else {
                crashlytics.recordException(throwableOnly.error);
            }

            // The Toast uses the application context and the same string resource as the log line.
            Toast.makeText(application, errorMessageRes, Toast.LENGTH_LONG).show();

            if (onFailure != null) {
                onFailure.invoke(throwableOnly.error);
            }

        }

    }
}
