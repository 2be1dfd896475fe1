/*
 * Runs the view model's cropped-bitmap decoding on the Default dispatcher and hands back its
 * result.
 */
package app.barcode.coroutine

import android.graphics.Bitmap
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScanViewModel.decodeCroppedImageBitmap(bitmap: Bitmap) = withContext(Dispatchers.Default) {
    decodeCroppedBitmap(bitmap)
}
