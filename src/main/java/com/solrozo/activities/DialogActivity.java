/*
 * Shows a yes/no confirmation over a transparent background for court data read from a
 * notification intent. With no court data the activity finishes without setting a layout;
 * otherwise init fills the heading from MyUtils.getNotificationMessage. Yes restarts HomeActivity
 * in a fresh task carrying the court data, and No just closes the dialog.
 */
package com.solrozo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solrozo.R;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonMedium;
import com.solrozo.ui_components.TextViewMedium;

public class DialogActivity extends AppCompatActivity {
    String TAG=this.getClass().getName();

    CourtData courtData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courtData= MyUtils.getCourtDataFromNotification(getIntent());
        if(courtData==null){
            // Ends the activity before any layout is set, so nothing is shown.
            finish();
        }
        else{
            init();
        }
    }


void init(){
        setContentView(R.layout.dialog_create_booking_conformation);
    // A transparent window background lets the screen behind show around the dialog layout.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
   TextViewMedium txtHeading=(TextViewMedium) findViewById(R.id.txt_heading_conformation);
    txtHeading.setText(MyUtils.getNotificationMessage(this,courtData));
    ButtonMedium yes=(ButtonMedium) findViewById(R.id.txt_yes);
    yes.setText("Yes");
    ButtonMedium no=(ButtonMedium) findViewById(R.id.txt_no);
    no.setText("No");

    yes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DialogActivity.this, HomeActivity.class);
            // Passed as an extra under "court_data", so CourtData must be a type putExtra accepts,
            // such as Serializable or Parcelable.
            intent.putExtra("court_data", courtData);
            // NEW_TASK with CLEAR_TASK removes every existing activity in the task before
            // HomeActivity starts, so Back from home does not return to earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            DialogActivity.this.finish();
        }
    });
    no.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogActivity.this.finish();
        }
    });


}
}
