/*
 * Decides where the app opens, then closes itself. Without media-read permission it opens
 * StartActivity. With it, an API 33 device whose first-open flag is still false also gets
 * StartActivity, and every other case goes to MainActivity.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teldato.photolab.beautyplus.photoeditor.Utils.SharePref;

public class Splash extends AppCompatActivity {

    SharePref sharePref;
    boolean storage = false, camera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharePref = new SharePref(this);

        if (!StartActivity.isStoragePermission(this)) {
            startActivity(new Intent(Splash.this, StartActivity.class));
        } else {

            // The version test is an exact match, so only API 33 consults the first-open flag; on
            // API 34, for example, a granted permission leads straight to MainActivity.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU && !sharePref.getFirstOpen()) {

                startActivity(new Intent(Splash.this, StartActivity.class));
            } else {
                startActivity(new Intent(Splash.this, MainActivity.class));
            }
        }
        // Finishing drops the splash from the back stack, so Back never returns here.
        finish();
    }


    private void storageCheck() {
        storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void cameracheck() {
        camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


}
