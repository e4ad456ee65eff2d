package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigationrail.NavigationRailView

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class TaggedWrapper : MenuPresenterCallback, MenuBuilderCallback, MenuItemHoverCallback, ViewCommand, ContentBuilder,
    ContentPayload, ContentInfoSource, MetadataLoader, ModeListener, StateListener, FlowSource,
    WindowInsetsListener, PaddingInsetsListener {

    @JvmField
    val sec: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, sec: Int) {
        this.sec = sec
        this.target = target
    }

    constructor(sec: Int) {
        this.sec = sec
        if (sec == 23) this.target = HashMap<View, HashMap<String, FloatArray>>()
    }

    constructor(view: TextView) {
        this.sec = 17
        this.target = TextViewHelper(view)
    }

    constructor(text: EditText) {
        this.sec = 16
        this.target = TaggedHolder(text, 9)
    }

    constructor(context: Context) {
        this.sec = 15
        this.target = context.applicationContext
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        this.sec = 22
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = InputContentApi25(contentUri, description, linkUri)
        } else {
            this.target = TaggedTriple(contentUri, description, linkUri, 10)
        }
    }

    constructor(contentInfo: ContentInfo) {
        this.sec = 11
        this.target = contentInfo
    }

    constructor(data: ClipData, source: Int) {
        this.sec = 10
        this.target = ContentInfoHelper.newBuilder(data, source)
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel) {
        val cascadingMenu = target as CascadingMenu
        val handler = cascadingMenu.handler
        handler.removeCallbacksAndMessages(null)

        val indexOfCurrent = cascadingMenu.showingMenus.indexOfFirst { it.menu === menu }
        if (indexOfCurrent == -1) return

        val nextInfo =
            if (indexOfCurrent + 1 < cascadingMenu.showingMenus.size) cascadingMenu.showingMenus[indexOfCurrent + 1] else null
        handler.postAtTime(
            HoverEnterRunnable(this, nextInfo, item, menu),
            menu, SystemClock.uptimeMillis() + 200
        )

    }

    override fun onStateChanged(value: Int) {
    }

    override fun onModeChanged(value: Int) {
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }


    override fun onItemHoverExit(menu: MenuModel, item: MenuItem?) {

        val menuItemSelectedView = target as CascadingMenu

        menuItemSelectedView.handler.removeCallbacksAndMessages(menu)
    }


    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when(sec) {
            2 -> {
                val listener = (target as ActionMenuView).A
                if (listener != null) {
                    val toolbarCallbacks = listener as ToolbarMenuCallbacks
                    val popup = toolbarCallbacks.owner.menuHost.providers as CopyOnWriteArrayList<*>
                    val iterator = popup.iterator()
                    if (iterator.hasNext()) {
                        throw Failures.nextElementError(iterator)
                    }
                }
            }
            27 -> {
                val materialNavigationRailLayoutViewPresenter = target as com.google.android.material.navigation.d
            }
            else -> {
                val materialNavigationView = target as NavigationView
            }
        }


        return false
    }

    override fun onMenuModeChange(menu: MenuModel) {
        when (sec) {
            2 -> (target as ActionMenuView).v?.onMenuModeChange(menu)
            else -> {}
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {

        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callbacks = target as androidx.appcompat.widget.b

        // Notify external callback listener
        callbacks.f?.onCloseMenu(menu, allMenusAreClosing)

    }

    override fun perform(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        if (DrawerLayout.j(view) && drawerLayout.f(view) != 2) {
            drawerLayout.b(view, true)
            return true
        }
        return false
    }

    override fun getClip(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }


    override fun build(): CompatContentInfo {
        return CompatContentInfo(TaggedWrapper((target as ContentInfo.Builder).build()))
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, extras)
    }



    override fun load(callback: MetadataLoaderCallback) {

        val handlerThreadFactory = NamedThreadFactory("EmojiCompatInitializer")

        val executor = ThreadPoolExecutor(
            0, /* corePoolSize */
            1, /* max concurrent background loads */
            15L, /* thread keepalive time */
            TimeUnit.SECONDS, /* keepalive time unit */
            LinkedBlockingDeque(), /* background thread queue */
            handlerThreadFactory
        )
        executor.allowCoreThreadTimeOut(true)
        executor.execute(MetadataLoadTask(this, callback, executor))
    }






    override fun onApplyWindowInsets(view: View?, insets: InsetsCompat): InsetsCompat? {
        when(sec) {
            4 -> {

                val appBar = target as AppBarLayout
                var newInsets: InsetsCompat? = null
                if (ViewApi16Compat.getFitsSystemWindows(appBar)) {

                    newInsets = insets
                }


                if (!NullSafeObjects.areEqual(appBar.h, newInsets)) {
                    appBar.h = newInsets
                    (appBar.w != null && appBar.getTopInset() > 0).let {

                        appBar.setWillNotDraw(!it)
                    }
                    appBar.requestLayout()
                }
                return insets
            }

            6 -> {
                val dialog = target as SheetDialog
                val previous = dialog.edgeToEdgeCallback

                previous?.let { callback ->
                    dialog.behavior.Y.remove(callback)
                }


                val edgeToEdgeCallback = BottomSheetHorizonalSwipeListener(dialog.sheetContainer, insets)
                dialog.edgeToEdgeCallback = edgeToEdgeCallback

                edgeToEdgeCallback.setWindow(dialog.window)

                val listeners = dialog.behavior.Y
                val callback = dialog.edgeToEdgeCallback

                if (!listeners.contains(callback)) {
                    listeners.add(callback)
                }
                return insets
            }

            9 ->{
                val toolbarLayout = target as CollapsingToolbarLayout
                var newInsets: InsetsCompat? = null
                if (ViewApi16Compat.getFitsSystemWindows(toolbarLayout)) {

                    newInsets = insets
                }


                if (!NullSafeObjects.areEqual(toolbarLayout.B, newInsets)) {
                    toolbarLayout.B = newInsets
                    toolbarLayout.requestLayout()
                }
                return insets.impl.consumeSystemWindowInsets()
            }
            else -> {
                val compatInsets = insets.impl

                val coordinatorLayout = target as CoordinatorLayout

                if (!NullSafeObjects.areEqual(coordinatorLayout.o, insets)) {
                    coordinatorLayout.o = insets
                    coordinatorLayout.p = insets.getSystemWindowInsetTop() > 0
                    coordinatorLayout.setWillNotDraw(!coordinatorLayout.p && coordinatorLayout.background == null)

                    if (!compatInsets.isConsumed()) {
                        for (i in 0 until coordinatorLayout.childCount) {
                            val child = coordinatorLayout.getChildAt(i)
                            if (ViewApi16Compat.getFitsSystemWindows(child)
                                && (child.layoutParams as androidx.coordinatorlayout.widget.c).a != null
                                && compatInsets.isConsumed()
                            ) {
                                break
                            }
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
        }
    }

    override fun onApplyInsetsPadding(view: View, insets: InsetsCompat, padding: ViewPadding): InsetsCompat {
        // Type mask 7 covers the system bars
        val systemBarInsets = insets.impl.getInsets(7)
        val railView = target as NavigationRailView

        val applyTop = railView.h ?: ViewApi16Compat.getFitsSystemWindows(railView)
        if (applyTop) {
            padding.top += systemBarInsets.top
        }

        val applyBottom = railView.i ?: ViewApi16Compat.getFitsSystemWindows(railView)
        if (applyBottom) {
            padding.bottom += systemBarInsets.bottom
        }

        val applyStart = railView.j ?: ViewApi16Compat.getFitsSystemWindows(railView)
        if (applyStart) {
            padding.start += if (ViewLayoutUtils.isLayoutRtl(view)) systemBarInsets.right else systemBarInsets.left
        }

        ViewApi17Compat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    override fun onOpenSubMenu(subMenu: MenuModel?): Boolean {

        var result = false;

        val callbacks = target as androidx.appcompat.widget.b

        if (subMenu === callbacks.d) {
            return false
        }
        callbacks.z = (subMenu as SubMenuModel).item.itemId

        val callback = callbacks.f
        if (callback != null) {
            result = callback.onOpenSubMenu(subMenu);
        }
        return result;
    }

    override suspend fun collect(collector: FlowSink) {
        val count = Ref.IntRef()

        try {
            (target as FlowSource).collect(
                CountingCollector(
                    0,
                    count,
                    collector
                )
            )

        } catch (signal: AbortFlowSignal) {

            // Only the abort raised for this collector ends the flow quietly
            if (signal.owner !== collector) {
                throw signal
            }

        }

    }
    fun refresh() {
            (target as Refreshable).controller.refresh()
    }
    fun getFloatValue(view: View?, varName: String): Float {

        val values = target as HashMap<View?, HashMap<String, FloatArray>?>
        if (values.containsKey(view)) {
            val valueMap: HashMap<String, FloatArray>? = values.get(view)
            if (valueMap != null && valueMap.containsKey(varName)) {
                val value: FloatArray? = valueMap.get(varName)
                if (value != null && value.isNotEmpty()) {
                    return value[0]
                }
            }
        }
        return Float.NaN
    }

    override fun toString(): String {
        return when (sec) {
            11 -> "ContentInfoCompat{" + target + "}"
            else -> super.toString()
        }
    }

    private fun onPrimaryAction(menu: MenuModel) {
    }

    private fun onSecondaryAction(menu: MenuModel) {
    }

    companion object {

        @JvmField
        val DEFAULT = TaggedWrapper(0)
    }

}
