/*
 * Wraps another source of RecordItem pages and forwards keys, refresh keys and jumping support to
 * it unchanged. It alters only a load that throws. The two sources are tied in both directions, so
 * invalidating either one invalidates the other.
 */
package app.barcode.dao

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.CancellationException

/**
 * Hands a page that fails to load (a database error) to the list as LoadResult.Error, so the
 * Records tab shows eco_fail_loading instead of the app crashing; invalidation goes both ways.
 */
class ErrorReportingPagingSource(
    private val source: PagingSource<Int, RecordItem>
) : PagingSource<Int, RecordItem>() {
    /**
     * PagingSource runs invalidation only once per instance, so these mutual callbacks end instead
     * of looping.
     */
    init {
        source.registerInvalidatedCallback { invalidate() }
        registerInvalidatedCallback { source.invalidate() }
    }

    override val jumpingSupported: Boolean get() = source.jumpingSupported

    override fun getRefreshKey(state: PagingState<Int, RecordItem>): Int? = source.getRefreshKey(state)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecordItem> =
        try {
            source.load(params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
}
