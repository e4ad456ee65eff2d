package com.valbetia.admin

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: run the main looper, read and drive Compose screens through their semantics, dialogs, clipboard. */
object Screens {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Lets posted work and Compose frames run. */
    fun settle() {
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every semantics node of the activity's Compose content and of open Compose dialogs/popups. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        settle()
        val roots = composeRoots(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { d -> d.window?.decorView?.let { composeRoots(it) } ?: emptyList() }
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map(AnnotatedString::text) ?: emptyList()) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** The texts (and content descriptions) the Compose screen shows. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    /** Clicks the nearest clickable node that shows [text] (or holds it below it). */
    fun click(activity: Activity, text: String, occurrence: Int = 0) {
        val node = nodes(activity).filter { text in it.texts() }.getOrNull(occurrence)
            ?: throw AssertionError("no node shows '$text'; texts: ${texts(activity)}")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: throw AssertionError("'$text' is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Long-clicks the nearest long-clickable node that shows [text]. */
    fun longClick(activity: Activity, text: String) {
        var n: SemanticsNode? = nodes(activity).firstOrNull { text in it.texts() }
            ?: throw AssertionError("no node shows '$text'; texts: ${texts(activity)}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnLongClick) == null) n = n.parent
        (n ?: throw AssertionError("'$text' is not long-clickable")).config[SemanticsActions.OnLongClick].action!!.invoke()
        settle()
    }

    /** Types [value] into the [index]-th text field of the screen. */
    fun type(activity: Activity, index: Int, value: String) {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.getOrNull(index) ?: throw AssertionError("no text field #$index of ${fields.size}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** The first Android text field under [view] (a Compose screen's AndroidView field, say). */
    fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun clipboardText(): String? =
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** Root views of all windows: the activity, dialogs and popups such as drop-down menus. */
    fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        return (views as List<*>).filterIsInstance<View>().filter { it.isShown }
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun windowNodes(): List<Pair<ViewRootForTest, SemanticsNode>> {
        settle()
        val out = ArrayList<Pair<ViewRootForTest, SemanticsNode>>()
        fun walk(root: ViewRootForTest, n: SemanticsNode) { out += root to n; n.children.forEach { walk(root, it) } }
        // Robolectric runs no layout pass after a change: lazy lists compose their rows only when measured
        windowViews().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest(); walk(it, it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** The texts of every window's Compose content, popups included. */
    fun allTexts(): List<String> = windowNodes().flatMap { it.second.texts() }

    /** Clicks, in any window (a drop-down menu's item, say), the nearest clickable node that shows [text]. */
    fun clickAnywhere(text: String) {
        var n: SemanticsNode? = windowNodes().firstOrNull { text in it.second.texts() }?.second
            ?: throw AssertionError("no window shows '$text'; texts: ${allTexts()}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: throw AssertionError("'$text' is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Touches the node that shows [text] with a finger held [holdMs] (a tap; 1000 ms is a long press), for pointer-input gestures. */
    fun touch(text: String, holdMs: Long = 50) {
        val (root, node) = windowNodes().firstOrNull { text in it.second.texts() }
            ?: throw AssertionError("no window shows '$text'; texts: ${allTexts()}")
        val c = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        // The gesture's long-press timeout runs on the coroutines' own clock thread, in real time
        repeat((holdMs / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle()
    }
}
