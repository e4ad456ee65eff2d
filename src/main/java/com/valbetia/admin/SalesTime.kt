package com.valbetia.admin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// SalesTime data class with brake amount
@Parcelize
data class SalesTime(
    val timeId: String,          // Sales time id
    val timeName: String,        // Display name
    val commission: Double,      // Commission percentage
    val multiplier: Int,
    val neighborMultiplier: Int,
    val brakeAmount: Int         // Brake amount for this time slot
) : Parcelable
