/*
 * Caches the pattern text and its container for one list row, and keeps the row's root view as the
 * card.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.kyawminaung3d.R;

public final class PatternViewHolder extends RecyclerView.ViewHolder {
    public final TextView patternText;
    public final LinearLayout container;
    public final CardView card;

    public PatternViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvPattern);
        patternText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardContainer);
        container = (LinearLayout) findViewById2;
        // The root view is cast directly, so the item layout's root must be a CardView or creating
        // the holder throws ClassCastException.
        card = (CardView) view;
    }
}
