/*
 * Injection method for RecordFragment, called with the fragment to inject.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.RecordFragment;

public interface RecordFragmentInjector {
    void inject(RecordFragment recordFragment);
}
