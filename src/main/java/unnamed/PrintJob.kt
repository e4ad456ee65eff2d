/*
 * Prints a voucher receipt over a shared printer connection, then tears that connection down and
 * reports the outcome with a toast. Run reads the socket and output stream held by PrinterHelper
 * and writes formatting commands and text lines in sequence. On every path past the connected
 * check, it closes both and sets them to null. A run that finds no open socket, or hits any
 * exception while writing, ends in the failure toast.
 */
package unnamed

import android.widget.Toast
import com.valbetia.admin.VoucherDetailActivity

class PrintJob(val connected: Boolean, val activity: VoucherDetailActivity, val device: PrinterInfo, val subscription: Submission, val entries: List<PrintEntry>, val total: Int, val paperWidth: Int, val twoColumns: Boolean) : Runnable {

    override fun run(){
                    // When not connected, the job returns here before the try block, so the shared
                    // socket and stream are left untouched.
                    if (!connected) {
                        Toast.makeText(activity, 
                            "Printer \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1019\u103e\u102f \u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\n${device.name}",
                            Toast.LENGTH_LONG
                        ).show()
                        return}
                    val timestamp = subscription.timestamp
                    val date = subscription.date
                    var success = false
                    try {
                        // Print only over an open connection
                        val socket = PrinterHelper.socket
                        if (socket != null && socket.isConnected) {
                        // Only a paper width of 58 gives a 32-character line; any other value uses
                        // 48.
                        val headerWidth = if (paperWidth == 58) 32 else 48
                        // Initialize printer and print the header
                        PrinterHelper.writeBytes(PrinterHelper.INIT_COMMAND)
                        PrinterHelper.writeBytes(PrinterHelper.ALIGN_CENTER_COMMAND)
                        PrinterHelper.writeBytes(PrinterHelper.BOLD_ON_COMMAND)
                        PrinterHelper.writeBytes(PrinterHelper.DOUBLE_SIZE_ON_COMMAND)
                        PrinterHelper.writeBytes("3D PRO MAX\n".toByteArray())
                        PrinterHelper.writeBytes(PrinterHelper.DOUBLE_SIZE_OFF_COMMAND)
                        PrinterHelper.writeBytes(PrinterHelper.BOLD_OFF_COMMAND)
                        PrinterHelper.writeBytes("${PrinterHelper.formatReceiptDate(timestamp, date)}\n".toByteArray())
                        // One clean blank line after header
                        PrinterHelper.writeBytes("\n".toByteArray())
                        PrinterHelper.writeBytes(PrinterHelper.ALIGN_LEFT_COMMAND)
                        if (twoColumns) {
                            // Entries fill the left column first, then the right. With 5 entries,
                            // rows is 3, so the rows pair entries 0 and 3, 1 and 4, and 2 with
                            // nothing.
                            val half = headerWidth / 2
                            val rows = (entries.size + 1) / 2
                            for (i in 0 until rows) {
                                val left = entries[i]
                                val rightIndex = i + rows
                                val right = if (rightIndex < entries.size) entries[rightIndex] else null

                                val leftStr = PrinterHelper.formatAmountLine(left.amount, left.number)
                                val rightStr = if (right != null) PrinterHelper.formatAmountLine(right.amount, right.number) else ""
                                // Padding the left text to half the line width lines up the right
                                // column; left text already wider than half is not cut, so its
                                // right neighbour shifts.
                                val leftPadded = leftStr.padEnd(half)
                                PrinterHelper.writeBytes("$leftPadded$rightStr\n".toByteArray())
                            }
                        } else {
                            for (entry in entries) {
                                val line = PrinterHelper.formatAmountLine(entry.amount, entry.number)
                                PrinterHelper.writeBytes("$line\n".toByteArray())
                            }
                        }
                        // Dashed separator
                        val separatorWidth = headerWidth / 2
                        // With a 32-character line this repeats dash-space 16 times, giving 32
                        // characters, and trimming the trailing space leaves 31.
                        val dashLine = ("- ".repeat(separatorWidth)).trim()
                        PrinterHelper.writeBytes("$dashLine\n".toByteArray())
                        
                        // Bold, centered total line
                        PrinterHelper.writeBytes(PrinterHelper.BOLD_ON_COMMAND)
                        PrinterHelper.writeBytes(PrinterHelper.ALIGN_CENTER_COMMAND)
                        // The total uses the default locale's digit grouping, so 12500 prints as
                        // 12,500 under an English locale.
                        PrinterHelper.writeBytes("Total = ${String.format("%,d", total)} Ks\n".toByteArray())
                        PrinterHelper.writeBytes(PrinterHelper.BOLD_OFF_COMMAND)
                        
                        // Feed then cut
                        PrinterHelper.writeBytes(PrinterHelper.FEED_LINES_COMMAND)
                        PrinterHelper.writeBytes(PrinterHelper.CUT_PAPER_COMMAND)
                        // This is set only after the cut command is written, so a failure at any
                        // earlier write still counts as a failed print.
                        success = true
                        }
                    } catch (e: Exception) {
                        // ignored
                    } finally {
                        // Close outputStream first, then socket
                        try {
                            // Each close sits in its own try, so a failure closing the stream does
                            // not stop the socket from closing.
                            PrinterHelper.outputStream?.close()
                        } catch (_: Exception) {}
                        try {
                            PrinterHelper.socket?.close()
                        } catch (_: Exception) {}
                        // Clearing the shared fields means a later job sees no socket and fails,
                        // unless a new connection is stored first.
                        PrinterHelper.outputStream = null
                        PrinterHelper.socket = null
                    }
                    if (success) {
                        Toast.makeText(
                            activity,
                            "Print \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b\u101e\u100a\u103a",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            activity,
                            "Print \u1019\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1015\u102b",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

        
    }
}
