/*
 * Declares the record operations the rest of the app calls: suspending reads, writes and deletes
 * on Barcode records, plus a live count and a paged source. The bulk calls getByIds, setFavorite
 * and deleteByIds each act on a list of ids.
 */
package app.barcode.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource

/**
 * These are suspending functions. Seen from Java, each takes a trailing Continuation and returns
 * Object, which is either the result or a suspension marker. getCount and pagingSource do not
 * suspend.
 */
interface BarcodeDao {
    suspend fun insert(barcode: Barcode)

    suspend fun update(barcode: Barcode)

    suspend fun getById(id: Long): Barcode?

    suspend fun getAll(): List<Barcode>

    suspend fun getByIds(ids: List<Long>): List<Barcode>

    suspend fun setFavorite(ids: List<Long>, favorite: Boolean)

    suspend fun delete(barcode: Barcode)

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun deleteAll()

    /**
     * Returned as LiveData, so callers observe the count instead of awaiting a single value.
     */
    fun getCount(): LiveData<Int>

    /**
     * Pages are keyed by Integer and yield RecordItem rather than Barcode.
     */
    fun pagingSource(): PagingSource<Int, RecordItem>
}
