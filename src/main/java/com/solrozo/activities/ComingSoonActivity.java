/*
 * Shows the payment_welcome layout with two actions. The back image only closes the screen; the
 * coming-soon button opens SaveCardActivity and then closes this one.
 */
package com.solrozo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solrozo.R;
import com.solrozo.payment.saveCards.SaveCardActivity;

public class ComingSoonActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_welcome);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComingSoonActivity.this.finish();
            }
        });

        findViewById(R.id.btn_coming_soon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ComingSoonActivity.this, SaveCardActivity.class));
                // Finishing right after the start removes this screen from the back stack, so
                // leaving SaveCardActivity does not return here.
                ComingSoonActivity.this.finish();
            }
        });

    }
}
