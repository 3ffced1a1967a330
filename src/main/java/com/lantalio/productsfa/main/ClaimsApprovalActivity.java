/*
 * Screen for claims approvals that only sets the claims approvals layout and puts its toolbar,
 * titled from a string resource with no subtitle, in place.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

public class ClaimsApprovalActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claims_approval);
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(getResources().getString(R.string.claims_approvals), null);
    }

}
