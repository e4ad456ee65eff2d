/*
 * Builds a Material 3 top app bar whose title, navigation icon and actions come from separate
 * function objects, each run with the current composer and a changed value of 0. The navigation
 * object renders ScaffoldTopBar with the caller's changed flags and the back callback. The actions
 * object gets the context, the totals state and today's list. The bar uses a fixed container
 * colour with a white title and white action icons.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PayoutTopBarLambda(changed: Int, actionsChanged: Int, context: Context, totals: MutableState<*>, today: List<*>, onBack: () -> Unit) {
    TopAppBar(
        title = { PayoutScreenLambdas.title.invoke(currentComposer, 0) },
        navigationIcon = { NavigationIconLambda(changed, 8, onBack).invoke(currentComposer, 0) },
        actions = { PayoutActionsLambda(actionsChanged, context, totals, today).invoke(this, currentComposer, 0) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(4279839318L), titleContentColor = Color.White, actionIconContentColor = Color.White)
    )
}

/** The ledger's back button (ScaffoldTopBar kind [kind]), run with the caller's composer. */
class NavigationIconLambda(
    private val changed: Int,
    private val kind: Int,
    private val onBack: () -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * Built once per instance: the changed and kind fields go to ScaffoldTopBar, and the result is
     * then called as composable content.
     */
    private val content: @Composable () -> Unit = {
        ScaffoldTopBar(changed, kind, onBack)()
    }

    /**
     * A composable no-argument lambda runs with a Composer and a change-flags Int, so this cast
     * lets it run inside the caller's composition. The changed parameter shadows the field and
     * only reaches the content.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}

/** The ledger's title and the labels of its top bar actions. */
object PayoutScreenLambdas {
    private val titleContent: @Composable () -> Unit = { Text("Ledger") }

    @Suppress("UNCHECKED_CAST")
    val title = titleContent as Function2<Composer, Int, Unit>

    val copyLabel: @Composable RowScope.() -> Unit = { Text("Copy", color = Color.White) }

    val estimateLabel: @Composable RowScope.() -> Unit = {
        Text("\u1021\u101B\u103E\u102F\u1036\u1038/\u1021\u1019\u103C\u1010\u103A", color = Color.White)
    }
}
