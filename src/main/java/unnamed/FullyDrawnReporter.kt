/*
 * Holds a lock, a reported flag and a list of pending runnables.
 */
package unnamed

import java.util.concurrent.Executor

class FullyDrawnReporter(executor: Executor, reportFullyDrawn: ReportDrawnCallback) {
    private val lock = Any()
    var reported: Boolean = false
    private val pending = ArrayList<Runnable>()
}
