package unnamed

class FullyDrawnReporter(executor: TaskExecutor, reportFullyDrawn: ReportDrawnCallback) {
    private val lock = Any()
    var reported: Boolean = false
    private val pending = ArrayList<Runnable>()
}
