/*
 * Wraps any Throwable as an unchecked exception's cause, and ties a LazyValue to its
 * DelegateInitializer.
 */
package core

import lazyinit.DelegateInitializer

class WrappedException(cause: Throwable) : RuntimeException(cause)

class LazyValue(@JvmField val initializer: DelegateInitializer)
