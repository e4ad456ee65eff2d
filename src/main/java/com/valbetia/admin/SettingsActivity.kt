/*
 * Admin settings screen that wires the views from activity_settings to their handlers. onCreate
 * looks up the four time buttons, two switches and two status labels, then attaches listeners.
 * Several views first get a lambda and then a helper listener object. A view keeps only its latest
 * listener, so the helper object is what handles the event. Menu buttons each build a
 * SettingsButtonClickListener with its own integer code and forward the click to it.
 * showTimePicker opens a 12-hour picker whose result goes to TimePickerListener along with the
 * tapped button.
 */
package com.valbetia.admin

import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.kyawminaung3d.R

import unnamed.SettingsButtonClickListener
import unnamed.StatusCheckedListener
import unnamed.TimePickerListener

class SettingsActivity : AppCompatActivity() {
    /**
     * These are lateinit and assigned in onCreate, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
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
        // This replaces the finish lambda above, so back taps go to SettingsButtonClickListener
        // with code 0.
        findViewById<android.widget.ImageView>(R.id.ivBack).setOnClickListener(SettingsButtonClickListener(this, 0))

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
        // These replace the showTimePicker lambdas just set, so taps on the four time buttons go
        // to the listener with codes 4, 7, 8 and 9.
        morningStartButton.setOnClickListener(SettingsButtonClickListener(this, 4))
        morningEndButton.setOnClickListener(SettingsButtonClickListener(this, 7))
        eveningStartButton.setOnClickListener(SettingsButtonClickListener(this, 8))
        eveningEndButton.setOnClickListener(SettingsButtonClickListener(this, 9))

        // Set switch listeners
        morningSwitch.setOnCheckedChangeListener { _, isChecked ->
            morningStatusText.text = if (isChecked) getString(R.string.on) else getString(R.string.off)
        }

        eveningSwitch.setOnCheckedChangeListener { _, isChecked ->
            eveningStatusText.text = if (isChecked) getString(R.string.on) else getString(R.string.off)
        }
        // These replace the lambdas that set the on/off text, so switch changes go to
        // StatusCheckedListener, with 0 for morning and 1 for evening.
        morningSwitch.setOnCheckedChangeListener(StatusCheckedListener(this, 0))
        eveningSwitch.setOnCheckedChangeListener(StatusCheckedListener(this, 1))

        // Menu Items
        findViewById<android.widget.Button>(R.id.btnCloseNumber).setOnClickListener {
            // A new listener is made on each tap and invoked directly. The menu codes are 10, 1,
            // 2, 3, 5 and 6, and none is shared with the back or time buttons.
            SettingsButtonClickListener(this, 10).onClick(it)
        }

        findViewById<android.widget.Button>(R.id.btnTopCloseNumber).setOnClickListener {
            // This menu item starts its activity directly instead of going through a listener
            // code.
            startActivity(android.content.Intent(this, TopCloseNumberActivity::class.java))
        }

        findViewById<android.widget.Button>(R.id.btnTopNumberClose).setOnClickListener {
            SettingsButtonClickListener(this, 1).onClick(it)
        }

        findViewById<android.widget.Button>(R.id.btnOutputNumber).setOnClickListener {
            SettingsButtonClickListener(this, 2).onClick(it)
        }

        findViewById<android.widget.Button>(R.id.btnAddMessage).setOnClickListener {
            SettingsButtonClickListener(this, 3).onClick(it)
        }

        findViewById<android.widget.Button>(R.id.btnChangePassword).setOnClickListener {
            SettingsButtonClickListener(this, 5).onClick(it)
        }

        findViewById<android.widget.Button>(R.id.btnReset).setOnClickListener {
            SettingsButtonClickListener(this, 6).onClick(it)
        }


    }

    /**
     * The dialog starts from the current clock time, moved into the half-day that isAm asks for.
     * At 15:30 an AM picker opens at 7:30, and at 09:10 a PM picker opens at 13:10. Times already
     * in the right half keep their hour, and the minute is never changed.
     */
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

        // is24HourView is false, so the dialog shows a 12-hour clock with AM/PM. The chosen time
        // goes to TimePickerListener together with isAm, this activity and the button.
        val timePickerDialog = TimePickerDialog(
            this,
            TimePickerListener(isAm, this, button),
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
