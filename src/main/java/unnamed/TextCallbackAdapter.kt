/*
 * Forwards the incoming text unchanged for kinds 0 and 1; any other kind drops it and passes a
 * fixed message chosen by kind instead.
 */
package unnamed

class TextCallbackAdapter(
    val callback: (String) -> Unit,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> callback(p1)
            1 -> callback(p1)
            2 -> callback("\u101b\u103e\u1031\u1037\u1015\u1030\u1038")
            3 -> callback("\u1014\u1031\u102c\u1000\u103a\u1015\u1030\u1038")
            else -> callback("\u1021\u1001\u103d")
        }
    }
}
