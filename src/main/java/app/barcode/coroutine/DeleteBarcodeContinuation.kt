/*
 * Deletes the view model's current barcode through the DAO; a null barcode is skipped.
 */
package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel

suspend fun BarcodeDetailViewModel.deleteBarcodeBody() {
    barcode.value?.let { barcode ->
        barcodeRepository.barcodeDao.delete(barcode)
    }
}
