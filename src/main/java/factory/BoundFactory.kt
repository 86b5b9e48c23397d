/*
 * Supplies one value on each request; CallbacksTest installs one as a FileSelectorApiImpl
 * delegate.
 */
package factory

interface BoundFactory {
    fun get(): Any?
}
