package flowimpl

import flows.ValueCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Forwards values to the collector only from the collecting coroutine and only until released. */
class SafeCollector(private val collector: ValueCollector, private val context: CoroutineContext) : ValueCollector {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Emit after the flow has completed" }
        check(coroutineContext == context) { "Emit from another coroutine context: $coroutineContext, expected $context" }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
