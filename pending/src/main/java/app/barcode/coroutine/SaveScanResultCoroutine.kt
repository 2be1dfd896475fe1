package app.barcode.coroutine

import androidx.lifecycle.LiveData
import app.barcode.dao.Barcode
import app.settings.AppUtils
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import g.c.c.r
import g.c.c.y.b.q
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Emits the barcode with its parsed form only after the insert returns, so observers see a stored
 * record.
 */
fun ScanViewModel.saveScanResult(scanResult: r): LiveData<Pair<Barcode, q>> = AppUtils.liveDataOf {
    val parsedResult = processor.parseResult(scanResult)
    val scanText = withContext(Dispatchers.Default) {
        scanText(scanResult, processor)
    }
    val barcode = Barcode(scanResult, parsedResult, scanText)
    repository.barcodeDao.insert(barcode)
    Pair(barcode, parsedResult)
}
