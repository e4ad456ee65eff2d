/*
 * Combines several unrelated callbacks in one class: window-inset padding, card shadow padding,
 * emoji-aware deletion at the cursor, a mode-based ViewModel factory and per-sales-time
 * blocked-number storage. The sales-time methods find the entry whose id matches AppState's
 * current id. The blocked-number helpers key their stored JSON by the current id held in the
 * "seller_settings_prefs" store. Saved maps therefore belong to whichever sales time is current at
 * the moment of the call. showBlockedNumbersDialog calls loadBlockedNumbers and either passes the
 * list straight to the callback or leaves it to the dialog's button listeners.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.Editable
import android.text.Selection
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.ViewModel

import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
import com.google.android.material.internal.ViewUtils.RelativePadding
import com.google.android.material.shape.ShapePath

import com.kyawminaung3d.R
import com.valbetia.admin.SalesTime

import kotlin.coroutines.CoroutineContext

import org.json.JSONObject

/**
 * maxIntSum is fixed at construction and only read by create. The class is open, so subclasses
 * such as SpecialModeHelper can be recognised by isSpecial.
 */
open class BlockedNumbersHelper(
    @JvmField val maxIntSum: Int
) : CoroutineContext.Key<CoroutineContext.Element>, MenuEventCallback, ItemChangeCallback, OnApplyWindowInsetsListener,
    ViewModelCreator, ModeBehavior {

    /**
     * The source argument is dropped, so this constructor behaves exactly like the one-argument
     * one.
     */
    constructor(source: Any?, maxIntSum: Int) : this(maxIntSum)

    /**
     * Deliberately empty; menu events need no handling here.
     */
    override fun onEvent(menu: MenuBuilder, allClosing: Boolean) {
    }

    override fun create(modelClass: Class<*>): ViewModel {
        // Only a maxIntSum of 23 gives a FlaggedViewModel. The companion instances (2 to 6)
        // therefore all get a PlainViewModel, and modelClass is ignored.
        return when (maxIntSum) {
            23 -> FlaggedViewModel(true)
            else -> PlainViewModel()
        }
    }

    /**
     * Item changes are ignored; the method only satisfies the callback interface.
     */
    override fun onChanged(position: Int, item: Any?) {
    }

    fun getScaleFactor(first: Float, second: Float): Float {
        // Returns 1.0 whatever the inputs, so callers never get any scaling.
        return 1.0f
    }

    fun isSpecial(): Boolean {
        // True only for instances of the SpecialModeHelper subclass; plain instances, including
        // all the companion constants, give false.
        return this is SpecialModeHelper
    }

    fun getSalesTimeLimit(): Int {
        // Each element is cast to SalesTime while searching, so any list element of another type
        // throws ClassCastException instead of being skipped.
        val times = ListUtils.toList(AppState.getAppContext())
        val time = times.firstOrNull { (it as SalesTime).timeId == AppState.getCurrentSalesTimeId() } as SalesTime?
        if (time != null) {
            // The commission is narrowed with toInt(), so a fractional value such as 12.7 would
            // become 12.
            return time.commission.toInt()
        }
        // Used when no stored sales time matches the current id, for example when the list is
        // empty.
        return 10
    }

    fun getSalesTimeRatio(): Float {
        val times = ListUtils.toList(AppState.getAppContext())
        val time = times.firstOrNull { (it as SalesTime).timeId == AppState.getCurrentSalesTimeId() } as SalesTime?
        if (time != null) {
            // Returns the matching sales time's multiplier as a Float; the lookup is the same as
            // in getSalesTimeLimit.
            return time.multiplier.toFloat()
        }
        // Fallback ratio when no sales time matches the current id.
        return 80.0f
    }

    fun applyShadowOffset(length: Float, center: Float, interpolation: Float, path: ShapePath) {
        // Draws a straight edge to (length, 0); center and interpolation have no effect on the
        // path.
        path.lineTo(length, 0.0f)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Declared to throw NameNotFoundException when the package is not installed; the result
        // may be null when the package info carries no signatures.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun setCardRadius(shadowSize: Float, delegate: CardDelegate) {
        // Both casts throw if the delegate holds a different background or view type.
        val drawable = delegate.background as RoundedCardDrawable
        val cardView = delegate.cardView as CardView
        val useCompatPadding = cardView.getUseCompatPadding()
        val preventCornerOverlap = cardView.getPreventCornerOverlap()
        // Bounds are recomputed and the drawable invalidated only when one of the three values
        // changed, so repeated calls with the same values do no redraw work.
        if (shadowSize != drawable.shadowSize || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.shadowSize = shadowSize
            drawable.useCompatPadding = useCompatPadding
            drawable.preventCornerOverlap = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the card reserves no shadow space, so any earlier padding is
        // cleared to zero.
        if (!cardView.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        // The drawable is read again after the sync above, so the padding uses the shadow size
        // just stored.
        val drawable1 = delegate.background as RoundedCardDrawable
        val shadowSize1 = drawable1.shadowSize
        val radius = drawable1.radius
        // Fractional padding is rounded up so the shadow is never clipped; for example, 3.2
        // becomes 4 pixels. The same value is applied to left and right, and top and bottom share
        // theirs.
        val horizontal = Math.ceil(ShadowPaddingCalculator.horizontalPadding(shadowSize1, radius, cardView.getPreventCornerOverlap()).toDouble()).toInt()
        val vertical = Math.ceil(ShadowPaddingCalculator.verticalPadding(shadowSize1, radius, cardView.getPreventCornerOverlap()).toDouble()).toInt()
        delegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: RelativePadding): WindowInsetsCompat {
        // The bottom inset is always added to the bottom padding, whatever the layout direction.
        val bottom = padding.bottom
        val bottomInset = insets.bottomInset()
        padding.bottom = bottom + bottomInset
        val viewMap = ViewCompatState.viewMap
        val layoutDirection = ViewCompat.getLayoutDirection(view)
        var rtl = 0
        // A layout direction of 1 is treated as right-to-left; any other value is treated as
        // left-to-right.
        if (layoutDirection == 1) {
            rtl = 1
        }
        val left = insets.leftInset()
        val right = insets.rightInset()
        // In LTR the left inset widens start and the right inset widens end; RTL swaps them. For
        // example, an LTR start of 16 with a left inset of 10 becomes 26.
        padding.start += if (rtl != 0) right else left
        val start = padding.start
        padding.end += if (rtl != 0) left else right
        val end = padding.end
        // The insets are returned unchanged, so children still receive them in full after this
        // view pads itself.
        ViewCompat.setPaddingRelative(view, start, padding.top, end, padding.bottom)
        return insets
    }

    override fun onInterceptEvent(menu: MenuBuilder): Boolean {
        // Never intercepts, so menu events always continue to their normal handling.
        return false
    }

    companion object {
        /**
         * Shared preset instances for maxIntSum values 2 to 6; none of them is 23.
         */
        @JvmField
        val MODE_TWO = BlockedNumbersHelper(2)
        @JvmField
        val MODE_THREE = BlockedNumbersHelper(3)
        @JvmField
        val MODE_FOUR = BlockedNumbersHelper(4)
        @JvmField
        val MODE_FIVE = BlockedNumbersHelper(5)
        @JvmField
        val MODE_SIX = BlockedNumbersHelper(6)

        /**
         * Deletes a range around a collapsed cursor, widened to cover every EmojiSpan it touches,
         * so an emoji is never split. It returns true only when such a span was found and deleted;
         * otherwise it returns false and leaves the text alone.
         */
        @JvmStatic
        fun deleteSpanAtCursor(
            connection: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Rejects null text and negative lengths before any offsets are computed.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // Acts only when there is a cursor rather than a selected range; any selection falls
            // through to false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                var length: Int
                if (inCodePoints) {
                    // Walk back over whole code points; a broken surrogate pair gives -1
                    var remaining = Math.max(beforeLength, 0)
                    val textLength = editable.length
                    if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                        var waitingHighSurrogate = false
                        while (true) {
                            if (remaining == 0) {
                                break
                            }
                            selectionStart--
                            if (selectionStart < 0) {
                                // Running out of text while a low surrogate still waits for its
                                // high half is a broken pair. Otherwise the walk clamps at offset
                                // 0.
                                selectionStart = if (waitingHighSurrogate) -1 else 0
                                break
                            }
                            val charAt = editable[selectionStart]
                            if (waitingHighSurrogate) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    selectionStart = -1
                                    break
                                }
                                remaining--
                                waitingHighSurrogate = false
                            } else if (!Character.isSurrogate(charAt)) {
                                remaining--
                            } else {
                                // Walking backwards, the low half of a pair is met first, so a
                                // lone high surrogate here is malformed.
                                if (Character.isHighSurrogate(charAt)) {
                                    selectionStart = -1
                                    break
                                }
                                waitingHighSurrogate = true
                            }
                        }
                    } else {
                        selectionStart = -1
                    }
                    // Walk forward over whole code points; a broken surrogate pair gives -1
                    var remainingForward = Math.max(afterLength, 0)
                    length = editable.length
                    if (selectionEnd >= 0 && length >= selectionEnd && remainingForward >= 0) {
                        var waitingLowSurrogate = false
                        while (true) {
                            if (remainingForward == 0) {
                                // All requested code points were consumed, so the range end is the
                                // advanced cursor.
                                length = selectionEnd
                                break
                            }
                            if (selectionEnd >= length) {
                                // Reaching the end of the text keeps length at the text length
                                // unless a high surrogate is still missing its low half.
                                if (waitingLowSurrogate) {
                                    length = -1
                                }
                                break
                            }
                            val charAt = editable[selectionEnd]
                            if (waitingLowSurrogate) {
                                if (!Character.isLowSurrogate(charAt)) {
                                    length = -1
                                    break
                                }
                                remainingForward--
                                selectionEnd++
                                waitingLowSurrogate = false
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingForward--
                                selectionEnd++
                            } else {
                                if (Character.isLowSurrogate(charAt)) {
                                    length = -1
                                    break
                                }
                                selectionEnd++
                                waitingLowSurrogate = true
                            }
                        }
                    } else {
                        length = -1
                    }
                    // Malformed surrogates on either side abort the whole deletion.
                    if (selectionStart == -1 || length == -1) {
                        return false
                    }
                } else {
                    // In char units the range is simply clamped to the text. For example, in "ab😀"
                    // with the cursor at 4 and beforeLength 1, the start becomes 3, and the
                    // emoji's span then widens it to 2.
                    selectionStart = Math.max(selectionStart - beforeLength, 0)
                    length = Math.min(selectionEnd + afterLength, editable.length)
                }
                // length now holds the range end offset, not a length.
                val spans = editable.getSpans(selectionStart, length, EmojiSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        // Each span widens the range to its own bounds, so partly covered emoji
                        // are removed whole.
                        selectionStart = Math.min(spanStart, selectionStart)
                        length = Math.max(spanEnd, length)
                    }
                    val max = Math.max(selectionStart, 0)
                    val min = Math.min(length, editable.length)
                    // The delete is wrapped in a batch edit so the input connection sees it as one
                    // change.
                    connection.beginBatchEdit()
                    editable.delete(max, min)
                    connection.endBatchEdit()
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun loadBlockedNumbers(context: Context): LinkedHashMap<String, Int> {
            // A missing sales-time id reads as the empty string, and a null result is also mapped
            // to it when the key is built.
            val salesTimeId = context.getSharedPreferences("seller_settings_prefs", 0).getString("current_sales_time_id", "")
            // Each sales time has its own JSON map under "map_" plus the id. A missing entry reads
            // as an empty object.
            val json = context.getSharedPreferences("close_numbers_store", 0).getString("map_" + (salesTimeId ?: ""), "{}")
            val jsonObject = JSONObject(if (json != null) json else "{}")
            val result = LinkedHashMap<String, Int>()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                // Values that are not integers load as 0. LinkedHashMap keeps the order in which
                // the JSON keys were returned.
                result[next] = jsonObject.optInt(next, 0)
            }
            return result
        }

        @JvmStatic
        fun showBlockedNumbersDialog(context: Context, list: ArrayList<NumberAmount>, function: Function1<ArrayList<NumberAmount>, Unit>) {
            val map = loadBlockedNumbers(context)
            // With nothing blocked, the callback runs at once with the original list and no dialog
            // is shown.
            if (map.isEmpty()) {
                function.invoke(list)
                return
            }
            val delList = ArrayList<NumberAmount>()
            for (item in list) {
                // Each list item whose number is blocked is collected, so repeated numbers appear
                // as separate rows.
                if (map.containsKey(item.number)) {
                    delList.add(item)
                }
            }
            // If no item matches a blocked number, the list passes straight through, as in the
            // empty-map case.
            if (delList.isEmpty()) {
                function.invoke(list)
                return
            }
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_blocked_numbers, null)
            val titleView: TextView = dialogView.findViewById(R.id.tvDialogTitle)
            val container: LinearLayout = dialogView.findViewById(R.id.blocked_numbers_container)
            titleView.setText("\u1015\u102d\u1010\u103a\u1002\u100f\u1014\u103a\u1038\u1010\u103d\u1031 \u1016\u103c\u1005\u103a\u1015\u102b\u1010\u101a\u103a")
            for (item in delList) {
                val row = inflater.inflate(R.layout.item_blocked_number, container, false)
                row.findViewById<TextView>(R.id.tvBlockedLine).setText("${item.number} = ${item.amount}")
                container.addView(row)
            }
            // On this path the callback is not called directly; whether it runs depends on the two
            // button listeners, which receive it together with the lists.
            val builder = AlertDialog.Builder(context).setView(dialogView)
            builder.setNegativeButton("\u1019\u101a\u1030\u1015\u102b", ClearDateListener(function))
            builder.setPositiveButton("\u1000\u1031\u102c\u103a\u1015\u102e", DeleteClickListener(context, list, function, delList))
            builder.create().show()
        }

        @JvmStatic
        fun saveBlockedNumbers(context: Context, map: LinkedHashMap<String, Int>) {
            val json = JSONObject()
            for ((key, value) in map) {
                json.put(key, value)
            }
            val salesTimeId = context.getSharedPreferences("seller_settings_prefs", 0).getString("current_sales_time_id", "")
            // apply() commits the change in memory at once and writes to disk asynchronously.
            context.getSharedPreferences("close_numbers_store", 0).edit().putString("map_" + (salesTimeId ?: ""), json.toString()).apply()
        }
    }
}
