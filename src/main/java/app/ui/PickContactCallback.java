/*
 * Permission callback that, once call runs, opens a pick screen for the given Uri through the
 * activity's result launcher and forwards the chosen item's Uri to onResult through
 * PickResultCallback. All three values are fixed at construction, so every call launches the same
 * pick.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import app.permission.Callback;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * When called, launches ACTION_PICK for intentUri. A picked Uri is passed to onResult.
 */
public final class PickContactCallback implements Callback {

        public final GenerationFormActivity activity;
        public final Uri intentUri;
        public final Function1<Uri, Unit> onResult;

        public PickContactCallback(final GenerationFormActivity activity,
                                 final Uri intentUri,
                                 final Function1<Uri, Unit> onResult) {
            this.activity = activity;
            this.intentUri = intentUri;
            this.onResult = onResult;
        }

        @Override
        public final void call() {
            // ACTION_PICK with intentUri as data asks the user to choose one item from that
            // collection; the returned Intent carries the chosen item's Uri.
            Intent intent = new Intent(Intent.ACTION_PICK, intentUri);
            // resultLauncher must already be set on the activity. Empty or cancelled results never
            // reach onResult.
            activity.getResultLauncher().launch(intent, new PickResultCallback(onResult));
        }

    }
