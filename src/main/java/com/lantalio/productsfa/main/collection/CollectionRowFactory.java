package com.lantalio.productsfa.main.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.CollectionItemBinding;
import unnamed.l81;
import unnamed.mt1;

/**
 * Inflates one collection row per call without attaching it, because RecyclerView attaches its
 * rows itself.
 */
final class CollectionRowFactory extends mt1<CollectionItemBinding> implements l81<ViewGroup, CollectionItemBinding> {

    public static final CollectionRowFactory INSTANCE = new CollectionRowFactory();

    CollectionRowFactory() {
        super(1);
    }

    @Override
    public CollectionItemBinding invoke(ViewGroup viewGroup) {
        CollectionItemBinding msg = CollectionItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return msg;
    }
}
