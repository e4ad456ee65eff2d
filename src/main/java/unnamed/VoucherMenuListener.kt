/*
 * Handles the voucher detail popup menu by matching each item's title. "Save Photo" reads a
 * commission id and a submission index from the activity's intent. It takes that submission from
 * CommissionStore, filtered by date and time of day when both extras are present, and fills an
 * inflated voucher layout with a header, sorted entry rows and commission totals. The layout is
 * measured off-screen at a fixed width, drawn into a bitmap and saved as a JPEG under
 * Pictures/Vouchers, through MediaStore on Android 10 and later or as a direct file before that.
 * "Print" only asks the activity for Bluetooth permissions. Any other title is left unhandled.
 */
package unnamed

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import com.kyawminaung3d.R
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.VoucherDetailActivity
import java.io.File
import java.io.FileOutputStream
import java.text.NumberFormat
import java.util.Locale

class VoucherMenuListener(val activity: VoucherDetailActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Titles are compared as exact strings. Returning true marks the click as consumed, and
        // false leaves it to other handlers.
        return when (item.title) {
            "Save Photo" -> {

                try {
                    val inflater = LayoutInflater.from(activity)
                    // Inflated with no parent because it never appears on screen; it is only
                    // measured and drawn below.
                    val voucherView = inflater.inflate(R.layout.voucher_image_layout, null)

                    // ၁။ တန်ဖိုးရယူခြင်း
                    val commissionId = activity.intent.getStringExtra("commissionId") ?: return true
                    // A missing commission id above, or a negative index (including the default -1
                    // when the extra is absent), ends the action quietly and still reports the
                    // click as handled.
                    val subIndex = activity.intent.getIntExtra("submissionIndex", -1)
                    if (subIndex < 0) return true

                    val filterDate = activity.intent.getStringExtra("filterDate")
                    val filterTod = activity.intent.getStringExtra("filterTod")

                    val allSubs = CommissionStore.getSubmissions(commissionId)
                    // subIndex is looked up in this list. When both extras are present it counts
                    // only submissions that match both filters; if either is missing, every
                    // submission counts.
                    val displaySubs = if (filterDate != null && filterTod != null)
                        allSubs.filter { it.date == filterDate && it.timeOfDay == filterTod } else allSubs

                    // An index past the end of the list ends the action quietly instead of
                    // throwing.
                    val submission = displaySubs.getOrNull(subIndex) ?: return true
                    val commission = CommissionActivity.commissionCache.find { it.commissionId == commissionId }

                    // ၂။ တွက်ချက်မှုများ
                    val commissionRatePercent = commission?.commissionRate?.toLongOrNull() ?: 0L
                    val totalAmount = submission.total
                    // Commission is integer arithmetic, truncated toward zero. A total of 12,345
                    // at rate 15 gives 185,175 / 100 = 1,851, so net is 10,494. A missing
                    // commission or a non-numeric rate counts as 0 percent.
                    val commissionAmount = (totalAmount * commissionRatePercent) / 100
                    val netAmount = totalAmount - commissionAmount
                    val allEntries = submission.blocks.flatMap { it.entries }
                    // Entries from all blocks are merged into one list before sorting, so the
                    // voucher shows a single table.
                    val entries = allEntries.sortedWith(ComparatorByAmount(2))

                    // ၃။ UI - Voucher Header အချက်အလက်များ ပြည့်စုံအောင်ထည့်ခြင်း
                    // Voucher နံပါတ် (1, 2, 3...)
                    voucherView.findViewById<TextView>(R.id.tvVoucherNo).text = "NO: ${subIndex + 1}"

                    // ဝယ်ယူသူအမည်
                    voucherView.findViewById<TextView>(R.id.tvVoucherName).text = "အမည် : ${commission?.name ?: "-"}"

                    // ရက်စွဲနှင့် အချိန် (Date ( Morning/Evening ))
                    val todText = SalesTimes.getAll(activity).find { it.timeId == submission.timeOfDay }?.timeName ?: submission.timeOfDay
                    // Shows the configured sales time name when one matches the submission's time
                    // id, and otherwise the raw id.
                    voucherView.findViewById<TextView>(R.id.tvVoucherDate).text =
                        "DATE: ${VoucherDetailActivity.toMonthNameDate(submission.date)} ( $todText )"

                    // ၄။ Entries ဇယားအတန်းများ ထည့်ခြင်း
                    val entriesContainer = voucherView.findViewById<LinearLayout>(R.id.llEntriesContainer)
                    // Locale.US fixes comma grouping whatever the device locale, so 1500000 prints
                    // as 1,500,000.
                    val numberFormat = NumberFormat.getNumberInstance(Locale.US)

                    // One row is built in code for each entry, and the sequence number starts at
                    // 1.
                    entries.forEachIndexed { index, entry ->
                        // စဉ်၊ ဂဏန်း၊ ပမာဏ အတန်းတစ်ကြောင်း တည်ဆောက်ခြင်း
                        val rowLayout = LinearLayout(activity).apply {
                            orientation = LinearLayout.HORIZONTAL
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }

                        // စဉ်
                        val tvSeq = TextView(activity).apply {
                            text = (index + 1).toString()
                            setTextAppearance(R.style.VoucherTableCell)
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            // Zero widths with weights 0.5, 1 and 1.5 split the row 1:2:3 between
                            // the sequence, number and amount columns.
                            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                        }

                        // ဂဏန်း
                        val tvNum = TextView(activity).apply {
                            text = entry.number
                            setTextAppearance(R.style.VoucherTableCell)
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        }

                        // ပမာဏ
                        val tvAmt = TextView(activity).apply {
                            text = numberFormat.format(entry.amount)
                            setTextAppearance(R.style.VoucherTableCell)
                            textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f)
                        }

                        rowLayout.addView(tvSeq)
                        rowLayout.addView(tvNum)
                        rowLayout.addView(tvAmt)
                        entriesContainer.addView(rowLayout)
                    }

                    // ၅။ အောက်ဆုံးအပိုင်း တွက်ချက်မှုများ ပြခြင်း
                    voucherView.findViewById<TextView>(R.id.tvVoucherTotal).text =
                        "စုစုပေါင်း = ${numberFormat.format(totalAmount)}"
                    voucherView.findViewById<TextView>(R.id.tvVoucherCommission).text =
                        "ကော်မရှင်ခ = ${numberFormat.format(commissionAmount)}"
                    voucherView.findViewById<TextView>(R.id.tvVoucherNet).text =
                        "ကော်နုတ်ပီး = ${numberFormat.format(netAmount)}"

                    // ၆။ View ရဲ့ အရွယ်အစားကို တိကျစွာ တွက်ချကခြင်း (CRITICAL STEP)
                    // ၇။ ပုံဖော်ထုတ်ပိုးခြင်း
                    val widthPx = 1080
                    // EXACTLY forces a 1080 px width on any screen, and UNSPECIFIED lets the
                    // height grow to fit every row.
                    val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(widthPx, android.view.View.MeasureSpec.EXACTLY)
                    val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)

                    // The view was never attached, so measure and layout must run before draw.
                    // Without them, width and height stay 0 and createBitmap throws.
                    voucherView.measure(widthSpec, heightSpec)
                    voucherView.layout(0, 0, voucherView.measuredWidth, voucherView.measuredHeight)

                    val bitmap = Bitmap.createBitmap(voucherView.width, voucherView.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    voucherView.draw(canvas)

                    val fileName = "voucher_${System.currentTimeMillis()}.jpg"
                    // From Android 10 (API 29) the image goes through MediaStore under a relative
                    // path; earlier versions write straight into the public Pictures directory.
                    val outputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Vouchers")
                        }
                        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        // A failed insert leaves the stream null, and the use block below then
                        // throws.
                        uri?.let { activity.contentResolver.openOutputStream(it) }
                    } else {
                        val imagesDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Vouchers")
                        if (!imagesDir.exists()) imagesDir.mkdirs()
                        FileOutputStream(File(imagesDir, fileName))
                    }

                    // use closes the stream after writing. Quality 100 is the highest JPEG
                    // setting.
                    outputStream?.use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        Toast.makeText(activity, "ရုပ်ပုံသိမ်းပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                    } ?: throw Exception("OutputStream is null")

                } catch (e: Throwable) {
                    // Every failure, including the null stream, is printed and shown in a long
                    // toast, and the click still counts as handled.
                    e.printStackTrace()
                    Toast.makeText(activity, "သိမ်းဆည်းမှုမအောင်မြင်ပါ: ${e.message}", Toast.LENGTH_LONG).show()
                }
                true
            }
            "Print" -> {
                // The item is reported as handled right after the request, before any permission
                // result arrives.
                activity.requestBluetoothPermissions()
                true
            }
             else -> false
        }
    }
}
