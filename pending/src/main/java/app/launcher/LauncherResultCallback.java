package app.launcher;

import android.app.Activity;

public final class LauncherResultCallback implements d.a.h.b {

    public final ResultLauncher owner;

    public LauncherResultCallback(ResultLauncher owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object r) {
        // Before launch() every result is forwarded, including null. launched is never reset, so
        // after the first launch a null or non-OK result is dropped.
        ResultLauncher owner = this.owner;
        d.a.h.a it = (d.a.h.a) r;
        ResultLauncher.Callback callback = owner.callback;
        if (callback != null) {
            // launch() 로 실행한 뒤에는 RESULT_OK 결과만 전달한다.
            if(owner.launched) {
                if(it != null && it.c == Activity.RESULT_OK) callback.onResult(it);
            } else {
                callback.onResult(it);
            }
        }
    }

}
