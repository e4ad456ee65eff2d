package com.valbetia.admin.license

import android.content.Context
import android.provider.Settings

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

import unnamed.LicenseInfo

/**
 * License Manager - Device-Locked ID Keys with Expiry Date
 * 
 * Key Format: 2DP-{DeviceHash}-{ExpiryDate}-{Checksum}
 * 
 * Example: 2DP-A7X3-250531-B2C9
 *   - 2DP = Fixed prefix
 *   - A7X3 = Device hash (locked to specific device)
 *   - 250531 = Expiry date (YYMMDD format: 2025-05-31)
 *   - FFFFFF = Lifetime key (never expires)
 *   - B2C9 = Checksum
 */
object LicenseManager {
    
    private const val PREF_NAME = "license_prefs"
    private const val KEY_LICENSE = "license_key"
    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_ACTIVATED = "is_activated"
    private const val KEY_ACTIVATION_DATE = "activation_date"
    private const val KEY_EXPIRY_DATE = "expiry_date"
    
    // Secret master key used to salt checksums
    private fun getMasterKey(): String {
        return "MASTER_KEY_PLACEHOLDER"
    }

    private const val DEFAULT_VALIDITY_MONTHS = 12 // Default 1 year

    /**
     * Get unique device ID
     */
    private fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver, 
            Settings.Secure.ANDROID_ID
        ) ?: UUID.randomUUID().toString()
    }

    /**
     * Generate consistent 4-char hash from device ID
     */
    private fun getDeviceHash(deviceId: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(deviceId.toByteArray())
        // First two bytes as hex give the 4-char hash
        return digest.take(2).joinToString("") { "%02X".format(it) }
    }

    /**
     * Generate checksum from key portion
     */
    private fun generateChecksum(data: String): String {
        val combined = data + getMasterKey()
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(combined.toByteArray())
        // First two bytes as hex give the 4-char checksum
        return hash.take(2).joinToString("") { "%02X".format(it) }
    }

    /**
     * Generate License Key for client
     * Format: 2DP-{DeviceHash}-{ExpiryDate}-{Checksum}
     * 
     * @param deviceId Client's device ID
     * @param validityMonths Number of months from today (0 = lifetime)
     * @return Generated key string
     */
    fun generateLicenseKey(deviceId: String, validityMonths: Int = DEFAULT_VALIDITY_MONTHS): String {
        return generateLicenseKeyByDays(deviceId, validityMonths * 30)
    }
    
    /**
     * Generate License Key by specific days
     * @param deviceId Client's device ID
     * @param validityDays Number of days from today (0 = lifetime)
     * @return Generated key string
     */
    fun generateLicenseKeyByDays(deviceId: String, validityDays: Int): String {
        val deviceHash = getDeviceHash(deviceId)
        
        // Calculate expiry date
        val expiryDateStr: String
        if (validityDays > 0) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, validityDays)
            val year = calendar.get(Calendar.YEAR) % 100 // YY format
            val month = calendar.get(Calendar.MONTH) + 1 // 1-12
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            expiryDateStr = String.format("%02d%02d%02d", year, month, day)
        } else {
            // Lifetime key
            expiryDateStr = "FFFFFF"
        }
        
        // Generate checksum from hash + date
        val checksum = generateChecksum(deviceHash + expiryDateStr)
        
        return "2DP-$deviceHash-$expiryDateStr-$checksum"
    }

    /**
     * Validate License Key structure and checksum
     */
    private fun validateKey(context: Context, key: String): Pair<Boolean, String> {
        val normalizedKey = key.uppercase()
        val parts = normalizedKey.split("-")
        
        // Format: 2DP-Hash-Date-Checksum
        if (parts.size != 4) {
            return Pair(false, "License Key \u1015\u102f\u1036\u1005\u1036\u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a")
        }

        val deviceHash = parts[1]
        val expiryDate = parts[2]
        val checksum = parts[3]

        // Verify checksum
        val expectedChecksum = generateChecksum(deviceHash + expiryDate)
        if (checksum != expectedChecksum) {
            return Pair(false, "License Key \u1019\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u1015\u102b (Invalid checksum)")
        }

        return Pair(true, "")
    }

    /**
     * Extract device hash from key
     */
    private fun extractDeviceHash(key: String): String {
        val parts = key.uppercase().split("-")
        return if (parts.size >= 2) parts[1] else ""
    }

    /**
     * Extract expiry date from key (Returns Timestamp in millis, or 0 for lifetime)
     */
    private fun extractExpiryDate(key: String): Long {
        val parts = key.uppercase().split("-")
        if (parts.size < 3) return 0L
        
        val dateStr = parts[2]
        if (dateStr == "FFFFFF" || dateStr == "FFFF") return 0L // Lifetime → never expires
        
        return try {
            val calendar = Calendar.getInstance()
            if (dateStr.length == 6) {
                val year = 2000 + dateStr.substring(0, 2).toInt()
                val month = dateStr.substring(2, 4).toInt() - 1 // 0-indexed
                val day = dateStr.substring(4, 6).toInt()
                calendar.set(year, month, day, 23, 59, 59)
                calendar.set(Calendar.MILLISECOND, 999)
                calendar.timeInMillis
            } else if (dateStr.length == 4) {
                val year = 2000 + dateStr.substring(0, 2).toInt()
                val month = dateStr.substring(2, 4).toInt() - 1
                calendar.set(year, month, 1, 0, 0, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.timeInMillis
            } else 0L
            
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Check if key format is valid
     */
    private fun isValidFormat(key: String): Boolean {
         val regex = Regex("^2DP-[A-Z0-9]{4}-(?:[0-9]{6}|FFFFFF|FFFF)-[A-Z0-9]{4}$")
         return regex.matches(key.uppercase())
    }

    /**
     * Activate the app with a license key
     */
    fun activateLicense(context: Context, licenseKey: String): Pair<Boolean, String> {
        // Check format first
        if (!isValidFormat(licenseKey)) {
            return Pair(false, "\u1015\u102f\u1036\u1005\u1036\u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u1010\u101a\u103a\u104b Format: 2DP-XXXX-XXXX-XXXX")
        }

        // Validate key
        val (isValid, errorMsg) = validateKey(context, licenseKey)
        if (!isValid) {
            return Pair(false, errorMsg)
        }

        val deviceId = getDeviceId(context)
        val keyDeviceHash = extractDeviceHash(licenseKey)
        val deviceHash = getDeviceHash(deviceId)

        // Verify device hash matches
        if (keyDeviceHash != deviceHash) {
            return Pair(false, "\u1012\u102e License Key \u1000\u102d\u102f \u1012\u102e\u1016\u102f\u1014\u103a\u1038\u1021\u1010\u103d\u1000\u103a \u1019\u101f\u102f\u1010\u103a\u1015\u102b\nDevice ID: ${deviceId.take(8)}...")
        }

        // Check expiry date
        val expiryTimestamp = extractExpiryDate(licenseKey)
        if (expiryTimestamp > 0 && System.currentTimeMillis() > expiryTimestamp) {
            val expiryDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val expiryStr = expiryDateFormat.format(Date(expiryTimestamp))
            return Pair(false, "License Key \u101e\u1000\u103a\u1010\u1019\u103a\u1038\u1000\u102f\u1014\u103a\u1006\u102f\u1036\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\nExpiry: $expiryStr")
        }

        // Valid license - save it
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().apply {
            putString(KEY_LICENSE, licenseKey)
            putString(KEY_DEVICE_ID, deviceId)
            putBoolean(KEY_ACTIVATED, true)
            putLong(KEY_ACTIVATION_DATE, System.currentTimeMillis())
            putLong(KEY_EXPIRY_DATE, expiryTimestamp)
            apply()
        }

        val daysRemaining = if (expiryTimestamp > 0) {
            ((expiryTimestamp - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)).toInt()
        } else -1 // Lifetime

        val successMsg = if (daysRemaining > 0) {
            "\u101c\u102d\u102f\u1004\u103a\u1005\u1004\u103a \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c Activate \u101c\u102f\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e!\n\u101e\u1000\u103a\u1010\u1019\u103a\u1038: $daysRemaining \u101b\u1000\u103a \u1000\u103b\u1014\u103a\u1015\u102b\u101e\u1031\u1038\u1010\u101a\u103a"
        } else {
            "\u101c\u102d\u102f\u1004\u103a\u1005\u1004\u103a \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c Activate \u101c\u102f\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e!\n(Lifetime License)"
        }

        return Pair(true, successMsg)
    }

    /**
     * Check if app is activated (and not expired)
     */
    fun isActivated(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val isActivated = prefs.getBoolean(KEY_ACTIVATED, false)
        
        if (!isActivated) return false

        // Check if device ID matches
        val savedDeviceId = prefs.getString(KEY_DEVICE_ID, "")
        val currentDeviceId = getDeviceId(context)
        
        if (savedDeviceId != currentDeviceId) return false

        // Check expiry date
        val expiryDate = prefs.getLong(KEY_EXPIRY_DATE, 0L)
        if (expiryDate > 0 && System.currentTimeMillis() > expiryDate) {
            return false // Expired
        }

        return true
    }

    /**
     * Check if license is expired
     */
    fun isExpired(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val expiryDate = prefs.getLong(KEY_EXPIRY_DATE, 0L)
        return expiryDate > 0 && System.currentTimeMillis() > expiryDate
    }

    /**
     * Get remaining days until expiry (-1 for lifetime)
     */
    fun getRemainingDays(context: Context): Int {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val expiryDate = prefs.getLong(KEY_EXPIRY_DATE, 0L)
        if (expiryDate == 0L) return -1
        return ((expiryDate - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * Get stored license info
     */
    fun getLicenseInfo(context: Context): LicenseInfo? {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_ACTIVATED, false)) {
            return LicenseInfo(
                licenseKey = prefs.getString(KEY_LICENSE, "") ?: "",
                deviceId = prefs.getString(KEY_DEVICE_ID, "") ?: "",
                activationDate = prefs.getLong(KEY_ACTIVATION_DATE, 0L)
            )
        }
        return null
    }

    /**
     * Deactivate and clear the stored license
     */
    fun deactivateLicense(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
    }
}
