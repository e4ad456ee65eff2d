/*
 * Returns true for every command except START, including null, so FlowCollector2 mode 1 skips
 * values until a START arrives.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand

class StartStateCheck : suspend (SharingCommand?) -> Boolean {
    override suspend fun invoke(command: SharingCommand?): Boolean {
        return command != SharingCommand.START
    }
}
