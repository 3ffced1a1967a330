/*
 * Shows the retailer approval detail layout under the custom toolbar, titled from a string
 * resource, and exposes that toolbar to BaseActivity through getBaseToolbar.
 */
package com.lantalio.productsfa.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

public class RetailerApprovalDetailActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_approval_detail);
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(getString(R.string.retailer_approval_detail), null);
    }
}
