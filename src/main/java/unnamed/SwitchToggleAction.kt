/*
 * Sets the back-press callback's enabled flag to the captured checked value.
 */
package unnamed

import androidx.activity.OnBackPressedCallback

class SwitchToggleAction(
    val target: OnBackPressedCallback, val checked: Boolean,
) : () -> Unit {

    override fun invoke() {
        target.isEnabled = checked
    }
}
