/*
 * Function the Compose runtime can call to redraw a RecordRowCard with the position, label, record
 * and click handler captured when it was created.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RecomposeLambda extends Lambda implements Function2 {
    public final int position;
    public final String label;
    public final BrokerRecord record;
    public final Function0 onClick;
    public final int changedFlags;

    public RecomposeLambda(int position, String label, BrokerRecord record, Function0 onClick, int changedFlags) {
        super(2);
        this.position = position;
        this.label = label;
        this.record = record;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Sets the lowest bit of the changed flags, which Compose reads as forcing recomposition,
        // then normalises them with updateChangedFlags, so the card is redrawn instead of being
        // skipped for unchanged arguments.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLayoutKt.RecordRowCard(this.position, this.label, this.record, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
