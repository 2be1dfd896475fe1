/*
 * Runs process on values one at a time in a single coroutine launched in the given scope, fed by a
 * rendezvous channel. close() sends a marker through that same channel, so values sent before it
 * are processed first; it then waits until closing has finished.
 */
package androidx.paging.multicast

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Processes the values sent to it one at a time in the given scope until it is closed.
 */
abstract class StoreRealActor<T>(scope: CoroutineScope) {
    private val channel = Channel<Any?>()
    private val completion = CompletableDeferred<Unit>()
    private val closed = AtomicBoolean(false)

    private fun closeOnce() {
        // The flag lets closing run only once, since both the marker and the end of the flow call
        // this; finally still closes the channel and releases close() waiters if onClosing throws.
        if (closed.compareAndSet(false, true)) {
            try {
                onClosing()
            } finally {
                channel.close()
                completion.complete(Unit)
            }
        }
    }

    abstract suspend fun process(t: T)

    open fun onClosing() {}

    suspend fun emit(value: T) {
        channel.send(value)
    }

    suspend fun close() {
        channel.send(UNSET)
        // Suspends until closeOnce completes this deferred.
        completion.await()
    }

    init {
        scope.launch {
            channel.consumeAsFlow()
                .onEach {
                    when (it) {
                        UNSET -> closeOnce()
                        else -> process(it as T)
                    }
                }
                .onCompletion {
                    closeOnce()
                }
                .collect()
        }
    }

    companion object {
        // Marker sent through the channel to request closing
        private val UNSET = Any()
    }
}
