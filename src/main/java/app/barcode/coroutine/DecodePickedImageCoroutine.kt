package app.barcode.coroutine

import android.net.Uri
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes the picked image's Uri with the view model's processor on the Default dispatcher,
 * returning that result.
 */
suspend fun ScanViewModel.decodePickedScanImage(imageUri: Uri) = withContext(Dispatchers.Default) {
    decodeImage(processor, imageUri)
}
