/*
 * Reacts to Resource values by driving a ProgressIndicator and the listener's callbacks. Each
 * Resource is handled at most once, because consumed is checked and set in one condition. Loading
 * shows the indicator. Success and error hide it. Success then passes data to onSuccess. Error
 * logs the failure, reports it to Crashlytics, shows a toast and calls onFailure.
 */
package app.livedata;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.Logger;

import java.util.Objects;

import app.barcode.convert.ResourceLoadingListener;
import app.launcher.ProgressIndicator;

import kotlin.jvm.functions.Function1;

/**
 * Resource 상태에 따라 진행 표시, 결과 전달, 오류 알림을 처리한다.
 *
 * @see Resource
 */
public class ResourceObserver<R> implements Observer<Resource<R>> {

    public interface Listener<R> {
    }

    public Listener<Resource<R>> listener;

    public ResourceObserver(Listener<Resource<R>> listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(Resource<R> value) {
        Resource<R> resource = value;
        // The assignment inside the condition always evaluates to true. It marks the resource
        // before any handling, so the same object delivered again is skipped.
        if (resource != null && !resource.consumed && (resource.consumed = true)) {
            // The listener must be a ResourceLoadingListener or the cast fails. A subclass other than the
            // three known ones is marked consumed and otherwise ignored.
            ResourceLoadingListener<R> handler = (ResourceLoadingListener<R>) listener;
            ProgressIndicator progressIndicator = handler.indicator;
            Function1<? super R, ?> onSuccess = handler.onSuccess;
            Context context = handler.context;
            int errorMessageRes = handler.errorMessageRes;
            Function1<? super Throwable, ?> onError = handler.onFailure;
            if (resource instanceof Resource.ResourceLoading) {
                progressIndicator.show();
            } else if (resource instanceof Resource.ResourceSuccess) {
                progressIndicator.hide();
                if (onSuccess != null) {
                    onSuccess.invoke(((Resource.ResourceSuccess<R>) resource).data);
                }
            } else if (resource instanceof Resource.ResourceError) {
                progressIndicator.hide();
                Context applicationContext = context.getApplicationContext();
                Resource.ResourceError errorResource = (Resource.ResourceError) resource;
                Throwable error = errorResource.error;
                // errorMessageRes is a string resource id, used both for this log message and for
                // the toast below.
                Log.e("QRAPP", applicationContext.getString(errorMessageRes), error);
                // Crashlytics 에 오류를 기록한다.
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                FirebaseCrashlytics crashlytics = firebaseApp.get(FirebaseCrashlytics.class);
                // If the Crashlytics component is not registered, this throws NullPointerException
                // with this message, and the toast and onFailure are skipped.
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                // A null error is only warned about, but the toast still shows and onFailure still
                // receives null.
                if (error == null) {
                    Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
                } else {
                    crashlytics.recordException(error);
                }
                Toast.makeText(applicationContext, errorMessageRes, Toast.LENGTH_LONG).show();
                if (onError != null) {
                    onError.invoke(errorResource.error);
                }
            }
        }
    }

}
