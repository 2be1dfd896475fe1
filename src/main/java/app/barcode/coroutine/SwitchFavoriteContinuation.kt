package app.barcode.coroutine

import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel

suspend fun BarcodeDetailViewModel.switchFavoriteBody() {
    barcode.value?.let { barcode ->
        barcode.favorite = !barcode.favorite
        barcodeRepository.barcodeDao.update(barcode)
        // favorite is given the new state once it is stored.
        favorite.value = barcode.favorite
    }
}
