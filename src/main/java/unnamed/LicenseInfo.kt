/*
 * Holds a license key, a device id and an activation time value.
 */
package unnamed

data class LicenseInfo(val licenseKey: String, val deviceId: String, val activationDate: Long)
