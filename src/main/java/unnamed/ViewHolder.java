/*
 * Final ViewHolderBase subclass whose constructor only passes the view upward.
 */
package unnamed;

import android.view.View;

public final class ViewHolder extends ViewHolderBase {
    public ViewHolder(View view) {
        super(view);
    }
}
