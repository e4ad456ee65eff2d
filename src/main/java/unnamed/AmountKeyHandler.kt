/*
 * Handles one keypad key at a time, choosing what to do from the ordinal of the active field held
 * in stage. At ordinal 1 it appends the key to one of two text states, clearing textA once first
 * when flagA is set. At ordinal 0 it builds amountText under a digit limit picked from lastKey,
 * and switches stage to ActiveField.Amount once that limit is reached. All state lives in the
 * MutableState objects passed in, so the caller owns them and sees each change. Any other ordinal
 * leaves everything unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableState

class AmountKeyHandler(
    val stage: MutableState<ActiveField>,
    val lastKey: MutableState<String?>,
    val amountText: MutableState<String>,
    val flagA: MutableState<Boolean>,
    val textA: MutableState<String>,
    val flagB: MutableState<Boolean>,
    val textB: MutableState<String>
) : (String) -> Unit {
    override fun invoke(k: String) {
        // Branches on ordinal, so the numbers here depend on the declaration order of ActiveField,
        // and reordering its constants changes which branch runs.
        when (stage.value.ordinal) {
            1 -> {
                // Clear the previous value on the first key
                if (flagA.value) {
                    // flagA works as a one-shot: the clear happens once, and resetting it below
                    // makes later keys append instead.
                    textA.value = ""
                    flagA.value = false
                }
                // Append to the second text while its flag is set, else to the first
                if (flagB.value) {
                    textB.value += k
                } else {
                    textA.value += k
                }
            }
            0 -> {
                // Keys after which a single digit completes the entry
                val shouldGoToAmountField = setOf(
                    "ရှေ့ပူး", "နောက်ပူး", "နောက်",
                    "စုံရှေ့ကပ်", "စုံနောက်ကပ်", "စုံရှေ့နောက်",
                    "မရှေ့ကပ်", "မနောက်ကပ်", "မရှေ့နောက်",
                    "ဘရိတ်", "အပါ"
                )
                // Keys after which digits are appended without a limit
                val shouldGoToAmountFieldKhwe = setOf(
                    "ခွေ", "ခွေပူး", "အကပ်"
                )


                // Membership is tested against the current lastKey on every key; a null lastKey
                // matches no set and falls through to the 3-digit default.
                if (lastKey.value != null && shouldGoToAmountField.contains(lastKey.value)) {
                    // Add a single digit, then move to Amount
                    if (amountText.value.length < 1) {
                        // On empty text the digit is added and the length check then always
                        // passes, so one key both fills the field and moves stage.
                        amountText.value += k
                        if (amountText.value.length >= 1) {
                            stage.value = ActiveField.Amount
                        }
                    } else {
                        // Replace and move to Amount
                        amountText.value = k
                        // With amountText "7" and key "3", the text becomes "3" before this
                        // switch.
                        stage.value = ActiveField.Amount
                    }
                } else if (lastKey.value != null && shouldGoToAmountFieldKhwe.contains(lastKey.value)) {
                    // These keys set no limit and never change stage here, so the field grows with
                    // every key.
                    amountText.value += k
                } else {
                    // Digit limit depends on lastKey
                    val is2DigitMode = setOf("ရှေ့စီးရီး", "လယ်စီးရီး", "နောက်စီးရီး")
                    val is1DigitMode = setOf("ဘရိတ်")
                    val is0DigitMode = setOf("ထွိုင်")
                    val is1DigitAlt = setOf("ရှေ့ပူး", "နောက်ပူး", "နောက်", "ထိပ်", "လယ်")
                    
                    if (lastKey.value != null && is2DigitMode.contains(lastKey.value)) {
                        // 2-digit mode: max 2 digits
                        if (amountText.value.length < 2) {
                            amountText.value += k
                            // From empty text, keys "4" and "5" give "4" and then "45", which
                            // reaches 2 and moves stage; a third key while stage is still 0 is
                            // dropped by the length check above.
                            if (amountText.value.length >= 2) {
                                stage.value = ActiveField.Amount
                            }
                        }
                    } else if (lastKey.value != null && is1DigitMode.contains(lastKey.value)) {
                        // 1-digit mode: max 1 digit
                        if (amountText.value.length < 1) {
                            amountText.value += k
                            if (amountText.value.length >= 1) {
                                stage.value = ActiveField.Amount
                            }
                        }
                    } else if (lastKey.value != null && is0DigitMode.contains(lastKey.value)) {
                        // 0-digit mode: no digits
                        stage.value = ActiveField.Amount
                    } else if (lastKey.value != null && is1DigitAlt.contains(lastKey.value)) {
                        // Alt 1-digit mode: max 1 digit
                        if (amountText.value.length < 1) {
                            amountText.value += k
                            if (amountText.value.length >= 1) {
                                stage.value = ActiveField.Amount
                            }
                        }
                    } else {
                        // Default: 3-digit mode (max 3 digits)
                        if (amountText.value.length < 3) {
                            amountText.value += k
                            if (amountText.value.length >= 3) {
                                // With no matching lastKey, keys "1", "2" and "3" build "123" and
                                // the third one switches stage; longer text is left as it is.
                                stage.value = ActiveField.Amount
                            }
                        }
                    }
                }
            }
        }
    }
}
