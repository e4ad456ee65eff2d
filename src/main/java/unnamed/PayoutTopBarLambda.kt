package unnamed

import android.content.Context
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

@Composable
fun PayoutTopBarLambda(changed: Int, actionsChanged: Int, context: Context, totals: MutableState<*>, today: List<*>, onBack: () -> Unit) {
    TopAppBar(
        title = { PayoutScreenLambdas.title.invoke(currentComposer, 0) },
        navigationIcon = { NavigationIconLambda(changed, 8, onBack).invoke(currentComposer, 0) },
        actions = { PayoutActionsLambda(actionsChanged, context, totals, today).invoke(this, currentComposer, 0) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(4279839318L), titleContentColor = Color.White, actionIconContentColor = Color.White)
    )
}
