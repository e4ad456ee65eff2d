package unnamed

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import java.util.WeakHashMap

// Small declarations of the library types that BlockedNumbersHelper's copied sections name and that are
// private to their library.

fun WindowInsetsCompat.bottomInset() = getInsets(WindowInsetsCompat.Type.systemBars()).bottom
fun WindowInsetsCompat.leftInset() = getInsets(WindowInsetsCompat.Type.systemBars()).left
fun WindowInsetsCompat.rightInset() = getInsets(WindowInsetsCompat.Type.systemBars()).right

interface MenuEventCallback {
    fun onEvent(menu: MenuBuilder, allClosing: Boolean)
    fun onInterceptEvent(menu: MenuBuilder): Boolean
}

interface ItemChangeCallback {
    fun onChanged(position: Int, item: Any?)
}

interface ViewModelCreator {
    fun create(modelClass: Class<*>): ViewModel
}

interface ModeBehavior

interface SpecialModeHelper

class FlaggedViewModel(val flag: Boolean) : ViewModel()

class PlainViewModel : ViewModel()

object ViewCompatState {
    @JvmField
    val viewMap = WeakHashMap<View, Any>()
}

interface CardDelegate {
    val background: Drawable?
    val cardView: View
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}

/** A card background: a rounded rectangle whose corner radius is [radius]. */
open class RoundedCardDrawable(var radius: Float) : GradientDrawable() {
    var shadowSize = 0f
    var useCompatPadding = false
    var preventCornerOverlap = false

    init {
        cornerRadius = radius
    }

    fun updateBounds(bounds: Rect?) {
        if (bounds != null) setBounds(bounds)
    }
}

/** Padding a card keeps around its content for the shadow, and for the corners when they must not overlap it. */
object ShadowPaddingCalculator {
    private val cornerInset = 1 - Math.cos(Math.toRadians(45.0))

    fun horizontalPadding(shadowSize: Float, radius: Float, preventCornerOverlap: Boolean): Float =
        if (preventCornerOverlap) (shadowSize + cornerInset * radius).toFloat() else shadowSize

    fun verticalPadding(shadowSize: Float, radius: Float, preventCornerOverlap: Boolean): Float =
        if (preventCornerOverlap) (shadowSize * 1.5f + cornerInset * radius).toFloat() else shadowSize * 1.5f
}
