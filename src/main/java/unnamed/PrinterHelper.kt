/*
 * Sends raw command bytes and receipt data to paired Bluetooth printers and previews receipts on
 * screen. printData finds a bonded device by address, opens an RFCOMM socket with a fallback,
 * writes reset, optional double-strike and payload bytes in one write, and always closes the
 * socket. writeBytes instead uses the shared outputStream field, which printData never sets. The
 * format helpers build the date and amount text lines.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context.BLUETOOTH_SERVICE
import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

import com.valbetia.admin.VoucherDetailActivity

import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import java.util.UUID

object PrinterHelper {
    /**
     * Shared connection fields used by writeBytes; printData opens and closes its own socket
     * instead of using them.
     */
    var socket: BluetoothSocket? = null
    var outputStream: OutputStream? = null

    /**
     * This UUID is the service record passed to createRfcommSocketToServiceRecord.
     */
    val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    val INIT_COMMAND = byteArrayOf(0x1B, 0x40)
    val ALIGN_LEFT_COMMAND = byteArrayOf(0x1B, 0x61, 0x00)
    val ALIGN_CENTER_COMMAND = byteArrayOf(0x1B, 0x61, 0x01)
    val BOLD_ON_COMMAND = byteArrayOf(0x1B, 0x45, 0x01)
    val BOLD_OFF_COMMAND = byteArrayOf(0x1B, 0x45, 0x00)
    val DOUBLE_SIZE_ON_COMMAND = byteArrayOf(0x1B, 0x21, 0x10)
    val DOUBLE_SIZE_OFF_COMMAND = byteArrayOf(0x1B, 0x21, 0x00)
    val CUT_PAPER_COMMAND = byteArrayOf(0x1D, 0x56, 0x42, 0x00)
    val FEED_LINES_COMMAND = byteArrayOf(0x1B, 0x64, 0x03)

    /**
     * Returns null when the system has no BluetoothManager, so callers treat Bluetooth as
     * unavailable.
     */
    fun getBluetoothAdapter(ctx: VoucherDetailActivity): BluetoothAdapter? {
        return (ctx.getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    @Throws(IOException::class)
    fun writeBytes(bytes: ByteArray) {
        // With no stream set, both the write and the flush are skipped without an error.
        outputStream?.write(bytes)
        outputStream?.flush()
    }

    /**
     * Builds the text "Mon - DD  time". The day is zero-padded, and a 24-hour "HH:mm:ss" time
     * becomes 12-hour US form, for example "14:05:09" becomes "02:05 PM". A blank or unparsable
     * time leaves the time part empty, and an unparsable date returns dateStr unchanged.
     */
    fun formatReceiptDate(timestamp: String, dateStr: String): String {
        return try {
            val monthAbbr = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
            val date = LocalDate.parse(dateStr)
            // monthValue runs from 1 to 12, so subtracting 1 gives an index from 0 to 11.
            val month = monthAbbr[date.monthValue - 1]
            val day = String.format("%02d", date.dayOfMonth)

            val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val timeFormat = SimpleDateFormat("hh:mm a", Locale.US)

            val time = if (timestamp.isNotBlank()) {
                try {
                    timeFormat.format(dateFormat.parse(timestamp)!!)
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }

            "$month - $day  $time"
        } catch (e: Exception) {
            dateStr
        }
    }

    /**
     * Uses default-locale grouping, for example 1500 and "123" give "123=1,500" where the grouping
     * mark is a comma.
     */
    fun formatAmountLine(i: Int, number: String): String =
        "$number=" + String.format("%,d", i)

    val DOUBLE_STRIKE_ON_COMMAND = byteArrayOf(0x1B, 0x47, 0x01)

    /** Paired devices that say they are printers (major class imaging). */
    fun getBondedPrinters(ctx: VoucherDetailActivity): List<PrinterInfo> =
        getAllBondedDevices(ctx).filter { it.device.bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.IMAGING }

    /** Every paired device; empty when Bluetooth is off or missing. */
    fun getAllBondedDevices(ctx: VoucherDetailActivity): List<PrinterInfo> =
        getBluetoothAdapter(ctx)?.bondedDevices.orEmpty().map { PrinterInfo(it.name ?: it.address, it.address, it) }

    /**
     * Connects to the paired printer at [printerAddress] as BluetoothConnectRunnable does, resets it, switches on
     * double-strike when [highDensity], writes [data] and closes; false when it cannot connect or write.
     */
    fun printData(context: VoucherDetailActivity, printerAddress: String, data: ByteArray, highDensity: Boolean): Boolean {
        // Only bonded devices are searched, so an unpaired or unknown address returns false before
        // any connection is tried.
        val device = getAllBondedDevices(context).firstOrNull { it.address == printerAddress }?.device ?: return false
        val socket = try {
            openSocket(device)
        } catch (e: Exception) {
            return false
        }
        return try {
            // Reset, optional double-strike and payload go out in one write, so the printer is
            // reset before every job.
            socket.outputStream.write(INIT_COMMAND + (if (highDensity) DOUBLE_STRIKE_ON_COMMAND else byteArrayOf()) + data)
            socket.outputStream.flush()
            true
        } catch (e: IOException) {
            false
        } finally {
            try {
                // Closing runs on success and on failure, and any error while closing is ignored
                // so the result already chosen is kept.
                socket.close()
            } catch (_: IOException) {}
        }
    }

    // The serial port profile socket, or the hidden createRfcommSocket(int) on channel 1 when that fails
    private fun openSocket(device: BluetoothDevice): BluetoothSocket =
        try {
            // The fallback runs after any exception from the first attempt, including a failed
            // connect.
            device.createRfcommSocketToServiceRecord(SPP_UUID).apply { connect() }
        } catch (e: Exception) {
            (device.javaClass.getMethod("createRfcommSocket", Integer.TYPE).invoke(device, 1) as BluetoothSocket).apply { connect() }
        }

    /** Shows the receipt in bytes made by ReceiptFormatter, for when no printer is picked. */
    fun previewReceipt(ctx: VoucherDetailActivity, data: ByteArray) {
        // A monospace font keeps the receipt columns aligned.
        val view = TextView(ctx).apply {
            text = ReceiptFormatter.receiptText(data)
            typeface = Typeface.MONOSPACE
            setPadding(48, 24, 48, 0)
        }
        AlertDialog.Builder(ctx)
            .setTitle("Preview")
            .setView(view)
            .setPositiveButton("OK", null)
            .show()
    }
}
