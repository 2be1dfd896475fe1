/*
 * Declares the typed view handles of the contact form layout: nine text inputs, from name and
 * phone to memo. The generated subclass fills each final field from its mapped views through the
 * one constructor. Callers read the entered contact details through these fields, while the base
 * ViewDataBinding keeps the root view and the rebind machinery.
 */
package app.barcode.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ContactFormBinding extends ViewDataBinding {
	public final TextInputEditText inputAddress;
	public final TextInputEditText inputAnniversary;
	public final TextInputEditText inputCompany;
	public final TextInputEditText inputEmail;
	public final TextInputEditText inputJobtitle;
	public final TextInputEditText inputMemo;
	public final TextInputEditText inputName;
	public final TextInputEditText inputPhone;
	public final TextInputEditText inputSite;

	/**
	 * The nine input arguments follow the field order, not the layout's binding positions, so
	 * ContactFormBindingImpl reorders its bindings array when calling this; swapping two arguments
	 * of the same type would still compile but cross the fields.
	 */
	public ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputAddress, TextInputEditText inputAnniversary, TextInputEditText inputCompany, TextInputEditText inputEmail, TextInputEditText inputJobtitle, TextInputEditText inputMemo, TextInputEditText inputName, TextInputEditText inputPhone, TextInputEditText inputSite) {
		super(_bindingComponent, _root, _localFieldCount);
		this.inputAddress = inputAddress;
		this.inputAnniversary = inputAnniversary;
		this.inputCompany = inputCompany;
		this.inputEmail = inputEmail;
		this.inputJobtitle = inputJobtitle;
		this.inputMemo = inputMemo;
		this.inputName = inputName;
		this.inputPhone = inputPhone;
		this.inputSite = inputSite;
	}
}
