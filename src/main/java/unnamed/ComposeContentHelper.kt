package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** Hands an activity's Compose content to androidx.activity.compose.setContent. */
object ComposeContentHelper {

    @JvmName("setComposableContent")
    fun setContent(activity: ComponentActivity, content: @Composable () -> Unit) {
        activity.setContent(content = content)
    }

    /** Content given as a (Composer, Int) function, e.g. a composableLambdaInstance or a content class. */
    fun setContent(activity: ComponentActivity, content: Function2<Composer, Int, Any?>) {
        activity.setContent { content(currentComposer, 0) }
    }

    fun setComposeContent(activity: ComponentActivity, content: Function2<Composer, Int, Any?>) {
        setContent(activity, content)
    }
}
