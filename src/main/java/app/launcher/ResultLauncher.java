package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 인텐트를 실행하고 결과(리턴값)를 처리한다.
 */
public class ResultLauncher {

    public interface Callback {
        void onResult(ActivityResult result);
    }

    /**
     * launched is false until the first launch() and is never set back, which changes how
     * LauncherResultCallback filters results.
     */
    public boolean launched = false;
    public Callback callback;
    public final ActivityResultLauncher<Intent> launcher;

    public ResultLauncher(ActivityResultCaller caller, ActivityResultContract<Intent, ActivityResult> contract, Callback callback) {
        this.callback = callback;
        // The callback is registered once, here; launch() only swaps the
        // Callback it reads.
        this.launcher = caller.registerForActivityResult(contract, new LauncherResultCallback(this));
    }

    /**
     * 콜백 없이 {@link ResultLauncher} 객체를 생성한다.
     *
     * @param caller 실행 결과를 등록할 호출자 객체를 받는다.
     * @return {@link ResultLauncher} 객체를 반환한다.
     */
    public static ResultLauncher create(ActivityResultCaller caller) {
        ActivityResultContract<Intent, ActivityResult> resultContract = new ActivityResultContracts.StartActivityForResult();
        // A null callback means results are dropped until launch() supplies one.
        return new ResultLauncher(caller, resultContract, null);
    }

    public static ResultLauncher register(ActivityResultCaller caller) {
        return create(caller);
    }

    /**
     * Intent 를 실행 시킨다.
     *
     * @param launchIntent 호출 의사용 Intent 객체.
     * @param cb           실행 결과를 받아 볼 콜백 리스너 객체.
     * @throws android.content.ActivityNotFoundException 실행 시킬 Activity 객체가 설치되어 있지 않을 때 던짐.
     */
    public void launch(Intent launchIntent, Callback cb) throws ActivityNotFoundException {
        // The callback is replaced before launching, so the result goes to cb and not to an
        // earlier callback.
        callback = cb;
        launched = true;
        launcher.launch(launchIntent, null);
    }

}
