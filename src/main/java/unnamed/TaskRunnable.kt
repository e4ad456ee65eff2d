package unnamed

import com.valbetia.admin.PasteActivity
import com.valbetia.admin.SellerMainActivity

/**
 * Posted work, by [kind]:
 * 11 recounts PasteActivity's text: the part pasted last (the paste button puts new text above a
 * "---" line) into tvLastTotal, the whole text into tvGrandTotal;
 * 13 is the process lifecycle owner's delayed pause: ON_PAUSE once no activity is resumed, then
 * ON_STOP once none is started either.
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val activity = target as PasteActivity
                val text = activity.etPasteArea.text.toString()
                val lastTotal = CommissionRepository.parseBetText(text.substringBefore("\n---\n")).total
                val grandTotal = CommissionRepository.parseBetText(text).total
                activity.tvLastTotal.text = "Last: ${SellerMainActivity.formatAmount(lastTotal)}"
                activity.tvGrandTotal.text = "Total: ${SellerMainActivity.formatAmount(grandTotal)}"
            }
            13 -> {
                val owner = target as AppLifecycleOwner
                if (owner.resumedCount == 0) {
                    owner.resumeEventPending = true
                    owner.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE)
                }
                if (owner.startedCount == 0 && owner.resumeEventPending) {
                    owner.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP)
                    owner.stopEventPending = true
                }
            }
        }
    }
}
