package unnamed

class SourceCollectLambda(val source: CollectSource) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        collectSource(source)
    }
}
