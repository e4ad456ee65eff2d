/*
 * Invokes the callback with ActiveField.Number when kind is 0, otherwise with ActiveField.Amount.
 */
package unnamed

class KeyPressAction(private val callback: (ActiveField) -> Unit, private val kind: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> callback(ActiveField.Number)
            else -> callback(ActiveField.Amount)
        }
    }
}
