/*
 * Shared one-argument function that inflates a new ItemBinding for a parent ViewGroup using the
 * parent's context; the adapter in StationMasterBottomSheet takes it as its inflater.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItemInflater extends Lambda<ItemBinding> implements Function1<ViewGroup, ItemBinding> {
    public static final ItemInflater INSTANCE = new ItemInflater();

    ItemInflater() {
        super(1);
    }

    @Override
    public final ItemBinding invoke(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Passing false applies the parent's layout parameters but leaves attaching the row to the
        // caller.
        ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026      false\n            )");
        return binding;
    }
}
