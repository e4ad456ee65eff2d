package unnamed

/**
 * Receipt text of the voucher print dialog as ESC/POS bytes: the print area set to the paper, the text aligned as
 * asked, then PrintJob's feed and cut.
 */
object ReceiptFormatter {

    /**
     * [paperMm] 58 or 80 sets the print area to 384 or 576 dots (GS W, 203 dpi); [align] is the ESC a argument
     * ('0' or 0 left, '1' centre, '2' right).
     */
    fun textToEscPos(text: String, paperMm: Int, align: Char): ByteArray {
        val dots = if (paperMm == 58) 384 else 576
        val header = byteArrayOf(0x1D, 0x57, (dots and 0xFF).toByte(), (dots shr 8).toByte(), 0x1B, 0x61, align.code.toByte())
        return header + text.toByteArray() + PrinterHelper.FEED_LINES_COMMAND + PrinterHelper.CUT_PAPER_COMMAND
    }

    /** The receipt text inside bytes made by [textToEscPos]. */
    fun receiptText(data: ByteArray): String =
        String(data, HEADER_SIZE, data.size - HEADER_SIZE - PrinterHelper.FEED_LINES_COMMAND.size - PrinterHelper.CUT_PAPER_COMMAND.size)

    private const val HEADER_SIZE = 7
}
