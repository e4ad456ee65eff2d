package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.valbetia.admin.SalesTime
import kotlin.jvm.internal.Lambda

/**
 * Content of the sales time dropdown box: a read-only text field showing the
 * selected time (or "All") and the menu listing [items].
 */
@OptIn(ExperimentalMaterial3Api::class)
class SalesTimeDropdownContent(
    private val expanded: MutableState<Boolean>,
    private val selectedTime: MutableState<String>,
    private val items: List<SalesTime>,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    // A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
    // The cast names the JVM interface: a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as ExposedDropdownMenuBoxScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        (content as kotlin.jvm.functions.Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit>)(scope, composer, changed)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
        // The compiled lambda does its own skipping; these flags are 0.
        val scope = this
        val composer = currentComposer
        val changed = 0
        if (isTraceInProgress()) {
            traceEventStart(
                -1687661263,
                changed,
                -1,
                "com.valbetia.admin.ReportsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TopNumberActivity.kt:99)"
            )
        }
        val selectedLabel = items.firstOrNull { item -> item.timeId == selectedTime.value }?.timeName ?: "All"
        val tfModifier = with(scope) { Modifier.menuAnchor() }
            .fillMaxWidth()
        TextField(
            selectedLabel,
            { _: String -> },
            tfModifier,
            readOnly = true,
            trailingIcon = { ScreenLambdas(expanded, 4)(currentComposer, 0) }
        )
        val ddExpanded = expanded.value
        composer.startReplaceableGroup(1157296644)
        val invalid = composer.changed(expanded)
        var rem = composer.rememberedValue()
        if (invalid || rem == Composer.Empty) {
            rem = object : Lambda<Unit>(0), Function0<Unit> {
                override fun invoke() {
                    expanded.value = false
                }
            }
            composer.updateRememberedValue(rem)
        }
        val onDismiss = rem as Function0<Unit>
        composer.endReplaceableGroup()
        scope.ExposedDropdownMenu(
            ddExpanded,
            onDismiss
        ) {
            WinningNumberLambda(items, selectedTime as MutableState<Any?>, expanded as MutableState<Any?>, 1)(this, currentComposer, 0)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
