/*
 * Parcelable list entry holding display text and a header flag.
 */
package com.valbetia.admin.guide

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PatternItem(
    val text: String,
    val isHeader: Boolean
) : Parcelable
