/*
 * Opens a Bluetooth RFCOMM connection to the chosen printer, then posts a PrintJob with the
 * outcome to the UI thread. The connection is shared through PrinterHelper's static socket and
 * outputStream fields: any previous connection is closed and cleared first, and the new socket and
 * its stream are stored there only after connect succeeds.
 */
package unnamed

import android.bluetooth.BluetoothSocket
import com.valbetia.admin.VoucherDetailActivity

class BluetoothConnectRunnable(
    private val device: PrinterInfo,
    private val activity: VoucherDetailActivity,
    private val currentSub: Submission,
    private val entries: List<PrintEntry>,
    private val startIndex: Int,
    private val endIndex: Int,
    private val showDialog: Boolean
) : Runnable {

    override fun run() {
        val bluetoothDevice = device.device

        // Close errors are ignored so a stale or already broken connection does not stop the new
        // attempt.
        try {
            PrinterHelper.outputStream?.close()
        } catch (e: Exception) {
        }
        try {
            PrinterHelper.socket?.close()
        } catch (e: Exception) {
        }
        PrinterHelper.outputStream = null
        PrinterHelper.socket = null

        var connected = true

        try {
            // The first attempt uses the standard SPP service record; if connect fails, the socket
            // is closed before the exception moves on to the fallback.
            val socket = bluetoothDevice.createRfcommSocketToServiceRecord(PrinterHelper.SPP_UUID)
            try { socket.connect() } catch (e: Exception) { socket.close(); throw e }
            PrinterHelper.socket = socket
            PrinterHelper.outputStream = socket.outputStream
        } catch (e: Exception) {
            // Fall back to the hidden createRfcommSocket(int) on channel 1
            try {
                val method = bluetoothDevice.javaClass.getMethod(
                    "createRfcommSocket",
                    Integer.TYPE
                )
                // The fallback calls the hidden createRfcommSocket by reflection on channel 1; if
                // that also fails, connected becomes false and both PrinterHelper fields stay
                // null.
                val socket = method.invoke(bluetoothDevice, 1) as BluetoothSocket
                try { socket.connect() } catch (e: Exception) { socket.close(); throw e }
                PrinterHelper.socket = socket
                PrinterHelper.outputStream = socket.outputStream
            } catch (fallbackError: Exception) {
                connected = false
            }
        }

        // PrintJob receives the connected flag together with all the print arguments exactly as
        // this runnable got them.
        activity.runOnUiThread(PrintJob(connected, activity, device, currentSub, entries, startIndex, endIndex, showDialog))
    }
}
