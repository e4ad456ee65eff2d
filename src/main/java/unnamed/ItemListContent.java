/*
 * Receiver lambda for a LazyListScope that declares one item per element of items.
 * ItemAccessLambda supplies each item's content type and ItemRowContent draws each item, both
 * working on the same list.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ItemListContent extends Lambda implements Function1 {
    public final List items;

    public ItemListContent(List items) {
        super(1);
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope lazyListScope = (LazyListScope) obj;
        List list = items;
        // With a null key, items are identified by position, so a reordered list is treated as
        // changed rows.
        lazyListScope.items(list.size(), null, new ItemAccessLambda(list, 1),
                (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new ItemRowContent(list, 1)));
        return Unit.INSTANCE;
    }
}
