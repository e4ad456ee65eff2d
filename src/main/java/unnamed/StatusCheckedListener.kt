/*
 * Updates a SettingsActivity status label each time a compound button is toggled. The mode picks
 * the label: 0 drives the morning status text and any other value drives the evening one. A
 * checked state writes one fixed text in text_green, and an unchecked state writes another in
 * text_red. Each color is resolved from resources with a null theme.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.TextView
import com.kyawminaung3d.R
import com.valbetia.admin.SettingsActivity

// SettingsActivity's status texts, by their view ids
private val SettingsActivity.tvMorningStatus: TextView get() = findViewById(R.id.tvMorningStatus)
/**
 * Each access calls findViewById again; if the id is not in the activity's current layout, the
 * non-null TextView type fails at runtime.
 */
private val SettingsActivity.tvEveningStatus: TextView get() = findViewById(R.id.tvEveningStatus)

class StatusCheckedListener(
    private val activity: SettingsActivity,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    // btn is never read; only mode and isChecked decide which label changes and how.
    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean): kotlin.Unit {
        when (mode) {
            0 -> when (isChecked) {
                true -> {
                    activity.tvMorningStatus.text = "\u1016\u103d\u1004\u1037\u103a\u1011\u102c\u1038\u101e\u100a\u103a"
                    activity.tvMorningStatus.setTextColor(activity.getResources().getColor(R.color.text_green, null))
                }
                else -> {
                    activity.tvMorningStatus.text = "\u1015\u102d\u1010\u103a\u1011\u102c\u1038\u101e\u100a\u103a"
                    activity.tvMorningStatus.setTextColor(activity.getResources().getColor(R.color.text_red, null))
                }
            }
            else -> when (isChecked) {
                true -> {
                    activity.tvEveningStatus.text = "\u1016\u103d\u1004\u1037\u103a\u1011\u102c\u1038\u101e\u100a\u103a"
                    activity.tvEveningStatus.setTextColor(activity.getResources().getColor(R.color.text_green, null))
                }
                else -> {
                    activity.tvEveningStatus.text = "\u1015\u102d\u1010\u103a\u1011\u102c\u1038\u101e\u100a\u103a"
                    activity.tvEveningStatus.setTextColor(activity.getResources().getColor(R.color.text_red, null))
                }
            }
        }
    }
}
