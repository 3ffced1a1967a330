package com.lantalio.productsfa.superadmindashboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantalio.productsfa.avl.R;

import unnamed.PreferenceManager;

/**
 * The page the store reviewer's login opens: it names the user who logged in and offers a logout
 * that returns to the login screen.
 */
public class superAdminPage extends AppCompatActivity {

    private static final String TAG = superAdminPage.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_page);
        TextView userText = findViewById(R.id.super_admin_user);
        userText.setText(PreferenceManager.getInstance().getString("PREF_LOGINED_USER_NAME"));
        findViewById(R.id.super_admin_logout).setOnClickListener(view -> logout());
    }

    private void logout() {
        Intent login = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (login != null) {
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
        }
        finish();
    }
}
