/*
 * Builds the OK button of a date picker dialog: pressing it copies the picked date into
 * confirmedDate and hides the dialog. invoke turns the (Composer, Int) call into a call of the
 * composable content. That content remembers the press handler in a replaceable group and rebuilds
 * it only when one of the three states it captures changes.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.jvm.internal.Lambda

/**
 * Confirm button of the date picker in the add-winning-number dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ConfirmButtonContent(
    private val datePickerState: DatePickerState,
    private val confirmedDate: MutableState<LocalDate>,
    private val dialogVisible: MutableState<Boolean>,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        (content as Function2<Composer, Int, Unit>)(composer, changed)
        return Unit
    }

    private val content: @Composable () -> Unit = {
        // The compiled lambda does its own skipping; these flags are 0.
        val composer = currentComposer
        val changed = 0
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // This trace start pairs with the traceEventEnd below, and both sit behind the same
            // check.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1900408776,
                    changed,
                    -1,
                    "com.valbetia.admin.winning.AddWinningNumberDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WinningNumbersScreen.kt:213)"
                )
            }
            composer.startReplaceableGroup(1618982084)
            // Plain or is used rather than || so that all three changed calls run. Each call reads
            // and stores a slot, and skipping one would misalign the slots on later compositions.
            val invalid = composer.changed(datePickerState) or
                    composer.changed(confirmedDate) or
                    composer.changed(dialogVisible)
            var rem = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on the first composition.
            if (invalid || rem == Composer.Empty) {
                rem = object : Lambda<Unit>(0), Function0<Unit> {
                    override fun invoke() {
                        // The picker's millis are read as UTC, so 0 becomes 1970-01-01. When no
                        // date is selected, the confirmed date is left as it was.
                        datePickerState.selectedDateMillis?.let { confirmedDate.value = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
                        // The dialog closes whether or not a date was chosen.
                        dialogVisible.value = false
                    }
                }
                composer.updateRememberedValue(rem)
            }
            val onConfirm = rem as Function0<Unit>
            composer.endReplaceableGroup()
            Button(
                onConfirm,
                content = ButtonContent.okButtonContent
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
