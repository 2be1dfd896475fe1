/*
 * Builds LiveData through AppUtils.resourceLiveData that parses a scan result, computes its text
 * on the Default dispatcher, stores a Barcode, and yields that barcode paired with the parsed
 * result.
 */
package app.barcode.coroutine

import androidx.lifecycle.LiveData
import app.barcode.dao.Barcode
import app.settings.AppUtils
import app.livedata.Result
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel
import com.google.zxing.client.result.ParsedResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun ScanViewModel.saveScanResult(scanResult: com.google.zxing.Result): LiveData<Result<Pair<Barcode, ParsedResult>>> = AppUtils.resourceLiveData {
    val parsedResult = processor.parseResult(scanResult)
    val scanText = withContext(Dispatchers.Default) {
        scanText(scanResult, processor)
    }
    val barcode = Barcode(scanResult, parsedResult, scanText)
    // The insert finishes before the pair is returned, so the yielded barcode is the stored one.
    repository.barcodeDao.insert(barcode)
    Pair(barcode, parsedResult)
}
