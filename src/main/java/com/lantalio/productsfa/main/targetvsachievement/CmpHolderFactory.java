/*
 * Inflates one name-column row binding inside the given parent and serves as the stateless row
 * creator for a list adapter, through its single shared instance.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.CmpItemBinding;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class CmpHolderFactory extends Lambda<CmpItemBinding> implements Function1<ViewGroup, CmpItemBinding> {
    public static final CmpHolderFactory INSTANCE = new CmpHolderFactory();

    @Override
    public final CmpItemBinding invoke(ViewGroup viewGroup) {
        // Passing false leaves attaching the row to its container; the parent only supplies the
        // layout params.
        CmpItemBinding binding = CmpItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        return binding;
    }

    CmpHolderFactory() {
        super(1);
    }
}
