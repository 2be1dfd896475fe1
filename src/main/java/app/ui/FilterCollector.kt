/*
 * Filters paging load states. A value that is not CombinedLoadStates fails the cast, and states
 * whose refresh is Loading or Error are dropped.
 */
package app.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val l = value as CombinedLoadStates
        // Only values whose refresh is NotLoading go downstream.
        if (l.refresh is LoadState.NotLoading) {
            downstream.emit(l)
        }
    }
}
