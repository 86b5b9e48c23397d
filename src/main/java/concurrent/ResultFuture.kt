/*
 * An open CompletableFuture of any nullable value; ImmediateFuture extends it and Tasks.future
 * completes it through a Resolver.
 */
package concurrent

import java.util.concurrent.CompletableFuture

open class ResultFuture : CompletableFuture<Any?>()
