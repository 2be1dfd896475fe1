/*
 * Declares the typed handles of the mail form layout: five text inputs for recipient, copies,
 * blind copies, subject and body, plus an activity variable. Subclasses implement setActivity to
 * receive the GenerationFormActivity that the activity field holds.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.material.textfield.TextInputEditText;

public abstract class MailFormBinding extends ViewDataBinding {
	public final TextInputEditText inputBcc;
	public final TextInputEditText inputBody;
	public final TextInputEditText inputCc;
	public final TextInputEditText inputSubject;
	public final TextInputEditText inputTo;
	/**
	 * Neither final nor set by the constructor, so it is null until assigned.
	 */
	public GenerationFormActivity activity;

	public MailFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputBcc, TextInputEditText inputBody, TextInputEditText inputCc, TextInputEditText inputSubject, TextInputEditText inputTo) {
		super(_bindingComponent, _root, _localFieldCount);
		this.inputBcc = inputBcc;
		this.inputBody = inputBody;
		this.inputCc = inputCc;
		this.inputSubject = inputSubject;
		this.inputTo = inputTo;
	}

	public abstract void setActivity(GenerationFormActivity activity);
}
