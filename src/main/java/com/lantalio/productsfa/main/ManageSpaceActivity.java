/*
 * Shows a short not-allowed toast when launched, then closes straight away without setting any
 * layout.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.lantalio.productsfa.avl.R;

public class ManageSpaceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, getResources().getString(R.string.user_is_not_allow), Toast.LENGTH_SHORT).show();
        // The toast outlives the finished activity, so the message still shows after the activity
        // closes.
        finish();
    }
}
