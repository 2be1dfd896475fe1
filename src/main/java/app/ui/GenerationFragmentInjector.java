/*
 * Injection method for GenerationFragment, called with the fragment to inject.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFragment;

public interface GenerationFragmentInjector {
    void inject(GenerationFragment generationFragment);
}
