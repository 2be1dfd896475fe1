package app.barcode.coroutine

import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.net.Uri
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScanViewModel.convertScanImageToBitmap(imageUri: Uri): Bitmap? = withContext(Dispatchers.IO) {
    var inputStream: InputStream? = context.contentResolver.openInputStream(imageUri)
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // Bounds-only pass consumes the stream, so it is reopened before the real decode.
    BitmapFactory.decodeStream(inputStream, null, options)
    options.inJustDecodeBounds = false // Make sure we are getting the bitmap and not only bounds
    AppUtils.closeInputStreamQuietly(inputStream)

    // Smallest power of two keeping both sides at most 1024 after integer division, as the
    // decoder rounds any other step down to one, e.g. 3000x2000 gives 4, as 3000/4 = 750.
    var sampleSize = 1
    while (options.outHeight / sampleSize > 1024 ||
            options.outWidth / sampleSize > 1024) {
        sampleSize *= 2
    }
    options.inSampleSize = sampleSize

    try {
        inputStream = context.contentResolver.openInputStream(imageUri)
        // A file that no decoder reads gives null, which is reported as a failure.
        BitmapFactory.decodeStream(inputStream, null, options)
            ?: throw IOException("Cannot decode $imageUri")
    } finally {
        AppUtils.closeInputStreamQuietly(inputStream)
    }
}
