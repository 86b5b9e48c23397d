/*
 * A minimal flow pair: collect hands over a ValueCollector, whose suspending emit receives each
 * value.
 */
package flows

interface ValueCollector {
    suspend fun emit(value: Any?)
}

interface ValueFlow {
    suspend fun collect(collector: ValueCollector)
}
