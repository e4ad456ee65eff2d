/*
 * Fills a lazy list with exactly 30 rows built from rows. When there are fewer, filler pairs of an
 * empty string and null are appended; when there are more, the extra rows are dropped.
 * pairListItemContent draws each row and also receives the key label, the selected keys and the
 * enabled flag.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class PaddedListContent extends Lambda implements Function1 {
    public final List rows;
    public final String keyLabel;
    public final Set selectedKeys;
    public final boolean enabled;

    public PaddedListContent(List rows, String keyLabel, Set selectedKeys, boolean enabled) {
        super(1);
        this.rows = rows;
        this.keyLabel = keyLabel;
        this.selectedKeys = selectedKeys;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        List list = rows;
        // Pad with empty rows so the list always shows 30 entries
        int padCount = Math.max(0, 30 - list.size());
        ArrayList arrayList = new ArrayList(padCount);
        for (int i = 0; i < padCount; i++) {
            arrayList.add(TuplesKt.to("", null));
        }
        // take(30) is what caps the list. For example, 12 rows get 18 fillers to make 30, while 45
        // rows get none and lose their last 15.
        List padded = CollectionsKt.take(CollectionsKt.plus((Collection) list, (Iterable) arrayList), 30);
        lazyListScope.items(padded.size(), null, new ItemAccessLambda(padded, 5),
                (Function4) PairListItemContentKt.pairListItemContent(padded, keyLabel, selectedKeys, enabled));
        return Unit.INSTANCE;
    }
}
