/*
 * Inflates one collection row binding inside the given parent, without attaching it, using the
 * parent's context; CollectionsDetailsActivity sets the shared INSTANCE as its adapter's view
 * factory.
 */
package com.lantalio.productsfa.main.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.CollectionItemBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CollectionRowFactory extends Lambda<CollectionItemBinding> implements Function1<ViewGroup, CollectionItemBinding> {

    public static final CollectionRowFactory INSTANCE = new CollectionRowFactory();

    CollectionRowFactory() {
        super(1);
    }

    @Override
    public CollectionItemBinding invoke(ViewGroup viewGroup) {
        return CollectionItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
    }
}
