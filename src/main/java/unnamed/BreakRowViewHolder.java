/*
 * Holds the text views of one list row, found by id once in the constructor, so binding code can
 * set the number, break amount, current amount and overflow text without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyawminaung3d.R;

public final class BreakRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView numberText;
    public final TextView breakAmountText;
    public final TextView currentAmountText;
    public final TextView overflowText;
    public final TextView closeButton;

    public BreakRowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvNumber);
        numberText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvBreakAmount);
        breakAmountText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvCurrentAmount);
        currentAmountText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvOverflow);
        overflowText = (TextView) findViewById4;
        // The close control is cast to TextView, so the layout's btnClose must be a TextView or a
        // subclass such as Button.
        View findViewById5 = view.findViewById(R.id.btnClose);
        closeButton = (TextView) findViewById5;
    }
}
