package unnamed

import android.window.BackEvent

/**
 * Holds information regarding a back gesture's state.
 */
class BackEventState {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    /**
     * @param backEvent the platform [BackEvent] to read the gesture state from.
     */
    constructor(backEvent: BackEvent) {
        touchX = BackEventReader.readTouchX(backEvent)
        touchY = BackEventReader.readTouchY(backEvent)
        progress = BackEventReader.readProgress(backEvent)
        swipeEdge = BackEventReader.readSwipeEdge(backEvent)
    }

    override fun toString(): String {
        return "BackEventCompat{touchX=" +
                touchX +
                ", touchY=" +
                touchY +
                ", progress=" +
                progress +
                ", swipeEdge=" +
                swipeEdge +
                '}'
    }
}
