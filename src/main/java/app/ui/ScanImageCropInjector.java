/*
 * Listener that gets the owning activity's component and uses it to inject that activity as a
 * ScanImageCropActivity.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gmail.ecogeo.qrcode.ScanImageCropActivity;

public class ScanImageCropInjector implements OnContextAvailableListener {
    public final ScanImageCropComponentActivity owner;

    public ScanImageCropInjector(ScanImageCropComponentActivity owner) {
        this.owner = owner;
    }

    // 初回のみ画面へ依存性を注入する
    @Override
    public void onContextAvailable(Context context) {
        ScanImageCropComponentActivity activity = owner;
        if (!activity.injected) {
            // The flag is set before injecting, so a later call is skipped even if this injection
            // throws. The cast requires the owner to be a ScanImageCropActivity.
            activity.injected = true;
            ((ScanImageCropActivityInjector) activity.generatedComponent())
                    .inject((ScanImageCropActivity) activity);
        }
    }
}
