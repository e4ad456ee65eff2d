package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarDelegate extends TaggedBase {

    @Override
    public final void onAttachBottomAppBar() {
        // the value read here is not used
        int ignored = BottomAppBar.s0;
    }

    /**
     * Passes i straight to TaggedBase; this class holds no state of its own.
     */
    public BottomAppBarDelegate(int i) {
        super(i);
    }
}
