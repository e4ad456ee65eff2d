/*
 * Groups a BluetoothDevice together with its name and address as one value.
 */
package unnamed

import android.bluetooth.BluetoothDevice

data class PrinterInfo(
    val name: String,
    val address: String,
    val device: BluetoothDevice,
)
