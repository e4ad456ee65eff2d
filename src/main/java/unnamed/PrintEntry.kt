package unnamed

/**
 * print စာရင်းတွင် number + amount ကို ဖော်ပြရန် record data class။
 */
data class PrintEntry(
    val number: String,
    val amount: Int,
)
