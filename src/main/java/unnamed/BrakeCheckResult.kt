/*
 * Bundles adjusted entries, the popup flag and its text, and two status flags.
 */
package unnamed

data class BrakeCheckResult(val adjustedEntries: ArrayList<Triple<String, Int, Boolean>>, val needsPopup: Boolean, val popupMessage: String, val hasAcceptableEntries: Boolean, val isOnMode: Boolean)
