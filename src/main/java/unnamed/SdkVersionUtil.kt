/*
 * Reports whether the device runs API level 33, or a preview build whose codename sorts at or
 * after "TIRAMISU". On first use, the object also queries SDK extension versions on API 30 and up.
 */
package unnamed

import android.os.Build

object SdkVersionUtil {
    init {
        val sdkInt = Build.VERSION.SDK_INT
        val reader = SdkExtensionReader
        // The extension versions are only read here; the results are not kept.
        if (sdkInt >= 30) {
            reader.extensionVersion(30)
        }
        if (sdkInt >= 30) {
            reader.extensionVersion(31)
        }
        if (sdkInt >= 30) {
            reader.extensionVersion(33)
        }
        if (sdkInt >= 30) {
            reader.extensionVersion(1000000)
        }
    }

    @JvmStatic
    fun isTiramisuOrLater(): Boolean {
        return when {
            Build.VERSION.SDK_INT >= 33 -> true
            Build.VERSION.SDK_INT < 32 -> false
            // At level 32, a release build gives false; only a preview codename is compared, as
            // uppercase strings.
            Build.VERSION.CODENAME == "REL" -> false
            else -> Build.VERSION.CODENAME.uppercase() >= "Tiramisu".uppercase()
        }
    }
}
