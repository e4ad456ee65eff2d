/*
 * Shows and edits per-number sales limits for one sales session at a time, with the numbers 000 to
 * 999 split into ten tabs of a hundred. The spinner sets currentSalesTimeId, and every repository
 * read and write and the brake-mode preference are keyed on it. loadBlockData fills in-memory maps
 * from CommissionRepository, which gives the default limit, per-number limits and locked numbers.
 * It also sums sold amounts from CommissionStore submissions. populateBlockList turns the selected
 * tab's hundred numbers into rows from those maps, so any change to the maps, the tab or the
 * session needs a rebuild before it shows.
 */
package com.valbetia.admin

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import java.text.NumberFormat
import java.util.Locale

import unnamed.BlockCallback
import unnamed.BrakeNumberAdapter
import unnamed.BrakeNumberItem
import unnamed.BrakeSettingsClickListener
import unnamed.CheckedChangeListener
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.SalesTimes
import unnamed.TabClickListener

class BrakeSettingsActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var btnBack: ImageView
    private lateinit var tvEmpty: TextView
    private lateinit var tabContainer: LinearLayout
    private lateinit var btnAddGlobalBreak: TextView
    private lateinit var spinnerSession: Spinner
    private lateinit var btnCopyOverflow: TextView
    private lateinit var switchBrakeMode: Switch
    private lateinit var tvBrakeModeLabel: TextView

    /**
     * Ten labels, one per tab; tab i covers the numbers i*100 through i*100+99, and
     * populateBlockList uses that rule to turn selectedTab into a range.
     */
    private val prefixRanges = listOf("000-099", "100-199", "200-299", "300-399", "400-499",
        "500-599", "600-699", "700-799", "800-899", "900-999")
    /**
     * Holds the tab TextViews in the same order as prefixRanges, so a position in this list is
     * also a tab index when tabs are restyled.
     */
    val tabViews = mutableListOf<TextView>()
    var selectedTab = 0
    /**
     * Per-number limits keyed by the three-digit string, such as "045"; a number with no entry
     * uses defaultLimit instead.
     */
    val limits = HashMap<String, Int>()
    /**
     * Total amount sold per three-digit number in the current session, rebuilt from submissions by
     * loadBlockData.
     */
    val usedAmounts = HashMap<String, Int>()
    /**
     * Three-digit numbers locked in the current session, kept in step with CommissionRepository by
     * toggleBlockLock.
     */
    private val lockedNumbers = HashSet<String>()
    /**
     * Session id that keys every repository read and write and the brake-mode flag; it stays empty
     * until read from preferences.
     */
    var currentSalesTimeId: String = ""
    
    var timeLabel: String = "" 

    /**
     * Used until loadBlockData reads the session's own default limit from the repository.
     */
    var defaultLimit: Int = 50000

    private val salesTimes = mutableListOf<SalesTime>()
    /**
     * Parallel lists: spinner position n maps to salesTimeLabels[n] and salesTimeIds[n].
     */
    private val salesTimeLabels = mutableListOf<String>()
    private val salesTimeIds = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brake_settings)

        recyclerView = findViewById(R.id.recyclerView)
        btnBack = findViewById(R.id.btnBack)
        tvEmpty = findViewById(R.id.tvEmpty)
        tabContainer = findViewById(R.id.tabContainer)
        btnAddGlobalBreak = findViewById(R.id.btnAddGlobalBreak)
        spinnerSession = findViewById(R.id.spinnerSession)
        btnCopyOverflow = findViewById(R.id.btnCopyOverflow)
        switchBrakeMode = findViewById(R.id.switchBrakeMode)
        tvBrakeModeLabel = findViewById(R.id.tvBrakeModeLabel)

        
        // Reads the saved session id before anything keyed on it runs, such as updateBrakeModeUi
        // further down.
        loadSelectedSalesTime()

        
        loadSalesTimes()

        
        // The adapter is handed salesTimeLabels itself, so loadSalesTimes has to fill that list
        // before this point.
        val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, salesTimeLabels)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSession.adapter = spinnerAdapter

        
        val prefs = getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
        val selectedSalesTimeId = prefs.getString("current_sales_time_id", "") ?: ""
        // If the saved id is not among the loaded sessions, indexOf returns -1 and the spinner
        // keeps its first entry.
        val selectedIndex = salesTimeIds.indexOf(selectedSalesTimeId)
        if (selectedIndex >= 0) {
            spinnerSession.setSelection(selectedIndex)
        }

        spinnerSession.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Choosing a session switches currentSalesTimeId and reloads every map for it; the
                // range check guards against a position with no matching id.
                if (position in salesTimeIds.indices) {
                    currentSalesTimeId = salesTimeIds[position]
                    timeLabel = salesTimeLabels[position]
                    loadBlockData()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                
            }
        }

        
        // Clearing both first keeps tabViews aligned with prefixRanges, so index i is always the
        // tab for the numbers i*100 to i*100+99.
        tabContainer.removeAllViews()
        tabViews.clear()
        prefixRanges.forEachIndexed { index, label ->
            val tv = TextView(this).apply {
                text = label
                textSize = 14f
                // Initial styling marks only the tab at selectedTab, which is 0 when the screen is
                // created.
                setTextColor(if (index == selectedTab) Color.BLACK else Color.WHITE)
                typeface = if (index == selectedTab) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                gravity = Gravity.CENTER
                setPadding(32, 16, 32, 16)
                setBackgroundResource(if (index == selectedTab) R.drawable.tab_selected else R.drawable.tab_unselected)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = 8 }
                setOnClickListener {
                    selectedTab = index
                    
                    tabViews.forEachIndexed { i, t ->
                        t.setBackgroundResource(if (i == selectedTab) R.drawable.tab_selected else R.drawable.tab_unselected)
                        t.setTextColor(if (i == selectedTab) Color.BLACK else Color.WHITE)
                        t.setTypeface(null, if (i == selectedTab) Typeface.BOLD else Typeface.NORMAL)
                    }
                    populateBlockList()
                }
                setOnClickListener(TabClickListener(this@BrakeSettingsActivity, index))
            }
            tabViews.add(tv)
            tabContainer.addView(tv)
        }

        
        // Runs only after the views are bound, because it sets the switch and the label for the
        // current session.
        updateBrakeModeUi()
        switchBrakeMode.setOnCheckedChangeListener { _, isChecked ->
            val prefs = getSharedPreferences("brake_store", MODE_PRIVATE)
            // The flag is stored under brake_mode_ plus the session id, so each session keeps its
            // own on/off state.
            prefs.edit().putBoolean("brake_mode_${currentSalesTimeId}", isChecked).apply()
            updateBrakeModeUi()
        }
        switchBrakeMode.setOnCheckedChangeListener(CheckedChangeListener(this, 0))

        recyclerView.layoutManager = LinearLayoutManager(this)

        btnBack.setOnClickListener { finish() }
        btnBack.setOnClickListener(BrakeSettingsClickListener(this, 0))

        btnAddGlobalBreak.setOnClickListener {
            
            val input = EditText(this)
            input.hint = "00"
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.textSize = 18f
            input.setPadding(48, 24, 48, 24)
            input.gravity = Gravity.CENTER
            
            val container = FrameLayout(this)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = 40
            params.rightMargin = 40
            input.layoutParams = params
            container.addView(input)
            
            android.app.AlertDialog.Builder(this)
                .setTitle("Add New Global Break")
                .setMessage("Enter a 2-digit break number (00-99). It will be applied to ALL existing tabs.")
                .setView(container)
                .setPositiveButton("Add Break") { dialog, _ ->
                    val inputText = input.text.toString().trim()
                    var inputNumber = inputText.toIntOrNull()
                    
                    if (inputNumber == null) {
                        android.widget.Toast.makeText(this, "Please enter a valid 2-digit number", android.widget.Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    // A single digit is read as the tens digit, so "5" becomes 50 and is stored as
                    // "50". "05" stays 5 and is padded back to "05". Anything outside 0..99, such
                    // as "123", is rejected with a toast.
                    if (inputNumber in 0..9 && inputText.length == 1) {
                        inputNumber *= 10
                    } else if (inputNumber !in 0..99) {
                        android.widget.Toast.makeText(this, "Number must be 2 digits (00-99)", android.widget.Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    val newBreak = inputNumber.toString().padStart(2, '0')
                    
                    
                    val tabsToUpdate = listOf("000-099", "100-199", "200-299", "300-399", "400-499", "500-599", "600-699", "700-799", "800-899", "900-999")
                    // Puts each hundred's first digit in front of the ending, so break "45" sets
                    // 045, 145 and so on up to 945, ten numbers in all, to defaultLimit.
                    tabsToUpdate.forEach { tab ->
                        CommissionRepository.setLimit(this, currentSalesTimeId, tab.take(1) + newBreak, defaultLimit)
                    }
                    
                    android.widget.Toast.makeText(this, "Added $newBreak to all 10 tabs", android.widget.Toast.LENGTH_SHORT).show()
                    // Reloads so the maps and rows pick up the limits just written.
                    loadBlockData()
                    dialog.dismiss()
                }
                .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                .show()
        }

        btnCopyOverflow.setOnClickListener {
            
            val sourceTimeId = currentSalesTimeId
            // The target id is the source id with _sunday appended, so "evening" gives
            // "evening_sunday".
            val targetTimeId = "${sourceTimeId}_sunday"
            
            CommissionRepository.copyBlockLimitsForClone(this, sourceTimeId, targetTimeId)
            android.widget.Toast.makeText(this, "Overflow copied to Sunday", android.widget.Toast.LENGTH_SHORT).show()
        }
        btnAddGlobalBreak.setOnClickListener(BrakeSettingsClickListener(this, 1))
        btnCopyOverflow.setOnClickListener(BrakeSettingsClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Rereads the saved session and the session list each time the screen returns to the
        // foreground, then reloads all maps for the session in use.
        loadSelectedSalesTime()
        loadSalesTimes()
        // the session the spinner shows stays the one the screen works on
        salesTimeIds.getOrNull(spinnerSession.selectedItemPosition)?.let { currentSalesTimeId = it }
        loadBlockData()
    }

    private fun loadSelectedSalesTime() {
        val prefs = getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
        currentSalesTimeId = prefs.getString("current_sales_time_id", "") ?: ""
    }

    /**
     * Rebuilds the three parallel lists from SalesTimes in the order it returns them.
     */
    private fun loadSalesTimes() {
        salesTimes.clear()
        salesTimeLabels.clear()
        salesTimeIds.clear()
        val times = SalesTimes.getAll(this)
        for (time in times) {
            salesTimes.add(time)
            salesTimeLabels.add(time.timeName)
            salesTimeIds.add(time.timeId)
        }
        // With no sessions, one entry labelled Default with id default is added, so the spinner
        // and the id list are never empty.
        if (salesTimeLabels.isEmpty()) {
            salesTimeLabels.add("Default")
            salesTimeIds.add("default")
        }
    }

    /**
     * Clears and refills limits, locked numbers and sold amounts for currentSalesTimeId, then
     * rebuilds the rows; nothing carries over from the previous session.
     */
    private fun loadBlockData() {
        limits.clear()
        usedAmounts.clear()
        lockedNumbers.clear()

        
        defaultLimit = CommissionRepository.getDefaultLimit(this, currentSalesTimeId)
        // Brake mode is stored per session, so the switch is refreshed here whenever the session
        // may have changed.
        updateBrakeModeUi()

        
        limits.putAll(CommissionRepository.getLimits(this, currentSalesTimeId))

        
        lockedNumbers.addAll(CommissionRepository.getLockedNumbers(this, currentSalesTimeId))

        
        usedAmounts.clear()

        // Reload submissions and sum the amount sold per number for this sales time
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        CommissionStore.loadFromPrefs()
        // Only submissions whose timeOfDay equals the current session id count toward sold
        // amounts.
        val filtered = CommissionStore.getAllSubmissions().filter { it.timeOfDay == currentSalesTimeId }

        for (sub in filtered) {
            for (block in sub.blocks) {
                for (entry in block.entries) {
                    // Padding matches the three-digit map keys. For example, entry "45" with
                    // amounts 1000 and 2500 in two submissions gives usedAmounts["045"] = 3500.
                    val key = entry.number.padStart(3, '0')
                    usedAmounts[key] = (usedAmounts[key] ?: 0) + entry.amount
                }
            }
        }

        populateBlockList()
    }

    /**
     * Reads the current session's flag, which is on when none was saved, and sets the switch, the
     * label text and the tints to match.
     */
    fun updateBrakeModeUi() {
        val prefs = getSharedPreferences("brake_store", MODE_PRIVATE)
        val brakeModeOn = prefs.getBoolean("brake_mode_${currentSalesTimeId}", true)
        switchBrakeMode.isChecked = brakeModeOn
        if (brakeModeOn) {
            tvBrakeModeLabel.text = "ON"
            tvBrakeModeLabel.setTextColor(Color.parseColor("#4CAF50"))
            switchBrakeMode.thumbTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#4CAF50"))
            switchBrakeMode.trackTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#81C784"))
        } else {
            tvBrakeModeLabel.text = "OFF"
            tvBrakeModeLabel.setTextColor(Color.parseColor("#F44336"))
            switchBrakeMode.thumbTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#F44336"))
            switchBrakeMode.trackTintList = android.content.res.ColorStateList.valueOf(Color.parseColor("#EF9A9A"))
        }
    }

    fun populateBlockList() {
        // Tab 3 gives start 300 and the range 300..399, so every tab shows exactly 100 rows.
        val start = selectedTab * 100
        val range = start..(start + 99)

        val items = range.map { num ->
            val padded = num.toString().padStart(3, '0')
            val locked = lockedNumbers.contains(padded)
            // A number with no stored limit falls back to defaultLimit.
            val limit = limits[padded] ?: defaultLimit
            val used = usedAmounts[padded] ?: 0
            // Amount sold beyond the number's limit
            val overflow = (used - limit).coerceAtLeast(0)
            BrakeNumberItem(padded, limit, used, overflow, locked)
        }

        // A new adapter is built on each call, so a change to the maps, the tab or the session
        // shows only after this runs.
        recyclerView.adapter = BrakeNumberAdapter(this, items,
            onEdit = BlockCallback(this, 1),
            onToggleLock = BlockCallback(this, 0)
        )

        // The empty view is always hidden, because the range always yields 100 items.
        tvEmpty.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    private fun showEditLimitDialog(item: BrakeNumberItem) {
        val input = EditText(this)
        input.setText(item.breakAmount.toString())
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.textSize = 18f
        input.setPadding(48, 24, 48, 24)
        input.gravity = Gravity.CENTER
        
        val container = FrameLayout(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = 40
        params.rightMargin = 40
        input.layoutParams = params
        container.addView(input)
        
        android.app.AlertDialog.Builder(this)
            .setTitle("Set Limit for ${item.number}")
            .setView(container)
            .setPositiveButton("Update") { dialog, _ ->
                val newLimit = input.text.toString().toIntOrNull() ?: return@setPositiveButton
                limits[item.number] = newLimit
                CommissionRepository.setLimit(this, currentSalesTimeId, item.number, newLimit)
                Toast.makeText(this, "Limit updated for ${item.number}", Toast.LENGTH_SHORT).show()
                populateBlockList()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Flips the number's lock both in memory and in the repository, then rebuilds the rows so the
     * change shows at once.
     */
    fun toggleBlockLock(item: BrakeNumberItem) {
        val currentlyLocked = lockedNumbers.contains(item.number)
        if (currentlyLocked) {
            lockedNumbers.remove(item.number)
            CommissionRepository.unlockNumber(this, currentSalesTimeId, item.number)
        } else {
            lockedNumbers.add(item.number)
            CommissionRepository.lockNumber(this, currentSalesTimeId, item.number)
        }
        populateBlockList()
    }

    companion object {
        /**
         * Uses US grouping, so 1234567 becomes "1,234,567" whatever the device locale is.
         */
        fun formatNumber(amount: Int): String {
            return NumberFormat.getNumberInstance(Locale.US).format(amount)
        }
    }
}
