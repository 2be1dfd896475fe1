/*
 * Receives the results registered by a ResultLauncher and forwards them to that launcher's
 * Callback, filtering by the launcher's launched flag.
 */
package app.launcher;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {

    public final ResultLauncher owner;

    public LauncherResultCallback(ResultLauncher owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult r) {
        ResultLauncher owner = this.owner;
        ActivityResult it = r;
        // The callback is read when each result arrives, so the Callback given to the latest
        // launch() receives it; with no callback set, the result is dropped.
        ResultLauncher.Callback callback = owner.callback;
        if (callback != null) {
            // launch() 로 실행한 뒤에는 RESULT_OK 결과만 전달한다.
            if(owner.launched) {
                if(it != null && it.getResultCode() == Activity.RESULT_OK) callback.onResult(it);
            } else {
                // Before launch() has run, every result is passed on, even a null or cancelled
                // one.
                callback.onResult(it);
            }
        }
    }

}
