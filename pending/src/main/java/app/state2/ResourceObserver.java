package app.state2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crashlytics.internal.Logger;

import d.q.g0;

import java.util.Objects;

import app.barcode.convert.ResourceHandler;
import app.launcher.ProgressIndicator;

import k.x.c.l_2;

/**
 * Resource 상태에 따라 진행 표시, 결과 전달, 오류 알림을 처리한다.
 *
 * @see Resource
 */
public class ResourceObserver<R> implements g0 {

    public interface Listener<R> {
    }

    public Listener<Resource<R>> listener;

    public ResourceObserver(Listener<Resource<R>> listener) {
        this.listener = listener;
    }

    @Override
    public void d(Object value) {
        Resource resource = (Resource) value;
        // The assignment always yields true. It marks the resource consumed in the same test, so
        // later deliveries of the same object are skipped.
        if (resource != null && !resource.consumed && (resource.consumed = true)) {
            // The listener must be a ResourceHandler or the cast fails. A subclass other than the
            // three known ones is marked consumed and otherwise ignored.
            ResourceHandler handler = (ResourceHandler) listener;
            ProgressIndicator progressIndicator = handler.progressIndicator;
            l_2 onSuccess = handler.onSuccess;
            Context context = handler.context;
            int errorMessageRes = handler.errorMessageRes;
            l_2 onError = handler.onError;
            if (resource instanceof Resource.ResourceLoading) {
                progressIndicator.show();
            } else if (resource instanceof Resource.ResourceSuccess) {
                progressIndicator.hide();
                if (onSuccess != null) {
                    onSuccess.invoke(((Resource.ResourceSuccess) resource).data);
                }
            } else if (resource instanceof Resource.ResourceError) {
                progressIndicator.hide();
                Context applicationContext = context.getApplicationContext();
                Resource.ResourceError errorResource = (Resource.ResourceError) resource;
                Throwable error = errorResource.error;
                // The error is logged before the Crashlytics lookup, so it is still logged if that
                // lookup throws.
                Log.e("QRAPP", applicationContext.getString(errorMessageRes), error);
                // Crashlytics 에 오류를 기록한다.
                g.c.b.c_2 firebaseApp = g.c.b.c_2.b();
                firebaseApp.a();
                g.c.b.l.d_2 crashlytics = firebaseApp.g_3.get(g.c.b.l.d_2.class);
                // An absent component throws NullPointerException with this message, before the
                // toast and onError run.
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
                // A null error is not sent to Crashlytics; only a warning is written. The toast
                // and onError still run.
                if (error == null) {
                    Logger.getLogger().w("Crashlytics is ignoring a request to log a null exception.");
                } else {
                    crashlytics.a.logException(error);
                }
                Toast.makeText(applicationContext, errorMessageRes, Toast.LENGTH_LONG).show();
                if (onError != null) {
                    onError.invoke(errorResource.error);
                }
            }
        }
    }

}
