/*
 * A cancellation exception that carries the ChildJob being cancelled, chains an optional cause,
 * and skips stack-trace capture. Equality and hashing combine message, job and cause.
 */
package unnamed

import java.util.concurrent.CancellationException

class JobCancelException(
    message: String?,
    cause: Throwable?,
    job: ChildJob
) : CancellationException(message) {

    /**
     * Transient, so the job is left out when the exception is serialized.
     */
    @Transient
    @JvmField
    val job: ChildJob = job

    init {
        if (cause != null) {
            initCause(cause)
        }
    }

    public override fun equals(other: Any?): Boolean =
        other === this || (other is JobCancelException && other.message == message
                && other.job == job && other.cause == cause)

    public override fun hashCode(): Int {
        var result = message!!.hashCode()

        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)

        return result
    }

    public override fun toString(): String {
        return super.toString() + "; job=" + job
    }

    public override fun fillInStackTrace(): Throwable {
        // Prevent from filling in the stacktrace
        stackTrace = emptyArray()
        return this
    }
}
