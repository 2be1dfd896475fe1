/*
 * Sets the current barcode's memo, stores the change through the DAO, then copies the memo into
 * note; a null barcode is skipped.
 */
package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel

suspend fun BarcodeDetailViewModel.editMemoBody(memo: String) {
    barcode.value?.let { barcode ->
        barcode.memo = memo
        barcodeRepository.barcodeDao.update(barcode)
        barcode.memo?.let { note.value = it }
    }
}
