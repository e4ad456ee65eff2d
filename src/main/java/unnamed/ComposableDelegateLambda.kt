/*
 * Packs the arguments for one of three composable calls into a Function2 that the Compose runtime
 * can invoke with a composer and a changed mask. The untyped first, second and third slots are
 * cast back according to kind: 0 draws a keypad row, 1 a sales-time picker dialog, and any other
 * value the winning-draw content. onAction is handed to whichever composable runs.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Recompose restart lambda: re-invokes one of three composables with the
 * captured arguments.
 */
class ComposableDelegateLambda(
        private val first: Any?,   // List or Context
        private val second: Any?,  // Function1 or DateSelection
        private val onAction: () -> Unit,
        private val third: Any?,   // CardColors, String or WinningNumberLambda
        private val changedFlags: Int,
        private val kind: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * This constructor fixes kind to 1 and stores onSelect in second and the selected string in
     * third, the slots that the kind 1 branch reads them from.
     */
    constructor(
            options: List<String>,
            selected: String,
            onAction: () -> Unit,
            onSelect: (String) -> Unit,
            changedFlags: Int
    ) : this(options, onSelect, onAction, selected, changedFlags, 1)

    /**
     * Each branch casts the slots to the types it expects, so a slot holding the wrong type for
     * its kind throws ClassCastException when the content runs.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                val rows = first as List<String>
                val action = second as Function1<String, Unit>
                val colors = third as CardColors
                KeypadRow(rows, action, onAction, colors)
            }
            1 -> {
                val options = first as List<com.valbetia.admin.SalesTime>
                val selected = third as String
                val onSelect = second as Function1<String, Unit>
                SettingsComponents.salesTimePickerDialog(
                        options,
                        selected,
                        onAction,
                        onSelect,
                )
            }
            else -> {
                val context = first as Context
                val dateSelection = second as DateSelection
                val winningDraw = third as WinningNumberLambda
                NumberPrefs.WinningDrawContent(context, dateSelection, onAction, winningDraw)
            }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the body runs with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        // The changed mask is passed through as given, and a composer of any other type fails this
        // cast.
        val activeComposer = composer as Composer
        (content as Function2<Composer, Int, Unit>)(activeComposer, changed as Int)
    }
}
