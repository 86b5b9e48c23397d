/*
 * Throws a NullPointerException with the given message; typed Nothing, so it never returns.
 */
package checks

object NullChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw NullPointerException(message)
}
