/*
 * Passes the Uri from an activity result to the Kotlin callback, and calls nothing when the result
 * carries no Intent or the Intent carries no Uri.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.launcher.ResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickResultCallback implements ResultLauncher.Callback {

        public final Function1<Uri, Unit> onResult;

        public PickResultCallback(final Function1<Uri, Unit> onResult) {
            this.onResult = onResult;
        }

        @Override
        public final void onResult(final ActivityResult activityResult) {
            Intent data = activityResult.getData();
            // Both checks are needed: ActivityResult.getData() is null when the launched activity
            // returned no Intent, and the Intent's own data may also be null.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    onResult.invoke(uri);
                }
            }
        }

    }
