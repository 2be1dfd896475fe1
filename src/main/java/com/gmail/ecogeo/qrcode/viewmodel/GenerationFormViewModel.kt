/*
 * Backs the code generation form. Generating a code, and reading an email address or phone number
 * from a picked contact, each run as suspend work that reports through a LiveData of Result, so
 * the form observes one value per request. Location events are posted to currentLocation, and the
 * map reads them through initialCameraStatus.
 */
package com.gmail.ecogeo.qrcode.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.barcode.convert.AppPreferences
import app.barcode.coroutine.GenerateCoroutine
import app.barcode.coroutine.ReadEmailContinuation
import app.barcode.coroutine.ReadPhoneContinuation
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeFormat
import app.barcode.dao.BarcodeRepository
import app.barcode.dao.BarcodeType
import app.qrcode.zxing.ZXingProcessor
import app.settings.AppUtils
import app.livedata.Event
import app.livedata.Result
import com.google.android.gms.maps.model.LatLng

/**
 * Generation form state: generating and saving a code, reading contacts, and the map location.
 */
class GenerationFormViewModel(
    @JvmField val context: Context,
    val preferenceStore: AppPreferences,
    val processor: ZXingProcessor,
    val barcodeRepository: BarcodeRepository
) : ViewModel() {

    /**
     * The device location found on request; the map observes it as [initialCameraStatus].
     */
    @JvmField
    val currentLocation: MutableLiveData<Event<LatLng>> = MutableLiveData<Event<LatLng>>()

    /**
     * This is the same object as currentLocation, typed as LiveData so that observers only read
     * it. Anything posted to currentLocation appears here.
     */
    @JvmField
    val initialCameraStatus: LiveData<Event<LatLng>> = currentLocation

    /**
     * Encodes and saves [text]; the result holds null when it cannot be encoded in [format].
     */
    fun generate(text: String, format: BarcodeFormat, contentType: BarcodeType): LiveData<Result<Barcode?>> =
        AppUtils.resourceLiveData { GenerateCoroutine(this, text, format).generate() }

    /**
     * The contact at uri is read inside the suspend block, and the LiveData carries the string
     * found, which may be null.
     */
    @Suppress("UNCHECKED_CAST")
    fun readContactEmail(uri: Uri): LiveData<Result<String?>> =
        AppUtils.resourceLiveData(ReadEmailContinuation(this, uri, null) as suspend () -> String?)

    @Suppress("UNCHECKED_CAST")
    fun readContactPhone(uri: Uri): LiveData<Result<String?>> =
        AppUtils.resourceLiveData(ReadPhoneContinuation(this, uri, null) as suspend () -> String?)
}
