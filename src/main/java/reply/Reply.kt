/*
 * Sends results over a Reply as lists: a success is a one-element list of the value, a failure the
 * exception's simple class name and message, so IOException("disk") goes out as ["IOException",
 * "disk"].
 */
package reply

interface Reply {
    fun reply(message: Any?)
}

object Replies {
    @JvmStatic
    fun success(value: Any?, reply: Reply) {
        reply.reply(listOf(value))
    }

    @JvmStatic
    fun failure(t: Throwable, reply: Reply) {
        reply.reply(listOf(t.javaClass.simpleName, t.message))
    }
}
