/*
 * Reads a picked contact into the generation form. It wraps a ReadContactTask for the form view
 * model and contact Uri in resource LiveData. It observes that data on the activity with a loading
 * observer, which shows the progress indicator, reports fail_read_contact on failure and hands
 * success to ContactFieldsFiller. The view model must already be set, or an uninitialized-property
 * exception is thrown.
 */
package app.ui;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.R;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;

import app.ui.support.ReadContactTask;
import app.settings.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactPickedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final GenerationFormActivity activity;

    public ContactPickedHandler(GenerationFormActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object uri) {
        Uri contactUri = (Uri) uri;
        Intrinsics.checkNotNullParameter(contactUri, "it");

        GenerationFormActivity activity = this.activity;
        GenerationFormViewModel viewModel = activity.formVm;
        if (viewModel != null) {
            Intrinsics.checkNotNullParameter(contactUri, "contactUri");
            LiveData done = AppUtils.resourceLiveData(new ReadContactTask(viewModel, contactUri, null));
            Observer loadingObserver = AppUtils.createLoadingObserver(
                    activity, activity.getProgressIndicator(), R.string.fail_read_contact,
                    null, new ContactFieldsFiller(activity));
            // Observation is tied to the activity's lifecycle, so updates stop once it is
            // destroyed. Each pick starts a fresh task with its own observer.
            done.observe(activity, loadingObserver);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("formVm");
            throw null;
        }

        return Unit.INSTANCE;
    }
}
