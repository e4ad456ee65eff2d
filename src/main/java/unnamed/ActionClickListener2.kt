/*
 * Handles a click in one of two modes chosen by action. A nonzero action hides a popup entry row,
 * flags the entry as deleted and recomputes the popup total. Zero reads three text fields on the
 * add-commission screen and either appends a new commission or replaces the one whose id came in
 * the intent, then saves the whole cached list and finishes the activity. The four bound
 * constructor values are cast to different types in each mode, so the caller must pass objects
 * that match the action.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.valbetia.admin.AddCommissionActivity
import com.valbetia.admin.CommissionActivity
import java.util.UUID

class ActionClickListener2(
    @JvmField val boundArg: Any,
    @JvmField val boundView: View,
    @JvmField val boundArg2: Any,
    @JvmField val host: KeyEvent.Callback,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action != 0) {
            val entry = boundArg as PopupEntry
            val row = boundView as LinearLayout
            val popupEntries = boundArg2 as List<PopupEntry>
            val tvPopupTotal = host as TextView
            // The entry stays in popupEntries; only its deleted flag and its row's visibility
            // change before showTotal recomputes the total from the full list.
            entry.deleted = true
            row.visibility = View.GONE
            VoucherListAdapter.showTotal(popupEntries, tvPopupTotal)
            return
        }
        val etName = boundArg as EditText
        val etCommission = boundView as EditText
        val etBrakeLimit = boundArg2 as EditText
        val activity = host as AddCommissionActivity
        val name = etName.text.toString().trim()
        val commission = etCommission.text.toString().trim()
        val brake = etBrakeLimit.text.toString().trim()

        // Only the name is required; an empty commission or brake value is stored as an empty
        // string.
        if (name.isEmpty()) {
            Toast
                .makeText(
                    activity,
                    "\u1021\u1019\u100a\u103a \u1016\u103c\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b",
                    Toast.LENGTH_SHORT
                )
                .show()
            return
        }

        // A missing or blank editCommissionId selects create mode; any other value is treated as
        // the id of a cached commission to edit.
        val editId = activity.intent.getStringExtra("editCommissionId")
        if (editId.isNullOrBlank()) {
            // A new commission gets a random UUID string as its id and an empty string for its
            // third field.
            val newCommission = Commission(
                UUID.randomUUID().toString(),
                name,
                "",
                commission,
                brake
            )

            // The shared cache is changed in place and then saved whole, so the repository and the
            // cache stay in step.
            val commissionList = CommissionActivity.commissionCache
            commissionList.add(newCommission)
            CommissionRepository.save(commissionList)

            android.widget.Toast
                .makeText(
                    activity,
                    "\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a \u101e\u102d\u1019\u103a\u1038\u1006\u100a\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e",
                    android.widget.Toast.LENGTH_SHORT
                )
                .show()
            activity.finish()

            return
        }
        // If no cached commission has this id, nothing is saved, but the toast still shows and the
        // activity still finishes.
        val existing = com.valbetia.admin.CommissionActivity.commissionCache.firstOrNull { it.commissionId == editId }
        if (existing != null) {
            // copy keeps the id and the third field and replaces only the name, rate and break
            // limit.
            val updated = existing.copy(
                name = name,
                commissionRate = commission,
                breakLimit = brake
            )
            val list = CommissionActivity.commissionCache

            // existing was taken from this same list, so the index is normally found; the guard
            // only skips the replacement if it is not.
            val index = list.indexOf(existing)
            if (index >= 0) {
                list[index] = updated
            }

            CommissionRepository.save(list)
        }

        android.widget.Toast.makeText(
            activity,
            "\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a \u1015\u103c\u1004\u103a\u1006\u1004\u103a\u1015\u103c\u102e\u1038",
            android.widget.Toast.LENGTH_SHORT
        ).show()
        activity.finish()
    }
}
