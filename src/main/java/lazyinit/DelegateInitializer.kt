/*
 * Holds the FileSelectorApiImpl that a LazyValue's initializer belongs to.
 */
package lazyinit

import app.fileselector.FileSelectorApiImpl

class DelegateInitializer(@JvmField val owner: FileSelectorApiImpl)
