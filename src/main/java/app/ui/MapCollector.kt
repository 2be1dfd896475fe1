/*
 * Turns each load-state update into the item count of the fragment's paging adapter, read at the
 * moment the update arrives.
 */
package app.ui

import com.gmail.ecogeo.qrcode.RecordFragment
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.FlowCollector

class MapCollector(private val downstream: FlowCollector<Int>, private val fragment: RecordFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = value as CombinedLoadStates
        // The value is only cast; each one emits fragment.pagingAdapter.itemCount.
        downstream.emit(fragment.pagingAdapter.itemCount)
    }
}
