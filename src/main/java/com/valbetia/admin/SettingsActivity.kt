package com.valbetia.admin

import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.kyawminaung3d.R

class SettingsActivity : AppCompatActivity() {
    lateinit var morningStartButton: Button
    lateinit var morningEndButton: Button
    lateinit var eveningStartButton: Button
    lateinit var eveningEndButton: Button
    private lateinit var morningSwitch: Switch
    private lateinit var eveningSwitch: Switch
    private lateinit var morningStatusText: TextView
    private lateinit var eveningStatusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Back button
        findViewById<android.widget.ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Initialize views
        morningStartButton = findViewById(R.id.btnMorningStart)
        morningEndButton = findViewById(R.id.btnMorningEnd)
        eveningStartButton = findViewById(R.id.btnEveningStart)
        eveningEndButton = findViewById(R.id.btnEveningEnd)
        morningSwitch = findViewById(R.id.switchMorning)
        eveningSwitch = findViewById(R.id.switchEvening)
        morningStatusText = findViewById(R.id.tvMorningStatus)
        eveningStatusText = findViewById(R.id.tvEveningStatus)

        // Set up time picker buttons
        morningStartButton.setOnClickListener { showTimePicker(morningStartButton, true) }
        morningEndButton.setOnClickListener { showTimePicker(morningEndButton, true) }
        eveningStartButton.setOnClickListener { showTimePicker(eveningStartButton, false) }
        eveningEndButton.setOnClickListener { showTimePicker(eveningEndButton, false) }

        // Set switch listeners
        morningSwitch.setOnCheckedChangeListener { _, isChecked ->
            morningStatusText.text = if (isChecked) getString(R.string.on) else getString(R.string.off)
        }

        eveningSwitch.setOnCheckedChangeListener { _, isChecked ->
            eveningStatusText.text = if (isChecked) getString(R.string.on) else getString(R.string.off)
        }

        // Menu Items
        findViewById<android.widget.Button>(R.id.btnCloseNumber).setOnClickListener {
            // Close the current activity
            finish()
        }

        findViewById<android.widget.Button>(R.id.btnTopNumberClose).setOnClickListener {

        }

        findViewById<android.widget.Button>(R.id.btnOutputNumber).setOnClickListener {

        }

        findViewById<android.widget.Button>(R.id.btnAddMessage).setOnClickListener {

        }

        findViewById<android.widget.Button>(R.id.btnChangePassword).setOnClickListener {

        }

        findViewById<android.widget.Button>(R.id.btnReset).setOnClickListener {

        }


    }

    fun showTimePicker(button: Button, isAm: Boolean) {
        val c = java.util.Calendar.getInstance()
        val hour = c.get(java.util.Calendar.HOUR_OF_DAY)
        val minute = c.get(java.util.Calendar.MINUTE)

        // For AM times, ensure hour is between 0-11
        // For PM times, ensure hour is between 12-23
        val adjustedHour = if (isAm) {
            if (hour >= 12) 7 else hour
        } else {
            if (hour < 12) 13 else hour
        }

        val timePickerDialog = TimePickerDialog(
            this,
            { _, hourOfDay, minuteOfHour ->
                val newTime = "${String.format("%02d", hourOfDay)}:${String.format("%02d", minuteOfHour)}"
                button.text = newTime
                showToast(getString(R.string.time_set))
            },
            adjustedHour,
            minute,
            false
        )
        timePickerDialog.show()
    }

    fun showToast(message: String) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }
}
