/*
 * Calls the block with the value at once, then suspends for timeMillis before returning.
 */
package app.barcode.convert

import kotlinx.coroutines.delay

suspend fun throttleFirstBody(block: (Any?) -> Unit, value: Any?, timeMillis: Long) {
    block.invoke(value)
    delay(timeMillis)
}
