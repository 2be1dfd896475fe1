/*
 * Holds the state of the barcode image screen: the barcode passed in through the saved state, and
 * a bitmap slot that the loading step fills. Loading the image and writing the share file both run
 * as suspend work, and each reports its outcome through a LiveData of Result.
 */
package com.gmail.ecogeo.qrcode.viewmodel

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.barcode.coroutine.BarcodeWriteBitmapCoroutine
import app.barcode.coroutine.loadImageBody
import app.barcode.dao.Barcode
import app.qrcode.zxing.ZXingProcessor
import app.settings.AppUtils
import app.livedata.Result
import java.io.File

/**
 * Barcode image screen state: the barcode from the launch intent and its rendered bitmap.
 */
class BarcodeImageViewModel(
    @JvmField val context: Context,
    savedState: SavedStateHandle,
    val processor: ZXingProcessor
) : ViewModel() {

    /**
     * Read once at construction; it is null when the saved state has no entry under this key.
     */
    val barcode: Barcode? = savedState.get<Barcode>("key_extra_barcode")

    /**
     * The rendered image; null until [loadImage] has finished.
     */
    var bitmap: Bitmap? = null

    val barcodeBitmap: Bitmap?
        get() = bitmap

    fun loadImage(barcode: Barcode): LiveData<Result<Bitmap?>> =
        AppUtils.resourceLiveData { loadImageBody(barcode) }

    /**
     * The writer is given this view model, so it works from the state held here.
     */
    fun writeImageToShare(file: File): LiveData<Result<File>> =
        AppUtils.resourceLiveData { BarcodeWriteBitmapCoroutine(this, file).write() }
}
