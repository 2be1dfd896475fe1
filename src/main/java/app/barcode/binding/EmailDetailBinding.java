/*
 * Declares what an e-mail detail row binds: the activity used to launch other apps, and the parsed
 * e-mail result whose fields fill the outgoing message.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;

public abstract class EmailDetailBinding extends ViewDataBinding {

    public EmailDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public BarcodeDetailActivity activity;

    public com.google.zxing.client.result.EmailAddressParsedResult email;


}
