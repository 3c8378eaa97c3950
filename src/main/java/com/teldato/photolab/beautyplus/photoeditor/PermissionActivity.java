/*
 * Gate screen that asks for photo read access when Next is tapped. Once access is granted it opens
 * MainActivity and finishes itself, so Back does not return here. A denial leaves the user on this
 * screen with a toast, and Next can be tapped again.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionActivity extends AppCompatActivity {

    private static final int REQUEST_PHOTOS = 100;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 13 (TIRAMISU, API 33) replaced broad storage reads with the per-media
                // READ_MEDIA_IMAGES permission, so older releases ask for READ_EXTERNAL_STORAGE
                // instead.
                String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{permission}, REQUEST_PHOTOS);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying any other request code are ignored.
        if (requestCode != REQUEST_PHOTOS) {
            return;
        }
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before index 0. Only one permission is requested, so index 0 is that permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(PermissionActivity.this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Photo access is needed to edit your pictures", Toast.LENGTH_SHORT).show();
        }
    }
}
