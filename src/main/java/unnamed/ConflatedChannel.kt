package unnamed

import java.util.concurrent.locks.ReentrantLock

class ConflatedChannel<E : Any?> : ChannelBase<E>() {

	private val lock = ReentrantLock()

    private var value: Any? = EMPTY

    override fun describe(): String? {
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            return "(value=$value)"
        } finally {
            reentrantLock.unlock()
        }
    }

    override val isFull: Boolean
        get() {
            return false
        }

    override val isClosedForReceive: Boolean
        get() {
            return false
        }

    override fun offer(element: E): Any? {
        var receive: ReceiveNode<E>? = null
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            val closedForSend = getClosedForSend()
            if (closedForSend != null) {
                return closedForSend
            }
            if (value !== EMPTY) {
                value = element
                return OFFER_SUCCESS
            }
            do {
                receive = takeFirstReceiver()
                if (receive == null) {
                    value = element
                    return OFFER_SUCCESS
                } else if (receive is ClosedChannel) {
                    return receive
                }
            } while (receive.tryResume(element) == null)
        } finally {
            reentrantLock.unlock()
        }
        receive!!.completeResume(element)
        return receive!!.getResult()
    }

    override fun addWaiter(node: QueueNode) : Boolean {
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            return super.addWaiter(node)
        } finally {
            reentrantLock.unlock()
        }
    }

    override val hasPendingSend: Boolean
        get() {
            return false
        }

    public override val isEmpty: Boolean
        get() {
            val reentrantLock = lock
            reentrantLock.lock()
            try {
                return value === EMPTY
            } finally {
                reentrantLock.unlock()
            }
        }

    override fun onClosed(closed: Boolean) {
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            value = EMPTY
        } finally {
            reentrantLock.unlock()
        }
        super.onClosed(closed)
    }

    public override fun poll(): Any? {
        var result: Any?
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            result = value
            if (result === EMPTY) {
                result = getClosedForSend()
                if (result == null) {
                    return NULL_VALUE
                }
                return result
            }
            value = EMPTY
        } finally {
            reentrantLock.unlock()
        }
        return result
    }
}
