/*
 * Builds the screen where the user fills in the content of one barcode, then turns that input into
 * the text to encode. onCreate reads the format and content-type codes from the intent and picks
 * one form layout. It passes that layout through inflateForm, which stores the binding and a
 * Validator for it. When the done action is chosen, onOptionsItemSelected runs the validator
 * rules, then branches on the binding's runtime type to compose a vCard, WIFI, VEVENT, mailto,
 * geo, tel, smsto or plain payload, and passes it to GenerationFormViewModel.generate. Contact and
 * location actions go through permission requests with callback objects, the companion functions
 * route contact email or phone reads into an input field, and onPause stores the map picker's
 * marker and zoom in preferences.
 */
package com.gmail.ecogeo.qrcode

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import br.com.ilhasoft.support.validation.Validator
import br.com.ilhasoft.support.validation.rule.EmptyRule
import br.com.ilhasoft.support.validation.rule.Rule
import br.com.ilhasoft.support.validation.util.ViewTagHelper
import app.settings.AppUtils
import app.launcher.ProgressIndicator
import app.launcher.ResultLauncher
import app.ui.EventFormInitializer
import app.ui.ContactTextAppender
import app.ui.ContactPickedHandler
import app.ui.ContactTextSetter
import app.ui.GeneratedBarcodeHandler
import app.ui.PhoneFormInitializer
import app.ui.GenerationFormLocationCallback
import app.ui.ManagedToolbarActivity
import app.ui.MapReadyInitializer
import app.ui.PickContactCallback
import app.ui.MessageFormInitializer
import app.ui.MailFormInitializer
import app.ui.WifiAuthTypeInitializer
import app.barcode.binding.ContactFormBinding
import app.barcode.binding.CoordinatesFormBinding
import app.barcode.binding.EventFormBinding
import app.barcode.binding.FormBarcodeAztecBinding
import app.barcode.binding.FormBarcodeCodabarBinding
import app.barcode.binding.FormBarcodeCode128Binding
import app.barcode.binding.FormBarcodeCode39Binding
import app.barcode.binding.FormBarcodeCode93Binding
import app.barcode.binding.FormBarcodeDataMatrixBinding
import app.barcode.binding.FormBarcodeEan13Binding
import app.barcode.binding.FormBarcodeEan8Binding
import app.barcode.binding.FormBarcodeItfBinding
import app.barcode.binding.FormBarcodePdf417Binding
import app.barcode.binding.FormBarcodeUpcABinding
import app.barcode.binding.FormBarcodeUpcEBinding
import app.barcode.binding.MailFormBinding
import app.barcode.binding.MessageFormBinding
import app.barcode.binding.PhoneFormBinding
import app.barcode.binding.TextInputBinding
import app.barcode.binding.UrlBindingBase
import app.barcode.binding.WifiBindingBase
import app.barcode.convert.MapPickerController
import app.barcode.convert.WifiSecurity
import app.barcode.dao.BarcodeFormat
import app.barcode.dao.BarcodeType
import app.text.DateTimeParser
import app.text.QrTextEscaper
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputEditText
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

class GenerationFormActivity : ManagedToolbarActivity() {
    
    /**
     * Set in onCreate from the intent extras; it decides the form layout, the toolbar title and
     * which branch of the layout choice runs.
     */
    lateinit var formatType: BarcodeFormat
    /**
     * Chooses the layout only when formatType is QR_CODE, but for every format it is passed to
     * generate and decides which menu items are shown.
     */
    lateinit var contentType: BarcodeType
    /**
     * Created as a property initializer, so it exists from construction, before onCreate runs.
     */
    val resultLauncher: ResultLauncher = ResultLauncher.create(this)
    
    /**
     * Assigned only in inflateForm; the done action reads validator.target and
     * validator.disabledViews, so a form must have been inflated first.
     */
    lateinit var validator: Validator
    /**
     * Null unless something assigns it; onPause saves map state only when it is set.
     */
    var mapHolder: MapPickerController? = null
    /**
     * Passed to each loading observer built here, for generation and for both contact reads, so it
     * must be initialized before any of them run.
     */
    lateinit var progressIndicator: ProgressIndicator
    /**
     * The binding of the single form inflated into container_forms; the done action branches on
     * its runtime type to pick the payload format.
     */
    lateinit var binding: ViewDataBinding
    /**
     * Taken from a ViewModelProvider over this activity's viewModelStore, so the same instance
     * comes back across configuration changes.
     */
    lateinit var formVm: GenerationFormViewModel
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    
        // Both extras default to -1, so a missing extra is caught by the check below; only codes
        // of zero or more get through.
        val formatCode = intent.getIntExtra(
            "key_extra_barcode_format_type_id",
            -1
        )
        val contentTypeCode = intent.getIntExtra(
            "key_extra_barcode_content_type_id",
            -1
        )
        if(formatCode < 0 || contentTypeCode < 0) {
            throw IllegalStateException(
                "Missing Barcode format type and content type intent extras!!!"
            )
        }
        // fromCode turns the int codes back into enum values, which the title and the form choice
        // below read.
        this.formatType = BarcodeFormat.Companion.fromCode(formatCode)
        this.contentType = BarcodeType.Companion.fromCode(contentTypeCode)
        this.formVm = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(GenerationFormViewModel::class.java)
        // The activity layout supplies container_forms, which inflateForm fills, so it must be set
        // before any inflateForm call.
        setContentView(R.layout.activity_generation_form)
        
        // QR codes of any other content type set up the ad container
        if (formatType == BarcodeFormat.QR_CODE && contentType !in arrayOf(
                BarcodeType.URL, BarcodeType.WIFI, BarcodeType.PHONE, BarcodeType.SMS, BarcodeType.TEXT
            )
        ) {
            setupAdContainer()
        } else {
            findViewById<ViewGroup>(R.id.eco_admob_container)
        }
        // Example: a QR_CODE with content type URL gets the format name, then " - ", then the URL
        // type name; every other format shows its format name alone.
        var formatText = getString(formatType.displayNameRes)
        if(formatType == BarcodeFormat.QR_CODE) {
            formatText += " - " + getString(contentType.displayNameRes)
        }
        supportActionBar?.title = formatText
        if (formatType == BarcodeFormat.QR_CODE)
            // Each branch inflates exactly one layout; the initializer objects are function values
            // that inflateForm calls with the new binding, and null means the form needs no extra
            // setup. Content types not listed fall back to the plain text form.
            when (contentType) {
                BarcodeType.CONTACT -> inflateForm<ViewDataBinding>(R.layout.form_qrcode_contact, null)
                BarcodeType.EMAIL -> inflateForm(R.layout.form_qrcode_email, MailFormInitializer(this))
                BarcodeType.PHONE -> inflateForm(R.layout.form_qrcode_phone, PhoneFormInitializer(this))
                BarcodeType.SMS -> inflateForm(R.layout.form_qrcode_sms, MessageFormInitializer(this))
                BarcodeType.URL -> inflateForm<ViewDataBinding>(R.layout.form_qrcode_url, null)
                BarcodeType.WIFI -> inflateForm(R.layout.form_qrcode_wifi, WifiAuthTypeInitializer(this))
                BarcodeType.LOCATION -> {
                    // The Maps SDK is initialized before the location form and its
                    // MapReadyInitializer are set up.
                    MapsInitializer.initialize(applicationContext)
                    inflateForm(R.layout.form_qrcode_location, MapReadyInitializer(this))
                }
                BarcodeType.CALENDAR -> inflateForm(R.layout.form_qrcode_calendar, EventFormInitializer(this))
                else -> inflateForm<ViewDataBinding>(R.layout.form_qrcode_text, null)
            }
        else
            when(formatType) {
                // For formats other than QR_CODE the layout follows formatType alone and
                // contentType plays no part; the QR_CODE entry here is not reached from onCreate,
                // because the branch above takes that format.
                BarcodeFormat.AZTEC -> inflateForm<ViewDataBinding>(R.layout.form_barcode_azttec, null)
                BarcodeFormat.CODABAR -> inflateForm<ViewDataBinding>(R.layout.form_barcode_codabar, null)
                BarcodeFormat.CODE_39 -> inflateForm<ViewDataBinding>(R.layout.form_barcode_code39, null)
                BarcodeFormat.CODE_93 -> inflateForm<ViewDataBinding>(R.layout.form_barcode_code93, null)
                BarcodeFormat.CODE_128 -> inflateForm<ViewDataBinding>(R.layout.form_barcode_code128, null)
                BarcodeFormat.DATA_MATRIX -> inflateForm<ViewDataBinding>(R.layout.form_barcode_data_matrix, null)
                BarcodeFormat.EAN_8 -> inflateForm<ViewDataBinding>(R.layout.form_barcode_ean8, null)
                BarcodeFormat.EAN_13 -> inflateForm<ViewDataBinding>(R.layout.form_barcode_ean13, null)
                BarcodeFormat.ITF -> inflateForm<ViewDataBinding>(R.layout.form_barcode_itf, null)
                BarcodeFormat.PDF_417 -> inflateForm<ViewDataBinding>(R.layout.form_barcode_pdf417, null)
                BarcodeFormat.QR_CODE -> inflateForm<ViewDataBinding>(R.layout.form_qrcode_text, null)
                BarcodeFormat.UPC_A -> inflateForm<ViewDataBinding>(R.layout.form_barcode_upc_a, null)
                BarcodeFormat.UPC_E -> inflateForm<ViewDataBinding>(R.layout.form_barcode_upc_e, null)
            }
    }
    
    /**
     * The order of steps matters: the binding field is set and the root is added to the container
     * before afterBinding runs, so the initializer works on an attached view. The Validator is
     * built last, after the initializer has had its chance to change the form. The root is
     * inflated with attachToParent false because addView attaches it explicitly. A ScrollView
     * accepts only one child, so this can run once per activity.
     */
    fun <T : ViewDataBinding> inflateForm(
        @LayoutRes layoutId: Int, afterBinding: ((T)->Unit)?
    ) {
        val container = findViewById<ScrollView>(R.id.container_forms)
        val formBinding = DataBindingUtil.inflate<T>(layoutInflater, layoutId, container, false, null)
        binding = formBinding
        container.addView(formBinding.root)
        afterBinding?.invoke(formBinding)
        validator = Validator(formBinding)
    }
    
    
    /**
     * Both extra menu actions are hidden unless the content type needs them: the address book
     * import shows only for CONTACT and the current location action only for LOCATION.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_generation_form, menu)
        menu.findItem(R.id.action_read_addressbook)?.isVisible = (contentType == BarcodeType.CONTACT)
        menu.findItem(R.id.action_current_location)?.isVisible = (contentType == BarcodeType.LOCATION)
        return true
    }
    
    /**
     * Lint's missing-permission check is silenced; the location action does not read the location
     * here but asks for fine and coarse location through AppUtils.requestPermissions, and
     * GenerationFormLocationCallback takes the follow-up.
     */
    @SuppressLint("MissingPermission")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_read_addressbook -> {
                // The picker targets the whole Contacts table; ContactPickedHandler receives the
                // chosen contact's Uri, or null, through pickContact.
                val selectContactUri = ContactsContract.Contacts.CONTENT_URI
                pickContact(selectContactUri, ContactPickedHandler(this))
                return true
            }
        
            // Request location permission at runtime
            R.id.action_current_location -> {
                AppUtils.requestPermissions(this, GenerationFormLocationCallback(this),
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                )
                return true
            }
            R.id.action_done -> {// validate the form, then generate the code from its input
                // The validator's target is the binding from inflateForm; if its root is a
                // ViewGroup, every descendant tagged with validator_rule is collected, otherwise
                // the root alone is checked.
                val rootView = validator.target.root
                var isFormInvalid = false
                val inputAreas = if (rootView is ViewGroup) {
                    ViewTagHelper.getViewsByTag(rootView, R.id.validator_rule)
                } else {
                    Collections.singletonList(rootView)
                }
                top@ for (inputArea in inputAreas) {
                    // Fields are visited in the order getViewsByTag returns them, and each field's
                    // rules in list order.
                    for (v in inputArea.getTag(R.id.validator_rule) as List<Rule<TextView, Any?>>) {
                        // The first failing rule ends both loops through the labelled break, so
                        // later fields keep their previous marking. A rule whose view is in
                        // validator.disabledViews counts as passing and is not run.
                        isFormInvalid = isFormInvalid || if(validator.disabledViews.contains(v.view)) {
                            false
                        } else {
                            // Rules other than the required rule accept an empty input
                            val inputValid = if(v is EmptyRule) {
                                v.isValid(v.view)
                            } else {
                                // Example: a URL field left blank or holding only spaces passes
                                // its URL rule because the trimmed text is empty, while the same
                                // blank field fails if it carries an EmptyRule.
                                TextUtils.isEmpty(v.view.text.toString().trim()) || v.isValid(v.view)
                            }
                            // Exactly one of the two callbacks below is called per checked rule, depending on
                            // the result.
                            if(inputValid) {
                                v.onValidationSucceeded(v.view)
                            } else {
                                v.onValidationFailed(v.view)
                            }
                            !inputValid
                        }
                        if(isFormInvalid) break@top
                    }
                }
                
                // With no tagged views, or only disabled ones, isFormInvalid stays false and the
                // payload is built.
                if (! isFormInvalid) {
                    // Copied into a local val so the smart casts in each is branch below apply; a
                    // mutable lateinit property cannot be smart cast.
                    val binding = binding
                    // Each branch yields the payload string or null, and a null result skips
                    // generation without any message.
                    var codeStr: String? = when (binding) {
                        is UrlBindingBase -> {
                            // If getTextOrNull returns null, the safe call keeps the result null
                            // and nothing is generated.
                            AppUtils.getTextOrNull(binding.inputUrl)?.replace("\n", "")
                        }
                        is ContactFormBinding -> {
                            val name = AppUtils.getTextOrNull(binding.inputName)
                            val phone = AppUtils.getTextOrNull(binding.inputPhone)
                            val email = AppUtils.getTextOrNull(binding.inputEmail)
                            val company = AppUtils.getTextOrNull(binding.inputCompany)
                            val jobtitle = AppUtils.getTextOrNull(binding.inputJobtitle)
                            val address = AppUtils.getTextOrNull(binding.inputAddress)
                            val anniversary = AppUtils.getTextOrNull(binding.inputAnniversary)
                            val site = AppUtils.getTextOrNull(binding.inputSite)
                            val memo = AppUtils.getTextOrNull(binding.inputMemo)
                            // compose vcard string
                            val sb = StringBuilder()
                            
                            // Example: with only name X and phone 123 filled in, the output is
                            // BEGIN:VCARD, VERSION:3.0, N:X, TEL:123 and END:VCARD, each on its
                            // own line. The N field has no leading newline because the VERSION
                            // line already ends with one; every later field adds its own newline
                            // first.
                            sb.append("BEGIN:VCARD").append("\n")
                            sb.append("VERSION:3.0").append("\n")
                            
                            if (name != null) sb.append("N").append(":").append(name)
                            if (company != null) sb.append("\n").append("ORG").append(":").append(company)
                            if (jobtitle != null) sb.append("\n").append("TITLE").append(":").append(jobtitle)
                            if (phone != null) sb.append("\n").append("TEL").append(":").append(phone)
                            if (site != null) sb.append("\n").append("URL").append(":").append(site)
                            if (email != null) sb.append("\n").append("EMAIL").append(":").append(email)
                            if (address != null) {
                                // Each run of CR and LF characters becomes one backslash followed
                                // by n, so an address typed on two lines ends up on a single vCard
                                // line. The replacement text is escaped twice because both Kotlin
                                // strings and regex replacements treat a backslash as an escape.
                                val ptrn = Pattern.compile("[\n\r]+")
                                sb.append("\n").append("ADR").append(":")
                                    .append(ptrn.matcher(address).replaceAll("\\\\n"))
                            }
                            if (anniversary != null) sb.append("\n").append("BDAY").append(":").append(anniversary)
                            if (memo != null) {
                                val ptrn = Pattern.compile("[\n\r]+")
                                sb.append("\n").append("NOTE").append(":")
                                    .append(ptrn.matcher(memo).replaceAll("\\\\n"))
                            }
                            // The value of this append chain is the result of the branch.
                            sb.append("\n").append("END:VCARD").toString()
                        }
                        is WifiBindingBase -> {
                            // QrTextEscaper serves here as the holder of the three values and
                            // supplies escapeSpecialChars, which is applied to the SSID and
                            // password but not to the type.
                            val wifi = QrTextEscaper()
                            //SSID:
                            wifi.ssid = AppUtils.getTextOrNull(binding.inputSsid)
                            //Password:
                            wifi.password = AppUtils.getTextOrNull(binding.inputPassword)
                            //Network authentication type:
                            when (binding.inputAuthtype.tag) {
                                // The view's tag is matched against the Int values 0, 1 and 2; any
                                // other tag, including null, leaves authType unset here.
                                0 -> wifi.authType = WifiSecurity.WPA.protocol //WPA/WPA2
                                1 -> wifi.authType = WifiSecurity.WEP.protocol //WEP
                                2 -> {
                                    wifi.authType = WifiSecurity.NOPASS.protocol //Open
                                    // With an open network the password is dropped, so no P field
                                    // is written.
                                    wifi.password = null
                                }
                            }
                            //Hidden SSID
                            val hidden = false
                            val w = wifi.ssid
                            val p = wifi.password
                            val t = wifi.authType
                            val h = hidden
                            val sb = StringBuilder()
                            // Example: SSID X, tag 0 and password pw give WIFI:S:X;T: followed by
                            // WifiSecurity.WPA.protocol, then ;P:pw;H:false; with X and pw passed
                            // through escapeSpecialChars first. Every payload ends with H:false;
                            // because hidden is fixed.
                            sb.append("WIFI:")
                            if (w != null) sb.append("S").append(":").append(wifi.escapeSpecialChars(w)).append(";")
                            if (t != null) sb.append("T").append(":").append(t).append(";")
                            if (p != null) sb.append("P").append(":").append(wifi.escapeSpecialChars(p)).append(";")
                            sb.append("H").append(":").append(h).append(";")
                            sb.toString()
                        }
                        is EventFormBinding -> {
                            // DateTimeParser holds the fields read below and supplies parseToUtc
                            // and escapeNewlines for the output.
                            val calendar = DateTimeParser()
                            calendar.eventSummary = AppUtils.getTextOrNull(binding.inputSummary)
                            calendar.startDate = AppUtils.getTextOrNull(binding.inputStartDate)
                            calendar.endDate = AppUtils.getTextOrNull(binding.inputEndDate)
                            
                            calendar.startTime = AppUtils.getTextOrNull(binding.inputStartTime)
                            calendar.endTime = AppUtils.getTextOrNull(binding.inputEndTime)
                            
                            calendar.eventLocation = AppUtils.getTextOrNull(binding.inputLocation)
                            calendar.eventDescription = AppUtils.getTextOrNull(binding.inputDescription)
                            
                            // All-day events drop both times, so only VALUE=DATE entries are
                            // written below.
                            if (binding.switchAllday.isChecked) {
                                calendar.startTime = null
                                calendar.endTime = null
                            }
                            StringBuilder().append("BEGIN:VEVENT").append("\n").run {
                                if (calendar.eventSummary!= null)
                                    append("SUMMARY").append(":").append(calendar.eventSummary).append("\n")
                                // A missing start or end takes the other one's value;
                                // start and end are swapped when the end comes first
                                if (calendar.startDate != null || calendar.endDate != null) {
                                    calendar.startDate = calendar.startDate ?: calendar.endDate
                                    calendar.endDate = calendar.endDate ?: calendar.startDate
                                    calendar.startTime = calendar.startTime ?: calendar.endTime
                                    calendar.endTime = calendar.endTime ?: calendar.startTime
                                    // Date and time are joined as strings and compared as text,
                                    // which matches time order when the fields use fixed-width
                                    // digit formats like formatDate's yyyyMMdd and formatTime's
                                    // HHmm00. Example: on the same date D, D180000 is greater than
                                    // D090000, so an end at 090000 and a start at 180000 are
                                    // swapped. When both times are null, Kotlin appends the text
                                    // null to each side, so only the dates decide.
                                    val start_number = calendar.startDate + calendar.startTime
                                    val end_number = calendar.endDate + calendar.endTime
                                    if (end_number < start_number) {
                                        val temp_d = calendar.startDate
                                        calendar.startDate = calendar.endDate
                                        calendar.endDate = temp_d
                                        val temp_t = calendar.startTime
                                        calendar.startTime = calendar.endTime
                                        calendar.endTime = temp_t
                                    }
                                }
                                // without a time only the date value is written
                                if (calendar.startDate != null) {
                                    if(calendar.startTime == null) {
                                        append("DTSTART").append(";VALUE=DATE").append(":")
                                        append(calendar.startDate)
                                    } else {
                                        // parseToUtc receives both values non-null: startDate was
                                        // checked above, and startTime is non-null in this branch.
                                        append("DTSTART").append(":").append(
                                            calendar.parseToUtc(calendar.startDate!!,
                                                calendar.startTime!!)
                                        )
                                    }
                                    append("\n")
                                }
                                
                                // After the fill-in above, endDate is null only when startDate is
                                // null too, so DTSTART and DTEND are either both written or both
                                // left out.
                                if (calendar.endDate != null) {
                                    if(calendar.endTime == null) {
                                        append("DTEND").append(";VALUE=DATE").append(":")
                                        append(calendar.endDate)
                                    } else {
                                        append("DTEND").append(":").append(
                                            calendar.parseToUtc(calendar.endDate!!,
                                                calendar.endTime!!)
                                        )
                                    }
                                    append("\n")
                                }
                                if (calendar.eventLocation!= null)
                                    append("LOCATION").append(":").append(calendar.eventLocation).append(
                                        "\n"
                                    )
                                //parse to escaped text
                                if (calendar.eventDescription!=null)
                                    append("DESCRIPTION").append(":").append(calendar.escapeNewlines(calendar.eventDescription!!)).append("\n")
                                append("END:VEVENT")
                            }.toString()
                        }
                        is MailFormBinding -> {
                            val to = AppUtils.getTextOrNull(binding.inputTo)
                            val cc = AppUtils.getTextOrNull(binding.inputCc)
                            val bcc = AppUtils.getTextOrNull(binding.inputBcc)
                            val subject =
                                AppUtils.getTextOrNull(binding.inputSubject)
                            val body =
                                AppUtils.getTextOrNull(binding.inputBody)
                            
                            // Query parameters are gathered separately and joined with &; the
                            // first one written gets no leading & because allParams is still null
                            // or empty at that point.
                            var allParams: String? = null
                            //prepare receivers
                            with(StringBuilder("mailto:")) {
                                if (to != null) {
                                    // Spaces are stripped from to, cc and bcc, which are not
                                    // URI-encoded, unlike subject and body.
                                    append(to.replace(" ", ""))
                                }
                                allParams = if (cc != null) {
                                    StringBuilder().append(allParams?:"")
                                        .append(if (allParams.isNullOrEmpty()) "" else "&").append("cc=")
                                        .append(cc.replace(" ", "")).toString()
                                } else allParams
                                
                                allParams = if (bcc != null) {
                                    StringBuilder().append(allParams?:"")
                                        .append(if (allParams.isNullOrEmpty()) "" else "&").append("bcc=")
                                        .append(bcc.replace(" ", "")).toString()
                                } else allParams
                                
                                //subject and body are URI-encoded
                                allParams = if (subject == null) allParams else {
                                    StringBuilder().append(allParams?:"")
                                        .append(if (allParams.isNullOrEmpty()) "" else "&").append("subject=")
                                        .append(Uri.encode(subject)).toString()
                                }
                                
                                allParams = if (body == null) allParams else {
                                    StringBuilder().append(allParams?:"")
                                        .append(if (allParams.isNullOrEmpty()) "" else "&").append("body=")
                                        .append(Uri.encode(body)).toString()
                                }
                                
                                // Example: to a@x, cc b@y and subject Hi there give
                                // mailto:a@x?cc=b@y&subject=Hi%20there; with no cc, bcc, subject
                                // or body, the result is mailto: followed only by the recipients.
                                if (! allParams.isNullOrEmpty())
                                    append("?").append(allParams)
                                
                                // toString of the with receiver is the value of the branch.
                                toString()
                            }
                        }
                        is CoordinatesFormBinding -> {
                            //Get latitude and longtitude coordinates
                            val latStr = AppUtils.getTextOrNull(binding.inputLatitude)
                            // Both strings are concatenated as typed with no numeric parsing, so
                            // 12.5 and -3.25 give geo:12.5,-3.25.
                            val lngStr = AppUtils.getTextOrNull(binding.inputLongitude)
                            "geo:" + latStr + "," + lngStr
                        }
                        is PhoneFormBinding -> {
                            "tel:" + AppUtils.getTextOrNull(binding.inputPhone)
                        }
                        is MessageFormBinding -> { // smsto:{number}:{text}
                            // Example: number 555 and text hi give smsto:555:hi; without a
                            // message, no second colon is written.
                            val number = AppUtils.getTextOrNull(binding.inputPhone)
                            val msg = AppUtils.getTextOrNull(binding.inputMessage)
                            with(StringBuilder("smsto:")) {
                                if (number is String) append(number)
                                if (msg is String) append(":").append(msg)
                                toString()
                            }
                        }
                        is TextInputBinding -> {
                            // The plain text form's value is used unchanged.
                            AppUtils.getTextOrNull(binding.inputText)
                        }


                        
                        is FormBarcodeCode128Binding, is FormBarcodeCode93Binding, is FormBarcodeCode39Binding, is FormBarcodeCodabarBinding,
                        is FormBarcodeDataMatrixBinding, is FormBarcodeEan13Binding, is FormBarcodeEan8Binding, is FormBarcodeItfBinding, is FormBarcodePdf417Binding,
                        is FormBarcodeUpcABinding, is FormBarcodeUpcEBinding, is FormBarcodeAztecBinding -> AppUtils.getTextOrNull(binding.root.findViewById<TextInputEditText>(R.id.input_barcode))

                        else -> {
                            // The barcode forms above share the input_barcode id, so one lookup
                            // covers all twelve bindings. Any other binding logs its class name
                            // and yields null, so nothing is generated.
                            Log.e("QRCODE", "Unknown form binding : ${binding::class.java.name}")
                            null
                        }
                    }
    
                    if (codeStr != null) {
                        // The result of generate is observed with this activity as lifecycle
                        // owner; the loading observer gets progressIndicator, fail_generation as
                        // its failure message and GeneratedBarcodeHandler as its success handler.
                        formVm.generate(codeStr, formatType, contentType).observe(
                            this,
                            AppUtils.createLoadingObserver(
                                this,
                                progressIndicator,
                                R.string.fail_generation,
                                onSuccess = GeneratedBarcodeHandler(this))
                        )
        
                    }
                }
                // The done action counts as handled whether or not the form passed and whether or
                // not a payload was built.
                return true
            }
        }

        // Items not handled above go to ManagedToolbarActivity.
        return super.onOptionsItemSelected(item)
    }
    
    override fun onPause() {
        super.onPause()
        // Save the last marked location and the map zoom level
        mapHolder?.run {
            val storage = getPrefs()
            selectedLatLng
                ?.apply {
                    // BigDecimal keeps the double's exact binary value and setScale rounds it
                    // half-even to 7 decimals. Example: 0.1 is held as
                    // 0.1000000000000000055511151231257827..., which becomes 0.1000000, so the
                    // stored text always has seven decimals, like 0.1000000,-3.2500000.
                    val latStr = BigDecimal(latitude).setScale(7, RoundingMode.HALF_EVEN).toString()
                    val lngStr = BigDecimal(longitude).setScale(7, RoundingMode.HALF_EVEN).toString()
                    val tmp = latStr + "," + lngStr
                    val locationKey = storage.getStringById(R.string.pref_key_last_marked_geo_location)
                    storage.prefs.edit().putString(locationKey, tmp).apply()
                }
            // The zoom is stored even when no marker is selected, as the string form of the float.
            val zoomLevel = map.cameraPosition.zoom
            val zoomKey = storage.getStringById(R.string.pref_key_last_googlemap_zoomlevel)
            storage.prefs.edit().putString(zoomKey, zoomLevel.toString()).apply()
        }
    }
    
    /**
     * SimpleDateFormat uses the default time zone unless told otherwise, so the date is the one on
     * the device's clock zone.
     */
    fun formatDate(cal: Calendar): String {
        // Produces an 8-digit year, month and day string with no separators, in ASCII digits
        // whatever the user's language.
        val sdf = SimpleDateFormat(
            "yyyyMMdd",
            Locale.US
        )

        return sdf.format(cal.time)
    }
    
    /**
     * Digits in the pattern are literal text, so the seconds are always written as 00; a quarter
     * past two in the afternoon gives 141500, in 24-hour form.
     */
    fun formatTime(cal: Calendar): String {
        val sdf = SimpleDateFormat(
            "HHmm00",
            Locale.US
        )

        return sdf.format(cal.time)
    }
    
    /**
     * Fills the latitude and longitude input fields, rounded to 7 decimal places
     * @param latLng Latitude and longtitude coordinates
     */
    fun setCoordinateFields(binding: CoordinatesFormBinding, latLng: LatLng) {
        // Seven decimals with half-even rounding match the text that onPause writes to
        // preferences.
        binding.inputLatitude.setText(
            BigDecimal(latLng.latitude)
                .setScale(7, RoundingMode.HALF_EVEN).toString())
        binding.inputLongitude.setText(
            BigDecimal(latLng.longitude)
                .setScale(7, RoundingMode.HALF_EVEN).toString()
        )
    }
    
    /**
     * onResult is passed on to PickContactCallback together with the Uri to open.
     */
    fun pickContact(intentUri: Uri, onResult: (Uri?)->Unit) {
        // The contact picker runs only through PickContactCallback, after READ_CONTACTS has been
        // requested.
        AppUtils.requestPermissions(
            this, PickContactCallback(this, intentUri, onResult),
            Manifest.permission.READ_CONTACTS
        )
    }
    
    companion object {
        /**
         * JvmStatic with JvmName lets Java code call these as GenerationFormActivity.mail(...) and
         * GenerationFormActivity.phone(...).
         */
        @JvmStatic
        @JvmName("mail")
        fun loadEmailFromUri(
            activity: GenerationFormActivity,
            uri: Uri,
            input: EditText
        ) {
            // R.string.fail_read_contact is the message given for a failed read;
            // ContactTextAppender handles the found email.
            activity.formVm.readContactEmail(uri)
                .observe(activity,
                    AppUtils.createLoadingObserver(
                        activity,
                        activity.progressIndicator,
                        R.string.fail_read_contact,
                        onSuccess = ContactTextAppender(activity, input)
                    ),
                )
        }
    
        @JvmStatic
        @JvmName("phone")
        fun loadPhoneFromUri(
            activity: GenerationFormActivity,
            uri: Uri,
            input: EditText
        ) {
            // Same flow as loadEmailFromUri, but with readContactPhone and a ContactTextSetter as
            // the success handler.
            activity.formVm.readContactPhone(uri)
                .observe(activity,
                    AppUtils.createLoadingObserver(
                        activity,
                        activity.progressIndicator,
                        R.string.fail_read_contact,
                        onSuccess = ContactTextSetter(activity, input)
                    ),
                )
        }
        
    }
}
