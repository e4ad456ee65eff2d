package unnamed

/** The keypad's name for StateUpdateAction (same state and mode arguments). */
typealias StateAction = StateUpdateAction
