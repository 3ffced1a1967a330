/*
 * Copies the reason code and name from the entry at the selected spinner index into an
 * OrderBookingFragment through its static setters.
 */
package com.lantalio.productsfa.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import unnamed.ReasonEntry;

class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final OrderBookingFragment orderBookingFragment;
    /**
     * Raw list; each element is cast to ReasonEntry on selection.
     */
    final List reasons;

    ReasonSelectedListener(OrderBookingFragment orderBookingFragment, List list) {
        this.orderBookingFragment = orderBookingFragment;
        this.reasons = list;
    }

    /**
     * Clearing the selection does nothing, so the fragment keeps the last stored code and name.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * The list elements must be ReasonEntry, and index i must match the spinner's item order.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        OrderBookingFragment.setReasonCode(this.orderBookingFragment, ((ReasonEntry) this.reasons.get(i)).getReasonCode());
        OrderBookingFragment.setReasonName(this.orderBookingFragment, ((ReasonEntry) this.reasons.get(i)).getReasonName());
    }
}
