/*
 * Wraps a starting value in a new AtomicState, one per call.
 */
package atomics

import atomic.AtomicState

object Atomics {
    @JvmStatic
    fun reference(value: Any?): AtomicState = AtomicState(value)
}
