/*
 * Checks FileSelectorApiImpl's callback behaviors, chosen by the number passed first: how
 * successes and failures are replied, how a pending call is finished or given an error, that a
 * delegate can be set only once, that null contributions are refused, and how the creation state
 * is marked. Each message sent through reply is appended to replies in order, so one assertion can
 * compare the whole sequence.
 */
package app.fileselector

import atomic.AtomicState
import channel.ErrorCallback
import channel.PendingCall
import factory.BoundFactory
import java.io.IOException
import lifecycle.CreationState
import lifecycle.LifecycleTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reply.Reply
import support.CanceledException

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private val replies = ArrayList<Any?>()
    private val reply = object : Reply {
        override fun reply(message: Any?) {
            replies.add(message)
        }
    }

    @Test
    fun repliesByKind() {
        // With 11 a success replies a list holding null, whatever value was given.
        FileSelectorApiImpl(11, reply).onSuccess("ignored")
        // With 14 the value goes through unchanged.
        FileSelectorApiImpl(14, reply).onSuccess("value")
        // With 16 the Int 5 comes back as 5L, so the value is widened to Long.
        FileSelectorApiImpl(16, reply).onSuccess(5)
        // With 11 a failure is the simple class name and the null message, the layout
        // Replies.failure builds.
        FileSelectorApiImpl(11, reply).onFailure(CanceledException())
        // With 14 a CanceledException is replied as a success with null, not as an error pair.
        FileSelectorApiImpl(14, reply).onFailure(CanceledException())
        // With 16 an IOException goes out as its name and its message "disk".
        FileSelectorApiImpl(16, reply).onFailure(IOException("disk"))
        assertEquals(listOf(listOf(null), listOf("value"), listOf(5L), listOf("CanceledException", null), listOf(null), listOf("IOException", "disk")), replies)
    }

    @Test
    fun pendingCallFinishesOrReportsError() {
        val events = ArrayList<Any>()
        val callback = object : ErrorCallback {
            override fun onError(e: Exception) {
                events.add(e)
            }
        }
        val client = object : PendingCall.Client {
            override fun finish(callback: ErrorCallback, success: Boolean) {
                events.add(callback to success)
            }
        }
        // With 10 a success finishes the call through the client with true, while an error goes
        // straight to the ErrorCallback and finish is not called again, hence exactly two events.
        val api = FileSelectorApiImpl(10, PendingCall(client, callback))
        api.onSuccess(null)
        val error = IOException()
        api.onError(error)
        assertEquals(listOf(callback to true, error), events)
    }

    @Test
    fun delegateIsSetOnce() {
        // Built with false there is no delegate, so get throws IllegalStateException until
        // setDelegate runs.
        val api = FileSelectorApiImpl(0, false)
        assertThrows(IllegalStateException::class.java) { api.get() }
        val delegate = object : BoundFactory {
            override fun get(): Any? = "made"
        }
        // Once installed, get asks the factory and returns its "made".
        FileSelectorApiImpl.setDelegate(api, delegate)
        assertEquals("made", api.get())
        // A second setDelegate is refused with IllegalStateException, even with the same factory.
        assertThrows(IllegalStateException::class.java) { FileSelectorApiImpl.setDelegate(api, delegate) }
    }

    @Test
    fun contributionsRejectNull() {
        // With 21 alone the target is a list that collects contributions.
        val api = FileSelectorApiImpl(21)
        api.addContribution("a")
        assertEquals(listOf("a"), api.target)
        // A null is rejected with this exact message, and the list still holds only "a", so
        // nothing is added on rejection.
        val e = assertThrows(NullPointerException::class.java) { api.addContribution(null) }
        assertEquals("Set contributions cannot be null", e.message)
        assertEquals(listOf("a"), api.target)
    }

    @Test
    fun markCreated() {
        // Built from a LifecycleTarget, the target is an AtomicState holding a CreationState.
        val api = FileSelectorApiImpl(object : LifecycleTarget {})
        val state = api.target as AtomicState
        api.markCreated()
        assertEquals(CreationState.CREATED, state.value)
        // Once the state is moved back to CREATING, markCreated throws NullPointerException
        // instead of setting CREATED.
        state.value = CreationState.CREATING
        assertThrows(NullPointerException::class.java) { api.markCreated() }
    }
}
