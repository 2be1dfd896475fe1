/*
 * Injection method for ScanFragment, called with the fragment to inject.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.ScanFragment;

public interface ScanFragmentInjector {
    void inject(ScanFragment scanFragment);
}
