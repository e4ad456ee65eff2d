package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.valbetia.admin.SalesTime
import kotlin.jvm.internal.Lambda

@OptIn(ExperimentalMaterial3Api::class)
class DropdownMenuContent(private val selectedDate: MutableState<Boolean>, private val dateQuery: MutableState<String>, private val salesTimes: List<SalesTime>) : Lambda<Unit>(3), Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit> {
    private val content: @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
        val selected = salesTimes.find { it.timeId == dateQuery.value }?.timeName ?: ""
        TextField(
            value = selected,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            trailingIcon = { ScreenLambdas(selectedDate, 0).invoke(currentComposer, 0) }
        )
        ExposedDropdownMenu(
            expanded = selectedDate.value,
            onDismissRequest = { selectedDate.value = false }
        ) { WinningNumberLambda(salesTimes, dateQuery as MutableState<Any?>, selectedDate as MutableState<Any?>, 0).invoke(this, currentComposer, 0) }
    }

    // A composable lambda with receiver compiles to a (receiver, Composer, Int) function, so the body runs with the caller's composer.
    // The cast names the JVM interface: a cast to a Kotlin function type checks the arity, which a composable lambda reports as 2.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ExposedDropdownMenuBoxScope, composer: Composer, changed: Int) {
        (content as kotlin.jvm.functions.Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit>)(scope, composer, changed)
    }
}
