package app.barcode.coroutine

import android.graphics.Bitmap
import android.net.Uri
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BarcodeImageViewModel.writeBitmapBody(uri: Uri): Uri {
    return withContext(Dispatchers.IO) {
        // loadImageBody must have produced a bitmap first; `!!` throws otherwise.
        val image = bitmap!!
        val outputStream = context.contentResolver.openOutputStream(uri)
        try {
            // PNG is lossless, so the quality value 90 has no effect.
            // compress() returns false when the stream fails: that is an export error, not a success.
            if (!image.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) throw IOException("PNG not written to $uri")
        } finally {
            // The stream is closed even when compress throws; the given uri is returned unchanged.
            AppUtils.closeOutputStreamQuietly(outputStream)
        }
        uri
    }
}
