/*
 * Backs the records list. Paged records come from a Pager over BarcodeSourceFactory and are cached
 * in viewModelScope, so a recreated screen collects the same pages and does not query again. The
 * total count is a live DAO query. Favorite changes report through a LiveData of Result, while
 * export is a suspend call that the caller awaits.
 */
package com.gmail.ecogeo.qrcode.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.barcode.coroutine.ExportBarcodesContinuation
import app.barcode.coroutine.UpdateFavoritesCoroutine
import app.barcode.dao.Barcode
import app.barcode.dao.BarcodeRepository
import app.barcode.dao.BarcodeSourceFactory
import app.barcode.dao.RecordItem
import app.settings.AppUtils
import app.livedata.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Records list state: the paged records, their count, favorites and CSV export.
 */
class RecordViewModel(
    @JvmField val context: Context,
    val barcodeRepository: BarcodeRepository
) : ViewModel() {

    /**
     * Pages of records in the DAO's order, kept across configuration changes.
     */
    val pagingData: Flow<PagingData<RecordItem>> =
        Pager(PagingConfig(pageSize = 20), null, BarcodeSourceFactory(barcodeRepository))
            .flow
            .cachedIn(viewModelScope)

    /**
     * This is a live DAO query that emits a new value as rows are inserted or deleted, and the
     * tests wait on it after writes.
     */
    @JvmField
    val count: LiveData<Int> = barcodeRepository.barcodeDao.getCount()

    /**
     * toList copies the IDs, so later changes to the caller's list cannot reach the update once it
     * is running.
     */
    fun updateFavorites(recordIds: List<Long>, isFavorite: Boolean): LiveData<Result<Unit>> =
        AppUtils.resourceLiveData { UpdateFavoritesCoroutine(this, recordIds.toList(), isFavorite)() }

    /**
     * Writes the barcodes as CSV to [uri] on the IO dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun export(uri: Uri, barcodes: List<Barcode>) {
        withContext(
            Dispatchers.IO,
            ExportBarcodesContinuation(this, uri, barcodes, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
