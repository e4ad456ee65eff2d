/*
 * Binds one of two kinds of list in a RecyclerView, chosen once by the constructor used: seller
 * commission cards or guide pattern cards. The private viewType, 0 for commissions and 1 for
 * patterns, fixes the inflated layout, the holder type and the binding branch for every row, so
 * one adapter never mixes the two. For commission rows it reads the current sales time from shared
 * preferences, pulls that seller's submissions from CommissionStore and shows the total,
 * commission, net and counts for that time slot. Pattern rows show either a highlighted header
 * block or plain text inside a gradient card.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import com.valbetia.admin.guide.PatternItem
import java.text.NumberFormat
import java.util.Locale

/**
 * items holds either Commission or PatternItem objects, and the casts during binding depend on
 * viewType matching that element type.
 */
class CommissionPatternAdapter private constructor(
    private val viewType: Int,
    val items: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Constructor for Commissions
    constructor(commissions: ArrayList<Commission>) : this(0, commissions)

    // Constructor for Patterns
    constructor(patterns: List<PatternItem>) : this(1, patterns)

    override fun getItemCount(): Int = items.size

    /**
     * Commission rows derive their id from the hash of commissionId, while pattern rows use the
     * base adapter's id.
     */
    override fun getItemId(i: Int): Long {
        return when (viewType) {
            0 -> (items[i] as Commission).commissionId.hashCode().toLong()
            else -> super.getItemId(i)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (viewType) {
            0 -> {
                // These casts hold because onCreateViewHolder built a CommissionViewHolder
                // whenever viewType is 0.
                val commissionHolder = holder as CommissionViewHolder
                val commission = items[i] as Commission

                val infoText = commissionHolder.infoText
                val debtText = commissionHolder.debtText
                val voucherText = commissionHolder.voucherText
                val ledgerText = commissionHolder.ledgerText

                // Commission rate
                infoText.text = "ကော်မရှင်ခ" + " " + ":" + " " + "${commission.commissionRate}" + "%"

                // Name
                val nameText = commissionHolder.nameText
                nameText.text = "အမည်" + ":" + " " + commission.name

                // Each clickable view gets the same commission with its own action code, 0 to 5 in
                // this branch, so the one listener class can tell the taps apart.
                nameText.setOnClickListener(CommissionClickListener(commission, 0))

                val itemView = commissionHolder.itemView
                val context = itemView.context

                // Logic for counts and totals for current active time slot
                val currentTimeId = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                    .getString("current_sales_time_id", "") ?: ""

                // Only submissions whose timeOfDay equals the stored current_sales_time_id count
                // toward this card, so figures from other sales times are left out.
                val allSubmissions = CommissionStore.getSubmissions(commission.commissionId)
                val timeFilteredSubmissions = allSubmissions.filter { it.timeOfDay == currentTimeId }

                val buyCount = timeFilteredSubmissions.size
                // Totals are summed as Long, so adding many large voucher totals does not overflow
                // Int.
                val totalAmount = timeFilteredSubmissions.sumOf { it.total.toLong() }

                // Commission calculation
                val commissionPercent = commission.commissionRate.toLongOrNull() ?: 0L
                // Integer math truncates: a total of 155 at rate "3" gives 465 / 100 = 4
                // commission and 151 net; a rate that is not a whole number, such as "2.5", parses
                // to null and falls back to 0, leaving net equal to total.
                val commissionAmount = (totalAmount * commissionPercent) / 100
                val netAmount = totalAmount - commissionAmount

                // Unique number count
                val uniqueNumberAmounts = timeFilteredSubmissions.flatMap { sub ->
                    sub.blocks.flatMap { block ->
                        block.entries.map { entry -> entry.number }
                    }
                }.toSet().size

                // Format with commas
                val formatter = NumberFormat.getInstance(Locale.US)
                // Amounts use US digit grouping, so 1234567 shows as 1,234,567;
                // uniqueNumberAmounts above counts distinct entry numbers across every block of
                // the filtered submissions, so a number played on three vouchers counts once.
                commissionHolder.totalText.text = formatter.format(totalAmount)
                commissionHolder.commissionText.text = formatter.format(commissionAmount)
                commissionHolder.netText.text = formatter.format(netAmount)

                // "ဂဏန်း" button i.e. uniqueNumberAmounts
                ledgerText.text = "ဂဏန်း" + " " + "=" + " " + "$uniqueNumberAmounts"
                ledgerText.setOnClickListener(CommissionClickListener(commission, 1))

                // "ဘောင်ချာ" button
                voucherText.text = "ဘောင်ချာ" + " " + "=" + " " + "$buyCount"
                // The voucher count shown here is the number of filtered submissions, not the
                // number of entries in them.
                voucherText.setOnClickListener(CommissionClickListener(commission, 2))

                // "အကြွေး" button
                debtText.text = "အကြွေး"
                debtText.setOnClickListener(CommissionClickListener(commission, 3))

                // LongClick Listener
                itemView.setOnLongClickListener(PopupMenuLongClickListener(commission, commissionHolder, this, 0))

                // The add and paste icons reuse the same listener class with codes 4 and 5, while
                // a long press on the whole row goes to a popup menu listener that also holds this
                // adapter.
                commissionHolder.addImage.setOnClickListener(CommissionClickListener(commission, 4))
                commissionHolder.pasteImage.setOnClickListener(CommissionClickListener(commission, 5))
            }
            else -> {
                val patternHolder = holder as PatternViewHolder
                val patternView = patternHolder.patternView
                val cardContainer = patternHolder.cardContainer
                val card = patternHolder.card
                val pattern = items[i] as PatternItem

                // Splitting on newlines and dropping whitespace-only lines makes the header the
                // first non-blank line; a header item with no such line falls through to the plain
                // branch and shows its raw text.
                val lines = pattern.text.split("\n").filter { it.trim().isNotEmpty() }

                if (pattern.isHeader && lines.isNotEmpty()) {
                    val spannable = SpannableStringBuilder()

                    val headerText = lines.first()
                    val start = spannable.length
                    spannable.append(headerText)
                    spannable.append("\n\n")
                    // end stops before the two appended newlines, so the color, bold and 1.3x size
                    // spans cover only the header text, which is then followed by one blank line.
                    val end = spannable.length - 2

                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#00FF00")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val scaleFactor = 1.3f
                    spannable.setSpan(RelativeSizeSpan(scaleFactor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // The remaining lines are rejoined one per line, each ending in a newline,
                    // without the blank lines removed earlier.
                    val contentLines = lines.drop(1)
                    contentLines.forEach { line ->
                        spannable.append(line)
                        spannable.append("\n")
                    }

                    cardContainer.setBackgroundResource(R.drawable.card_gradient_background)
                    // Header cards get elevation 12 against 8 for plain cards, while both use the
                    // same gradient background.
                    card.cardElevation = 12f
                    patternView.text = spannable
                } else {
                    // Plain items keep the original text with its blank lines intact and set
                    // white, 16sp, normal-weight text explicitly.
                    patternView.text = pattern.text
                    patternView.setTextColor(Color.WHITE)
                    patternView.textSize = 16f
                    patternView.setTypeface(null, Typeface.NORMAL)
                    cardContainer.setBackgroundResource(R.drawable.card_gradient_background)
                    card.cardElevation = 8f
                }
                // Every pattern card registers the same listener class with code 10, and it is
                // given the holder rather than the item.
                card.setOnClickListener(CardClickListener(patternHolder, 10))
            }
        }
    }

    /**
     * The requested view type i is ignored; the adapter-wide viewType alone picks the layout,
     * matching the branch that binding takes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_commission, parent, false)
                CommissionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pattern_card, parent, false)
                PatternViewHolder(view)
            }
        }
    }
}

// The names this adapter reads the card and pattern holders' views by.
val CommissionViewHolder.infoText get() = tvInfo
val CommissionViewHolder.nameText get() = tvName
val CommissionViewHolder.totalText get() = tvTotal
val CommissionViewHolder.commissionText get() = tvCommValue
val CommissionViewHolder.netText get() = tvNetValue
val CommissionViewHolder.ledgerText get() = tvLedger
val CommissionViewHolder.voucherText get() = tvVoucher
val CommissionViewHolder.debtText get() = tvDebt
val CommissionViewHolder.addImage get() = ivAdd
val CommissionViewHolder.pasteImage get() = ivPaste
val PatternViewHolder.patternView: TextView get() = patternText
val PatternViewHolder.cardContainer: LinearLayout get() = container
