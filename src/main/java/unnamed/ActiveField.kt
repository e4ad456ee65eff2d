package unnamed

/** The keypad field that digits go to: the number being bet, or its amount. */
enum class ActiveField { Number, Amount }

/** KeypadContent's name for the active-field state. */
typealias KeypadItem = ActiveField
