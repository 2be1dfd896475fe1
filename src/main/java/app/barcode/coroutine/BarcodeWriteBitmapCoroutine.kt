package app.barcode.coroutine

import android.graphics.Bitmap
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BarcodeWriteBitmapCoroutine(
    private val viewModel: BarcodeImageViewModel,
    private val file: File,
) {
    suspend fun write(): File =
        withContext(Dispatchers.IO) {
            // bitmap must be set before write() is called; a null value throws here.
            val bitmap = viewModel.bitmap!!
            val stream = FileOutputStream(file)
            try {
                // PNG is lossless, so the quality value 90 has no effect.
                // A failed write must not be shared as if it were the image.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)) throw IOException("PNG not written to $file")
            } finally {
                // Runs even if compress throws, so the stream is always closed.
                AppUtils.closeOutputStreamQuietly(stream)
            }
            file
        }
}
