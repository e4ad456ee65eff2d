package unnamed

import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.internal.ScrimInsetsFrameLayout
import kotlin.coroutines.coroutineContext

class ViewHelper : ViewCallback, Collectable, ViewEventListener, ResultCallback, InsetsListener {
    @JvmField
    var value: Any? = null

    constructor(value: Any?) {
        this.value = value
    }

    constructor(view: ViewGroup) {
        value = view.getOverlay()
    }

    constructor(view: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewControllerApi30(view)
            controller.view = view
            value = controller
        } else {
            value = ViewControllerLegacy(view)
        }
    }

    constructor() {
        value = Any()
        Handler(Looper.getMainLooper(), MainHandlerCallback(this))
    }

    constructor(block: suspend CheckedCollector.() -> Unit) {
        value = block
    }

    // leaves value unset
    constructor(marker: Int)

    override fun perform(view: View): Boolean {
        val behavior = value as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = ViewLayout.layoutDirection(view) == 1
            val direction = behavior.swipeDirection
            // moves the view out by its own width, away from the swipe direction's start side
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0f
            return true
        }
        return false
    }

    override suspend fun collect(collector: ValueCollector) {
        // runs the stored block on a checked collector and always releases it afterwards
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (value as suspend CheckedCollector.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun onResult(code: Int, data: Any?) {
        if (code == 6 || code == 7 || code == 8) {
            // these codes carry a throwable as their data
            data as Throwable?
        }
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val layout = value as ScrimInsetsFrameLayout
        if (layout.insets == null) {
            layout.insets = Rect()
        }
        val rect = layout.insets
        val left = insets.leftInset()
        val impl = insets.impl
        rect!!.set(left, insets.topInset(), insets.rightInset(), insets.bottomInset())
        layout.onInsetsChanged(insets)
        layout.setWillNotDraw(impl.systemWindowInsets() == InsetValues.NONE || layout.insetForeground == null)
        ViewRefresher.refresh(layout)
        return impl.consumeInsets()
    }

    override fun onCancel() {
        (value as CancelTarget).cancel()
    }

    companion object {
        @JvmField
        var instance: ViewHelper? = null
    }
}
