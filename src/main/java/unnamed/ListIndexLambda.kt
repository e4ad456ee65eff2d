package unnamed

/**
 * Content type of a lazy list item by index: [contentType] applied to the item at that index
 * (the index form that LazyListScope.items(count, key, contentType, itemContent) takes).
 */
class ListIndexLambda(
    private val items: List<*>,
    private val kind: Int,
    private val contentType: kotlin.jvm.functions.Function1<Any?, Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
