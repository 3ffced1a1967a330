/*
 * Inflates one brand row binding inside the given parent and serves as the stateless row creator
 * for a list adapter, through its single shared instance.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.BrandItemBinding;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class BrandHolderFactory extends Lambda<BrandItemBinding> implements Function1<ViewGroup, BrandItemBinding> {
    public static final BrandHolderFactory INSTANCE = new BrandHolderFactory();

    @Override
    public final BrandItemBinding invoke(ViewGroup viewGroup) {
        // Passing false leaves attaching the row to its container; the parent only supplies the
        // layout params.
        BrandItemBinding binding = BrandItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        return binding;
    }

    BrandHolderFactory() {
        super(1);
    }
}
