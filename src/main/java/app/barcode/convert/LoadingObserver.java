/*
 * Reacts to each Result it observes by driving a ProgressIndicator and the caller's callbacks. A
 * loading result shows the indicator, and a success hides it and hands the data to onSuccess. An
 * error hides the indicator, logs the errorMessageRes text, reports the throwable to Crashlytics,
 * shows that text as a long toast and then calls onFailure. A null callback is skipped.
 */
package app.barcode.convert;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.launcher.ProgressIndicator;
import app.livedata.Result;

import androidx.lifecycle.Observer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.Logger;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class LoadingObserver<T> implements Observer<Result<T>> {
    public final Context $context;
    public final int $errorMessageRes;
    public final ProgressIndicator $progressIndicator;
    public final Function1<? super Throwable, ?> $onFailure;
    public final Function1<? super T, ?> $onSuccess;

    public LoadingObserver(ProgressIndicator progressIndicator, Function1<? super T, ?> onSuccess, Context context, int errorMessageRes, Function1<? super Throwable, ?> onFailure) {
        this.$progressIndicator = progressIndicator;
        this.$onSuccess = onSuccess;
        this.$context = context;
        this.$errorMessageRes = errorMessageRes;
        this.$onFailure = onFailure;
    }

    @Override
    public final void onChanged(Result<T> o) {
        ProgressIndicator progressIndicator = this.$progressIndicator;
        Function1<? super T, ?> onSuccess = this.$onSuccess;
        Context context = this.$context;
        int errorMessageRes = this.$errorMessageRes;
        Function1<? super Throwable, ?> onFailure = this.$onFailure;
        Result<T> result = o;
        if (result instanceof Result.ResultLoading) {
            progressIndicator.show();
        } else if (result instanceof Result.ResultSuccess) {
            // The indicator is hidden before onSuccess runs, so the callback sees the loading
            // state already cleared.
            progressIndicator.hide();
            if (onSuccess != null) {
                onSuccess.invoke(((Result.ResultSuccess<T>) result).data);
            }
        } else if (result instanceof Result.ResultError) {
            progressIndicator.hide();
            Context applicationContext = context.getApplicationContext();
            Result.ResultError<T> error = (Result.ResultError<T>) result;
            Throwable throwable = error.error;
            Log.e("QRAPP", applicationContext.getString(errorMessageRes), throwable);
            // report the error to Crashlytics
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            FirebaseCrashlytics crashlytics = firebaseApp.get(FirebaseCrashlytics.class);
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            // A null error is not recorded; a warning goes to the Crashlytics logger instead, and
            // the toast and onFailure still run, with onFailure receiving that null.
            if (throwable == null) {
                Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
            } else {
                crashlytics.recordException(throwable);
            }
            Toast.makeText(applicationContext, errorMessageRes, Toast.LENGTH_LONG).show();
            if (onFailure != null) {
                Throwable failure = error.error;
                onFailure.invoke(failure);
            }
        }
    }
}
