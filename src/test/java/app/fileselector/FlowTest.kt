/*
 * Checks a FileSelectorApiImpl built from a FlowBody: collecting runs the body against the
 * collector, the collector handed to the body stops taking values once the body throws, and
 * emitting from another coroutine context fails. Every value that reaches the real collector lands
 * in values, so an empty list means nothing got through.
 */
package app.fileselector

import flowbody.FlowBody
import flows.ValueCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowTest {
    private val values = ArrayList<Any?>()
    private val collector = object : ValueCollector {
        override suspend fun emit(value: Any?) {
            values.add(value)
        }
    }

    /**
     * Wraps a suspending lambda as the FlowBody.
     */
    private fun flow(body: suspend (ValueCollector) -> Unit) = FileSelectorApiImpl(object : FlowBody {
        override suspend fun run(collector: ValueCollector) = body(collector)
    })

    @Test
    fun collectRunsBody() {
        // runBlocking waits for the body, and both values arrive in emit order.
        runBlocking { flow { it.emit(1); it.emit(2) }.collect(collector) }
        assertEquals(listOf(1, 2), values)
    }

    @Test
    fun collectorIsReleasedWhenBodyThrows() {
        var kept: ValueCollector? = null
        assertThrows(ArithmeticException::class.java) {
            // kept holds the collector the body received, for use after collect has ended.
            runBlocking { flow { kept = it; throw ArithmeticException() }.collect(collector) }
        }
        // Once the body has thrown, emitting through that collector throws IllegalStateException
        // and nothing reaches values.
        assertThrows(IllegalStateException::class.java) { runBlocking { kept!!.emit(1) } }
        assertEquals(listOf<Any?>(), values)
    }

    @Test
    fun emitFromAnotherContextThrows() {
        assertThrows(IllegalStateException::class.java) {
            // withContext moves the emit onto Dispatchers.Default, a different context from the
            // collecting coroutine's, so it throws.
            runBlocking { flow { withContext(Dispatchers.Default) { it.emit(1) } }.collect(collector) }
        }
        assertEquals(listOf<Any?>(), values)
    }
}
