/*
 * One click listener class serves many screens: the constructor's kind picks which private handler
 * onClick runs, and each handler casts target to the one type it expects. The handlers leave or go
 * back from screens, open a date filter picker, clear an input, run a Runnable, activate a
 * license, switch a date picker's input mode, copy a bet summary to the clipboard, show or hide a
 * password, or play a press animation. A kind paired with a target of the wrong type throws
 * ClassCastException when the view is clicked, not when the listener is built.
 */
package unnamed

import android.view.View
import java.time.LocalDate

/**
 * Kinds 0 to 11 map to their own handlers; any other value, negatives included, runs kind12.
 */
class CardClickListener(private val target: Any, private val kind: Int): View.OnClickListener {
	private fun kind0(it: View?) {
		val a = target as com.valbetia.admin.AddSalesTimeActivity
		a.onBackPressedDispatcher.onBackPressed()
	}

	private fun kind1(it: View?) {
		val activity = target as com.valbetia.admin.AllVouchersActivity
		val current = activity.dateFilter?.let { LocalDate.parse(it) } ?: LocalDate.now()
		// DatePickerDialog counts months from 0 and LocalDate from 1, so the callback adds 1 and
		// the initial value subtracts 1; March is 2 in the dialog and 3 in LocalDate.
		val picker = android.app.DatePickerDialog(
			activity,
			{ _, year, month, day ->
				val sel = LocalDate.of(year, month + 1, day)
				activity.dateFilter = sel.toString()
				activity.applyDateFilter()
			},
			current.year, current.monthValue - 1, current.dayOfMonth
		)
		picker.setButton(android.app.DatePickerDialog.BUTTON_NEUTRAL, "Clear") { _, _ ->
			activity.dateFilter = null
			activity.applyDateFilter()
		}
		picker.show()
	}

	private fun kind2(it: View?) {
		val holder = target as InputFieldController
		// With no input field the handler returns before resetState, so the state is left as it
		// was.
		val editText = holder.inputField ?: return
		editText.text?.clear()
		holder.resetState()
	}

	private fun kind3(it: View?) {
		val a = target as com.valbetia.admin.guide.CopyGuideActivity
		a.finish()
	}

	private fun kind4(it: View?) {
		val a = target as com.valbetia.admin.DebtListActivity
		a.onBackPressedDispatcher.onBackPressed()
	}

	private fun kind5(it: View?) {
		(target as Runnable).run()
	}

	private fun kind6(it: View?) {
		val a = target as com.valbetia.admin.LicenseActivationActivity
		val key = a.etLicenseKey.text.toString().trim()
		// The key is trimmed first, so a key of only spaces counts as empty.
		if (key.isEmpty()) {
			a.tvError.text = "License Key \u1011\u100a\u1037\u103a\u1015\u102b"
			a.tvError.visibility = android.view.View.VISIBLE
		} else {
			// The button is disabled and relabelled before activateLicense runs, which blocks
			// repeat taps; the returned pair carries success and a message for either outcome.
			a.btnActivate.isEnabled = false
			a.btnActivate.text = "Activating..."
			val (ok, msg) = com.valbetia.admin.license.LicenseManager.activateLicense(a, key)
			if (ok) {
				android.widget.Toast.makeText(a, msg, android.widget.Toast.LENGTH_LONG).show()
				val i = android.content.Intent(a, com.valbetia.admin.SellerMainActivity::class.java)
				// CLEAR_TASK with NEW_TASK empties the current task, so Back from the main screen
				// cannot return to activation.
				i.flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK
				a.startActivity(i)
				a.finish()
			} else {
				a.tvError.text = msg
				a.tvError.visibility = android.view.View.VISIBLE
				// On failure the button is enabled again with its label restored, so the user can
				// retry.
				a.btnActivate.isEnabled = true
				a.btnActivate.text = "Activate \u101c\u102f\u1015\u103a\u101b\u1014\u103a"
			}
		}
	}

	private fun kind7(it: View?) {
		val picker = target as com.google.android.material.datepicker.MaterialDatePicker<*>
		// Confirm is enabled only when the selector reports a complete selection.
		picker.confirmButton.isEnabled = picker.getDateSelector().isSelectionComplete
		picker.headerToggleButton.toggle()
		// The field flips between 1 and 0; any value other than 1 becomes 1.
		picker.inputModeField = if (picker.inputModeField == 1) 0 else 1
		picker.updateToggleContentDescription(picker.headerToggleButton)
		picker.startPickerFragment()
	}

	private fun kind8(it: View?) {
		val a = target as com.valbetia.admin.NumberListActivity
		@Suppress("UNCHECKED_CAST") val bets = a.adapter.items as List<Pair<String, Int>>
		val commData = com.valbetia.admin.CommissionActivity.commissionCache.find { it.commissionId == a.commissionId }
		// A missing commission entry or a rate that is not a whole number gives 0 percent.
		val pct = commData?.commissionRate?.toLongOrNull() ?: 0L
		val total = bets.sumOf { it.second }.toLong()
		// Integer division rounds down: a total of 1250 at 15 percent gives 18750 / 100 = 187,
		// leaving 1063.
		val commission = total * pct / 100L
		val remaining = total - commission
		val sb = StringBuilder()
		for (item in bets) { sb.append("\n${item.first}\t${item.second}") }
		sb.append("\n\n\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038\t$total")
		sb.append("\n\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a\u1001\t$commission")
		sb.append("\n\u1000\u103b\u1014\u103a\u1004\u103d\u1031\t$remaining")
		val clipboard = a.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
		clipboard.setPrimaryClip(android.content.ClipData.newPlainText("numbers", sb.toString().trim()))
		android.widget.Toast.makeText(a, "\u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u1015\u102e\u1038\u1015\u102b\u1015\u102e \u104b", android.widget.Toast.LENGTH_SHORT).show()
	}

	private fun kind9(it: View?) {
		val holder = target as PasswordFieldHolder
		val tv = holder.passwordView ?: return
		// selectionEnd is -1 when there is no selection, so the cursor is restored only when it is
		// 0 or more.
		val cursor = tv.selectionEnd
		val isHidden = tv.transformationMethod is android.text.method.PasswordTransformationMethod
		if (isHidden) {
			tv.transformationMethod = null
		} else {
			tv.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
		}
		if (cursor >= 0) tv.setSelection(cursor)
		holder.refresh()
	}

	private fun kind10(it: View?) {
		val h = target as PatternViewHolder
		// The card shrinks to 95% over 100 ms, then the end action scales it back to full size
		// over another 100 ms.
		h.card.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).withEndAction {
			h.card.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
		}.start()
	}

	private fun kind11(it: View?) {
		val a = target as com.valbetia.admin.TopNumberActivity
		a.onBackPressedDispatcher.onBackPressed()
	}

	private fun kind12(it: View?) {
		val a = target as com.valbetia.admin.VoucherAuditActivity
		a.onBackPressedDispatcher.onBackPressed()
	}

	override fun onClick(view: View?) {
		when (kind) {
			0 -> kind0(view)
			1 -> kind1(view)
			2 -> kind2(view)
			3 -> kind3(view)
			4 -> kind4(view)
			5 -> kind5(view)
			6 -> kind6(view)
			7 -> kind7(view)
			8 -> kind8(view)
			9 -> kind9(view)
			10 -> kind10(view)
			11 -> kind11(view)
			else -> kind12(view)
		}
	}
}
