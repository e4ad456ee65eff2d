package unnamed

/** One row of the voucher audit trail (VoucherAuditStore). */
data class AuditEntry(
    val type: String,
    val cid: String,
    val cname: String,
    val slotIndex: Int,
    val salesTimeId: String,
    val timestamp: String,
    val oldValue: String,
    val newValue: String,
    val id: Long = System.currentTimeMillis()
)
