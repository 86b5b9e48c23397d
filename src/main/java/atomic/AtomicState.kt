/*
 * Holds one volatile value plus one shared field updater, so callers can compare-and-set the value
 * of any AtomicState without a separate AtomicReference.
 */
package atomic

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class AtomicState(@JvmField @Volatile var value: Any?) {
    companion object {
        @JvmField
        val updater: AtomicReferenceFieldUpdater<AtomicState, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState::class.java, Any::class.java, "value")
    }
}
