/*
 * One checked-change listener serves three targets, chosen by kind. Kind 0 stores a brake flag per
 * sales time for BrakeSettingsActivity, and kind 1 keeps a chip's group in step and then forwards
 * to the chip's own listener. Any other kind switches an EditText between disabled showing "0" and
 * enabled showing "1". Each branch casts target to the type it expects, so a kind that does not
 * match its target throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.EditText

import com.google.android.material.chip.Chip
import com.valbetia.admin.BrakeSettingsActivity

class CheckedChangeListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as BrakeSettingsActivity
                // The key joins "brake_mode_" with the current sales time id, so each sales time
                // keeps its own flag. apply updates the in-memory preferences at once, so
                // updateBrakeModeUi already sees the new value.
                activity.getSharedPreferences("brake_store", Context.MODE_PRIVATE).edit()
                    .putBoolean(
                        "brake_mode_" + activity.currentSalesTimeId,
                        isChecked
                    )
                    .apply()
                activity.updateBrakeModeUi()
            }
            1 -> {
                val chip = target as Chip
                val listener = chip.onCheckedChangeListenerInternal
                if (listener != null) {
                    val group = (listener as GroupCheckedListener).group as ChipCheckGroup
                    // check and uncheck report whether the selection changed, and uncheck is also
                    // given selectionRequired. notifyCheckedChanged fires only on a change.
                    val changed = if (isChecked) group.check(chip) else group.uncheck(
                        chip,
                        group.selectionRequired
                    )
                    if (changed) {
                        group.notifyCheckedChanged()
                    }
                }
                // The chip's own listener runs whether or not a group listener is attached.
                chip.onCheckedChangeListener?.onCheckedChanged(button, isChecked)
            }
            else -> {
                val text = target as EditText
                text.isEnabled = !isChecked
                if (isChecked) {
                    text.setText("0")
                } else {
                    text.setText("1")
                }
            }
        }
    }
}
