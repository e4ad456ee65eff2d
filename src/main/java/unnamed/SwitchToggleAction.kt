package unnamed

class SwitchToggleAction(
    val target: DisposableHandler, val checked: Boolean,
) : () -> Unit {

    override fun invoke() {
        target.isEnabled = checked
    }
}
