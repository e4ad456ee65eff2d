package unnamed

/** The guide's fragments are plain androidx fragments. */
typealias BaseFragment = androidx.fragment.app.Fragment
