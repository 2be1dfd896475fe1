/*
 * Passes on only values greater than the last one seen, which is kept in a shared IntRef.
 */
package app.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ChangeFilterCollector(private val downstream: FlowCollector<Any?>, private val previousValue: Ref.IntRef): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val intValue = (value as Number).toInt()

        val changed = intValue > previousValue.element
        // The value is stored even when dropped: from 5, a 3 is dropped, then a 4 goes through.
        previousValue.element = intValue
        if (changed) {
            downstream.emit(value)
        }
    }
}
