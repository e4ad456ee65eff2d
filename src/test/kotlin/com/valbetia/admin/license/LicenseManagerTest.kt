/*
 * Checks that LicenseManager.activateLicense returns a (success, message) pair, rejecting a key of
 * the wrong shape for its format and a well-shaped key for its checksum, and that neither attempt
 * leaves the app activated.
 */
package com.valbetia.admin.license

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseManagerTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun activationRefusesMalformedKeysAndWrongChecksums() {
        val (formatOk, formatMessage) = LicenseManager.activateLicense(context, "2DP-12")
        assertFalse(formatOk)
        assertTrue(formatMessage, formatMessage.endsWith("Format: 2DP-XXXX-XXXX-XXXX"))

        // Lower case and a six-character middle part still get past the format check, as the
        // checksum message shows.
        val (checksumOk, checksumMessage) = LicenseManager.activateLicense(context, "2dp-a7x3-250531-0000")
        assertFalse(checksumOk)
        assertTrue(checksumMessage, checksumMessage.endsWith("(Invalid checksum)"))

        assertFalse(LicenseManager.isActivated(context))
    }
}
