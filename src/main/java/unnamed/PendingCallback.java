/*
 * A Runnable holding one deferred action, chosen by which constructor built it. It either sets a
 * TextView's typeface and style, sets a BottomSheetBehavior's state, or tells each listener in a
 * copied InitListener list that initialization succeeded or failed. All fields are final, so every
 * run() repeats the same action.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public final class PendingCallback implements Runnable {

    // Selects which action run() performs; set by the constructor used.
    public final int kind;
    public final Object payload0;
    public final Object payload1;
    public final int value;

    public PendingCallback(TextView target, Typeface typeface, int style) {
        this.kind = 0;
        this.payload0 = target;
        this.payload1 = typeface;
        this.value = style;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> ((TextView) this.payload0).setTypeface((Typeface) this.payload1, this.value);
            case 1 -> ((BottomSheetBehavior) this.payload1).setState(this.value);
            default -> {
                // Status 1 calls onInitialized on each listener; any other status calls onFailed
                // with the stored throwable, which this constructor does not check for null.
                ArrayList callbacks = (ArrayList) this.payload0;
                int size = callbacks.size();
                int status = this.value;
                if (status != 1) {
                    for (int i = 0; i < size; i++) {
                        ((InitListener) callbacks.get(i)).onFailed((Throwable) this.payload1);
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        ((InitListener) callbacks.get(i)).onInitialized();
                    }
                }
            }
        }
    }

    public PendingCallback(BottomSheetBehavior bottomSheetBehavior, View view, int stateCheck) {
        this.kind = 1;
        this.payload1 = bottomSheetBehavior;
        // The view is stored but run() never reads it; only the behavior and the state are used.
        this.payload0 = view;
        this.value = stateCheck;
    }

    public PendingCallback(List list, int status, Throwable throwable) {
        this.kind = 2;
        androidx.core.util.Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        // Copying the list means later changes to the caller's list do not change who is notified.
        this.payload0 = new ArrayList(list);
        this.value = status;
        this.payload1 = throwable;
    }
}
