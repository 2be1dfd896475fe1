package app.ui

import com.gmail.ecogeo.qrcode.RecordFragment
import d.s.l_2
import kotlinx.coroutines.flow.FlowCollector

class MapCollector(private val downstream: FlowCollector<Int>, private val fragment: RecordFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = value as l_2
        // The value is only cast; each one emits fragment.pagingAdapter.e().
        downstream.emit(fragment.pagingAdapter.e())
    }
}
