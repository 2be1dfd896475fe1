package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel

suspend fun BarcodeDetailViewModel.switchFavoriteBody() {
    barcode.value?.let { barcode ->
        barcode.favorite = !barcode.favorite
        barcodeRepository.barcodeDao.update(barcode)
        // loading is given the new favorite state once it is stored.
        loading.value = barcode.favorite
    }
}
