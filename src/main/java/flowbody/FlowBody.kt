/*
 * A flow's body: a suspending block that emits values into the collector it is given.
 */
package flowbody

import flows.ValueCollector

interface FlowBody {
    suspend fun run(collector: ValueCollector)
}
