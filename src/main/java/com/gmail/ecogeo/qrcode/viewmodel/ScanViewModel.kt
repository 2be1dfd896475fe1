/*
 * Backs the scan screen: a torch flag that the layout binds to, and decoding of images, either
 * picked through a URI or cropped to a bitmap, into ZXing Results. scanText turns a Result's
 * metadata map into JSON with the processor's mapper, which gives the meta text kept with a scan.
 */
package com.gmail.ecogeo.qrcode.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.barcode.dao.BarcodeRepository
import app.qrcode.zxing.DecodeImageBlock
import app.qrcode.zxing.ZXingProcessor
import app.qrcode.zxing.decodeBitmap
import com.google.zxing.Result

/**
 * Scan screen state: the torch flag, decoding of picked and cropped images, and the meta text
 * saved with each scan.
 */
class ScanViewModel(
    @JvmField val context: Context,
    val processor: ZXingProcessor,
    val repository: BarcodeRepository
) : ViewModel() {

    /**
     * Torch state; the scanner starts with the torch off. The layout binding reads it for the
     * button colour.
     */
    @JvmField
    val flashlightOn: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    fun toggleFlashlight() {
        // A null value counts as off, so the first toggle turns the torch on.
        flashlightOn.value = !(flashlightOn.value ?: false)
    }

    suspend fun decodeImage(processor: ZXingProcessor, uri: Uri): Result? =
        DecodeImageBlock(processor, uri).decode()

    fun decodeCroppedBitmap(bitmap: Bitmap): Result? = decodeBitmap(bitmap)

    /**
     * The result's metadata as JSON, or null when the decoder gave none.
     */
    fun scanText(result: Result, processor: ZXingProcessor): String? {
        val metadata = result.resultMetadata
        // A null map and an empty map both return null, so the caller gets no JSON at all rather
        // than an empty object.
        if (metadata.isNullOrEmpty()) return null
        return processor.jsonMapper.writeValueAsString(metadata)
    }
}
