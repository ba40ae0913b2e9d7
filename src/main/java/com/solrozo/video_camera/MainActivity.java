/*
 * Start-up screen that asks for camera, microphone and external-storage permissions as soon as it
 * is created. Depending on what the RunTimePermission helper reports, it then opens
 * CustomCameraActivity or simply closes. The helper learns the outcome only because
 * onRequestPermissionsResult forwards the system's answer to it.
 */
package com.solrozo.video_camera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.solrozo.R;

public class MainActivity extends AppCompatActivity {


    private RunTimePermission runTimePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        runTimePermission = new RunTimePermission(this);

        runTimePermission.requestPermission(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                }, new RunTimePermission.RunTimePermissionListener() {
                    @Override public void permissionGranted() {

                        startActivity(new Intent(MainActivity.this,CustomCameraActivity.class));
                        // Finishing here removes this screen from the back stack, so pressing back
                        // from the camera does not return to it.
                        finish();
                    }

                    @Override public void permissionDenied() {

                        // On denial the screen closes without opening the camera.
                        finish();
                    }
                });

    }





    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(runTimePermission != null){
            // Without this forwarding the helper never hears the result, and neither listener
            // callback can fire.
            runTimePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
