package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** The parameterless composable lambdas the number-detail top bar shows: its (untitled) title and the back icon. */
object ComposableSingletons {
    val numberDetailTitle: @Composable () -> Unit = {}
    val backIcon: @Composable () -> Unit = { BackIconContent().invoke(currentComposer, 0) }
}
