package app.ui

import d.s.d0.c_2
import d.s.l_2
import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val l = value as l_2
        // Only values whose a_4 is a c_2 go downstream.
        if (l.a_4 is c_2) {
            downstream.emit(l)
        }
    }
}
