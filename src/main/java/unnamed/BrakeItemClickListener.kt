/*
 * Handles the confirm button of a brake dialog. It stores one number's limit both in the
 * activity's in-memory map and in the saved limits for the current sales time, then rebuilds the
 * list.
 */
package unnamed

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.valbetia.admin.BrakeSettingsActivity

class BrakeItemClickListener(private val input: EditText, private val item: BrakeNumberItem, private val activity: BrakeSettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Blank or non-numeric input keeps the item's existing breakAmount, so "abc" saves the old
        // value again.
        val inputVal = input.text.toString().toIntOrNull() ?: item.breakAmount
        val num = item.number
        activity.limits[num] = inputVal
        val timeId = activity.currentSalesTimeId
        // The saved map is reloaded first, so the other numbers' saved limits are kept when this
        // one is written back.
        val saved = CommissionRepository.loadBrakeLimits(activity, timeId)
        saved[num] = inputVal
        CommissionRepository.saveBrakeLimits(activity, timeId, saved)
        activity.populateBlockList()
        Toast.makeText(activity, "$num ဘရိတ် = ${BrakeSettingsActivity.formatNumber(inputVal)} (${activity.timeLabel}) သိမ်းပြီး", Toast.LENGTH_SHORT).show()
    }
}
