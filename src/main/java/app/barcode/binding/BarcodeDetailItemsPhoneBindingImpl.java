/*
 * Binds a phone detail row of two tappable texts: one dials the number and the other opens an SMS
 * composer for it. The constructor maps three views, creates two ClickForwarder listeners and
 * marks bit 0x4 dirty, so the first executeBindings pass attaches those listeners. setVariable
 * stores the telephone result and the activity, and onItemClick reads them only at tap time. Every
 * read and write of the dirty flags happens under synchronized(this).
 */
package app.barcode.binding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.R;


/**
 * Detail view with two tappable texts. ClickForwarder routes taps to onItemClick as id 1 for
 * textCall and id 2 for textSms.
 */
public class BarcodeDetailItemsPhoneBindingImpl extends BarcodeDetailItemsPhoneBinding implements ClickForwarder.ClickCallback {
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView textCall;
    @NonNull
    public final TextView textSms;
    @Nullable
    public final View.OnClickListener mCallbackListener2;
    @Nullable
    public final View.OnClickListener mCallbackListener1;
    // dirty フラグ。-1L (すべて dirty) で始まる。
    public long mDirtyFlags = 0xffffffffffffffffL;

    public BarcodeDetailItemsPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root,
                0);

        // Indexes 0 to 2 are read below, matching the 3 passed here.
        final Object[] bindings = ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                3, null, null);
        // The casts follow the layout's index order, so a view of another type at any of these
        // indexes throws ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCall = (android.widget.TextView) bindings[1];
        this.textCall.setTag(null);
        this.textSms = (android.widget.TextView) bindings[2];
        this.textSms.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, the tag data binding uses to
        // find a binding from its view.
        root.setTag(R.id.dataBinding, this);
        // These ids must match the cases in onItemClick. executeBindings puts listener2 on textSms
        // and listener1 on textCall.
        this.mCallbackListener2 = new ClickForwarder(this, 2);
        this.mCallbackListener1 = new ClickForwarder(this, 1);

        synchronized (this) {
            // Bit 0x4 is the only one executeBindings acts on. Bits 0x1 and 0x2 belong to barcode
            // and activity.
            mDirtyFlags = 0x4L;
        }
        // Schedules the first pass so the listeners are attached without waiting for a setVariable
        // call.
        requestRebind();
    }

    @Override
    public boolean setVariable ( int variableId,  Object variable) {
        boolean variableSet = true;

        // Ids 5 and 1 are the same ones BarcodeDetailItemsProductBindingImpl uses. Any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            // バーコード
            barcode = (com.google.zxing.client.result.TelParsedResult) variable;
            synchronized (this) {
                // Only records the change; nothing else in this binding reads this bit except
                // hasPendingBindings.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        } else if (1 == variableId) {
            // アクティビティ
            activity = (BarcodeDetailActivity) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else
            variableSet = false;

        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Any id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                final com.google.zxing.client.result.TelParsedResult barcodeInstance = barcode;
                final BarcodeDetailActivity activityInstance = activity;
                // A tap before both variables are set does nothing.
                if (activityInstance == null || barcodeInstance == null) {
                    return;
                }

                // 電話番号宛ての SMS 作成画面を開く
                String phoneNumber = barcodeInstance.getNumber();
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + phoneNumber));
                // setFlags replaces any flags already on the intent, leaving only
                // FLAG_ACTIVITY_NEW_TASK so the composer starts in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Skipping when nothing resolves avoids the ActivityNotFoundException
                // startActivity would throw.
                if (intent.resolveActivity(activityInstance.getPackageManager()) != null) {
                    activityInstance.startActivity(intent);
                }

                break;
            }
            case 1: {
                // localize variables for thread safety
                final com.google.zxing.client.result.TelParsedResult barcodeInstance = barcode;
                final BarcodeDetailActivity activityInstance = activity;
                if (activityInstance == null || barcodeInstance == null) {
                    return;
                }

                // Dialling is left to the activity's dial method; this case makes no resolve check
                // of its own.
                activityInstance.dial(barcodeInstance.getNumber());

                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setVariable that races with this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Setting barcode (0x1) or activity (0x2) does not reattach listeners. The handlers read
        // those fields at tap time, so no view work is needed.
        if ((dirtyFlags & 0x4L) != 0) {

                this.textCall.setOnClickListener(mCallbackListener1);
                this.textSms.setOnClickListener(mCallbackListener2);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bits 0x1 or 0x2 alone still count as pending, even though executeBindings does no
            // view work for them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites any pending 0x1 or 0x2 bits, which trigger no view work anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so every field change is
        // reported as not handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
