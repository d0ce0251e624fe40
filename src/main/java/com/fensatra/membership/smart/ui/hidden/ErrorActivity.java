package com.fensatra.membership.smart.ui.hidden;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.membership.smart.R;

/**
 * Admin debugging screen: shows the stack trace of an uncaught exception (EXTRA_ERROR_MESSAGE),
 * which BaseHomeActivity's error handler sends here.
 */
public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ((TextView) findViewById(R.id.tv_error_message)).setText(getIntent().getStringExtra("EXTRA_ERROR_MESSAGE"));
    }
}
