/*
 * Forwards each observed torch flag unchanged to the scan fragment's setTorch, so the fragment's
 * torch state follows the observed value.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.ScanFragment;

public final class TorchStateObserver implements Observer<Boolean> {
    public final ScanFragment fragment;

    public TorchStateObserver(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean isEnabled) {
        ScanFragment fragment = this.fragment;
        fragment.setTorch(isEnabled);
    }
}
