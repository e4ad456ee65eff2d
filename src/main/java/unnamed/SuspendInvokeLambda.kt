package unnamed

suspend fun SuspendInvokeLambda(owner: ScopedCollectFlow, scope: ks, argument: Any?) {
    owner.suspendBlock(scope, argument)
}
