/*
 * One shared, immutable empty list for callers that need an empty result.
 */
package collections

object EmptyCollection {
    @JvmField
    val EMPTY: List<Any> = emptyList()
}
