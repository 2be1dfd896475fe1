/*
 * Injection method that GenerationFormActivityReadyListener casts the activity component to.
 */
package app.ui;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;

public interface GenerationFormInjector {
    void inject(GenerationFormActivity generationFormActivity);
}
