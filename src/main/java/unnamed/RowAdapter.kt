/*
 * Shows one of five kinds of list in a RecyclerView: vouchers across all commissions, one
 * commission's vouchers, per-number totals, debt entries, or sales times. Which kind depends on
 * the constructor used, which sets the owner object, the starting items and a viewType code.
 * getItemCount, onCreateViewHolder and onBindViewHolder all switch on that code to pick the
 * layout, the holder and how a row is filled. reload rebuilds the items from CommissionStore for
 * codes 0, 2 and 4 and then redraws the list. Those three constructors start with an empty list,
 * so reload must run before any of their rows appear.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.CommissionActivity
import com.valbetia.admin.NumberListActivity
import com.valbetia.admin.SalesTime
import com.valbetia.admin.VoucherListActivity
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale

/**
 * The constructor is private, so objects are built only through the secondary constructors, and
 * each of them sets context, items and viewType.
 */
class RowAdapter private constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The element type depends on viewType: VoucherRow for 0, Submission for 4, SalesTime for 3,
     * DebtEntry for 1 and Pair<String, Int> for 2. onBindViewHolder casts to that type, so a list
     * of another type throws ClassCastException.
     */
    lateinit var items: List<*>

    // Selects the row layout, the bind logic and the data source of this adapter
    var viewType = 0
        private set
    /**
     * Holds the activity or listener passed to the constructor. It is typed Any, so bind and
     * reload cast it back to the type that matches viewType.
     */
    private lateinit var context: Any

    /** The activity or callback this adapter was built for. */
    val owner: Any get() = context

    constructor(activity: AllVouchersActivity) : this() {
        context = activity
        items = ArrayList<Any?>()
        viewType = 0
    }

    constructor(activity: VoucherListActivity) : this() {
        context = activity
        items = ArrayList<Any?>()
        viewType = 4
    }

    constructor(activity: NumberListActivity) : this() {
        context = activity
        items = emptyList<String?>()
        viewType = 2
    }

    /**
     * The caller's debt list is stored as the items by reference, and the listener becomes the
     * context.
     */
    constructor(debts: ArrayList<DebtEntry>, onClearClick: DebtClickListener) : this() {
        this.context = onClearClick
        items = debts
        viewType = 1
    }

    /**
     * The lambda is wrapped in a DebtClickListener and kept as the context, while the sales times
     * become the items.
     */
    constructor(salesTimes: List<SalesTime>, onItemClick: (SalesTime) -> Unit) : this() {
        this.context = DebtClickListener(onItemClick)
        items = salesTimes
        viewType = 3
    }

    /**
     * Every branch returns items.size, so the count is the same for all codes.
     */
    override fun getItemCount(): Int = when (viewType) {
        2 -> items.size
        3 -> items.size
        4 -> items.size
        0 -> items.size
        else -> items.size
    }

    /**
     * Switches on the adapter's own code rather than the parameter, because getItemViewType is not
     * overridden and the parameter stays 0. Codes 0 and 4 share the voucher row layout, and any
     * unknown code falls through to the number row.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
        0 -> NameDateIndexHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_voucher_list_row, parent, false)
        )
        4 -> NameDateIndexHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_voucher_list_row, parent, false)
        )
        3 -> RateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sales_time, parent, false)
        )
        1 -> TransactionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_debt, parent, false)
        )
        else -> NumAmountHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_number_row, parent, false)
        )
    }

    /**
     * SetTextI18n covers the concatenated texts, and UNCHECKED_CAST covers the Pair cast for code
     * 2.
     */
    @SuppressLint("SetTextI18n")
    @Suppress("UNCHECKED_CAST")
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val h = holder as NameDateIndexHolder
                val row = items[position] as VoucherRow
                val s = row.submission
                val a = context as AllVouchersActivity
                // Turns a 24-hour time into 12-hour form, for example "14:05:09" becomes "2:05:09
                // PM". A blank or unparsable timestamp gives "", and then the name line shows no
                // time.
                val timePart = if (s.timestamp.isNotBlank()) {
                    try {
                        SimpleDateFormat(
                            "HH:mm:ss",
                            Locale.getDefault()
                        ).parse(s.timestamp)?.let {
                            SimpleDateFormat(
                                "h:mm:ss a",
                                Locale.US
                            ).format(it)
                        } ?: ""
                    } catch (_: Throwable) {
                        ""
                    }
                } else ""
                // Builds the fixed label, the commission name, then three spaces and the time only
                // when a time was produced.
                h.nameView.text = buildString {
                    append("အမည် : ")
                    append(row.commissionName)
                    if (timePart.isNotEmpty()) {
                        append("   ")
                        append(timePart)
                    }
                }
                val context = holder.itemView.context
                // Sales times are loaded again for every bound row. A timeOfDay that matches no
                // timeId leaves the session name empty.
                val sessionName = SalesTimes.loadSalesTimes(context).firstOrNull {
                    it.timeId == s.timeOfDay
                }?.timeName ?: ""
                // The prefix is added only when the stored date equals today's date written as an
                // ISO string.
                val dayLabel = if (s.date == DateUtils.toIsoString(LocalDate.now())) "ဒီနေ့ - " else ""
                // LocalDate.parse expects ISO form such as "2024-01-31". On failure the raw stored
                // string is shown instead.
                val displayDate = try {
                    LocalDate.parse(s.date)
                        .format(DateUtils.displayFormatter)
                } catch (_: Throwable) {
                    s.date
                }
                h.dateView.text = "$displayDate ( $dayLabel$sessionName )"
                // Row numbers are 1-based, so position 0 shows "1".
                h.indexView.text = (position + 1).toString()
                holder.itemView.setOnClickListener(
                    ActionClickListener(0, row, s)
                )
                holder.itemView.setOnLongClickListener(
                    VoucherLongClickListener(h, row, s, a)
                )
            }
            // Follows the same steps as code 0, but the items are Submission objects and the name
            // comes from the commission cache.
            4 -> {
                val holder = holder as NameDateIndexHolder
                val row = items[position] as Submission
                val s = context as VoucherListActivity
                // The lookup uses the activity's commissionId, so every row shows the same name,
                // and "-" when the cache has no match.
                val comm = CommissionActivity.commissionCache.firstOrNull {
                    it.commissionId == s.commissionId
                }
                val timePart = if (row.timestamp.isNotBlank()) {
                    try {
                        SimpleDateFormat(
                            "HH:mm:ss",
                            Locale.getDefault()
                        ).parse(row.timestamp)?.let {
                            SimpleDateFormat(
                                "h:mm:ss a",
                                Locale.US
                            ).format(it)
                        } ?: ""
                    } catch (_: Exception) {
                        ""
                    }
                } else ""
                holder.nameView.text = buildString {
                    append("အမည် : ")
                    append(comm?.name ?: "-")
                    if (timePart.isNotEmpty()) {
                        append("   ")
                        append(timePart)
                    }
                }
                val context = holder.itemView.context
                val sessionName = SalesTimes.loadSalesTimes(context).firstOrNull {
                    it.timeId == row.timeOfDay
                }?.timeName ?: ""
                val dayLabel = if (row.date == DateUtils.toIsoString(LocalDate.now())) "ဒီနေ့ - " else ""
                val displayDate = try {
                    LocalDate.parse(row.date)
                        .format(DateUtils.displayFormatter)
                } catch (_: Exception) {
                    row.date
                }
                holder.dateView.text = "$displayDate ( $dayLabel$sessionName )"
                holder.indexView.text = (position + 1).toString()
                holder.itemView.setOnClickListener(
                    ActionClickListener(8, s, row)
                )
                // The adapter itself is passed in so the popup menu can work with this list.
                holder.itemView.setOnLongClickListener(
                    PopupMenuLongClickListener(s, row, this, 1)
                )
            }
            3 -> {
                val binding = holder as RateViewHolder
                val rate = items[position] as SalesTime
                binding.indexText.text = (position + 1).toString()
                binding.nameText.text = rate.timeName
                // The commission is shown as its toInt value, while both multipliers are shown as
                // they are.
                binding.commissionText.text = rate.commission.toInt().toString()
                binding.multiplierText.text = rate.multiplier.toString()
                binding.neighborMultiplierText.text = rate.neighborMultiplier.toString()
                binding.itemView.setOnClickListener(
                    ActionClickListener(4, this, rate)
                )
            }
            1 -> {
                val transactionViewHolder = holder as TransactionViewHolder
                val debtEntry = items[position] as DebtEntry
                val numberFormat = NumberFormat.getInstance(Locale.US)
                val indexView = transactionViewHolder.indexView
                val typeView = transactionViewHolder.typeView
                val dateView = transactionViewHolder.dateView
                val timeOfDayView = transactionViewHolder.timeOfDayView
                val amountView = transactionViewHolder.amountView
                indexView.text = (position + 1).toString()
                dateView.text = debtEntry.date
                val context = holder.itemView.context
                // When no sales time matches, a timeOfDay containing "morning" or "evening" gets
                // one of two fixed labels. Otherwise the raw value is shown.
                val sessionName = SalesTimes.loadSalesTimes(context).firstOrNull {
                    it.timeId == debtEntry.timeOfDay
                }?.timeName ?: when {
                    debtEntry.timeOfDay.contains("morning") -> "မနက်"
                    debtEntry.timeOfDay.contains("evening") -> "ညနေ"
                    else -> debtEntry.timeOfDay
                }
                timeOfDayView.text = sessionName
                // Only the exact type "payable" gets the first label and red. Any other type gets
                // the second label and green.
                val type = if (debtEntry.type == "payable") "ပေးရန်" else "ရရန်"
                val color = if (debtEntry.type == "payable") Color.RED else Color.GREEN
                typeView.text = type
                typeView.setTextColor(color)
                // Uses US grouping, so 1500000 is shown as "1,500,000".
                amountView.text = numberFormat.format(debtEntry.amount)
                amountView.setTextColor(color)
                // The listener gets the position as it was when the row was bound.
                holder.itemView.setOnLongClickListener(
                    MenuLongClickListener(this, position)
                )
            }
            2 -> {
                val holder = holder as NumAmountHolder
                // Matches the pairs that reload builds for code 2.
                val item = items[position] as Pair<String, Int>
                val s2 = item.first
                val amount = item.second
                holder.numView.text = s2
                holder.amountView.text = amount.toString()
            }
        }
    }

    fun reload() {
        when (viewType) {
            2 -> {
                val a = context as NumberListActivity
                // A missing sales time id becomes "", so only submissions whose timeOfDay is empty
                // match.
                val sp = a.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                val currentTime = sp.getString("current_sales_time_id", "") ?: ""
                val submission = CommissionStore.getSubmissions(a.commissionId)
                    .filter { it.timeOfDay == currentTime }
                // Joins every entry of every block of the matching submissions into one list.
                val reduce = submission.flatMap { it.blocks.flatMap { block -> block.entries } }
                // Adds up the amounts for each number and sorts the totals from largest to
                // smallest. For example, ("12",100), ("34",50) and ("12",200) become [("12",300),
                // ("34",50)].
                val groupBy = reduce.groupBy { it.number }
                val mapping = groupBy.mapValues { it.value.sumOf { fh -> fh.amount } }
                items = mapping.toList().sortedByDescending { it.second }
                notifyDataSetChanged()
                val comm = CommissionActivity
                    .commissionCache
                    .find { it.commissionId == a.commissionId }

                // A commission that is missing or has a non-numeric rate counts as 0, so no
                // commission is taken.
                val commissionRate = comm?.commissionRate?.toLongOrNull() ?: 0L

                val total = items.sumOf { ((it as Pair<*, *>).second as Number).toInt() }.toLong()
                // Integer division cuts off the remainder. With rate 15 and total 1234, 18510/100
                // gives 185, so the net is 1049.
                val commission = commissionRate * total / 100
                val totalNet = total - commission
                a
                    .tvTotal
                    .setText(total.toString())
                a
                    .tvCommission
                    .setText(commission.toString())
                a
                    .tvNet
                    .setText(totalNet.toString())
            }
            4 -> {
                val a = context as VoucherListActivity
                val sp = a.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                val currentTime = sp.getString("current_sales_time_id", "") ?: ""

                // Keeps only this commission's submissions for the current sales time.
                items = CommissionStore.getSubmissions(a.commissionId)
                    .filter { it.timeOfDay == currentTime }
                    .toMutableList()
                notifyDataSetChanged()
            }
            0 -> {
                val a = context as AllVouchersActivity
                // Uses the cached commissions, or loads them from the repository when the cache is
                // empty.
                val allCommissions = CommissionActivity
                    .commissionCache
                    .ifEmpty { CommissionRepository.loadCommissions() }
                // Pairs each submission with the id and name of the commission it belongs to, so
                // rows from all commissions sit in one list.
                val rows = allCommissions
                    .flatMap { comm ->
                        CommissionStore.getSubmissions(comm.commissionId)
                            .map { VoucherRow(comm.commissionId, comm.name, it) }
                    }
                // The name filter is trimmed and lowercased before being passed to the search
                // predicate.
                val query = a.nameFilter.trim().toString().lowercase()
                // Both filters run before sorting, so only the rows that pass are ordered.
                items = rows
                    .asSequence()
                    .filter { SearchFilterPredicate(query, 0)(it) as Boolean }
                    .filter(DebtClickListener(a, 0))
                    .sortedWith(ComparatorWrapper(RowComparator(0), 0))
                    .toMutableList()
                // Redraws every row, because the whole list has been replaced.
                notifyDataSetChanged()
            }
            else -> {}
        }
    }
}
