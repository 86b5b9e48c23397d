/*
 * LatchRunnable runs its task and then counts its latch down, releasing whoever awaits it;
 * ObserverEntry records an owner; QuirkSet returns the first quirk of a requested class.
 */
package cameracore

import java.util.concurrent.CountDownLatch

class LatchRunnable(@JvmField val kind: Int, @JvmField val task: Runnable, @JvmField val latch: CountDownLatch) : Runnable {
    override fun run() {
        task.run()
        latch.countDown()
    }
}

class ObserverEntry(@JvmField val owner: Any?)

class QuirkSet(@JvmField val quirks: List<Any>) {
    /**
     * Gives null when no quirk has that type; with several, the earliest in the list wins.
     */
    fun <T> get(type: Class<T>): T? = quirks.filterIsInstance(type).firstOrNull()
}
