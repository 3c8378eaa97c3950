/*
 * Intro screen whose Next button is revealed two seconds after creation. Pressing it stores the
 * first-open flag through SharePref, opens MainActivity when media-read permission is held and
 * PermissionActivity otherwise, and closes this screen. Splash uses the static permission check to
 * decide whether to show this screen at all.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.teldato.photolab.beautyplus.photoeditor.Utils.SharePref;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    Button next;
    Animation animation;
    SharePref sharePref;
    boolean storage = false, camera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        sharePref = new SharePref(this);

        // The no-argument Handler binds to the calling thread's looper, the main thread here, so
        // the visibility change runs on the UI thread about 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                next.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    /**
     * Below API 33 it checks READ_EXTERNAL_STORAGE; from API 33 on it checks READ_MEDIA_IMAGES, so
     * an API 34 device passes only with image access granted.
     */
    public static boolean isStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;

        }

    }

    private void storageCheck() {
        storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void cameracheck() {
        camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onClick(View v) {
        // The flag is stored before the permission branch, so it is set even when the user is sent
        // to PermissionActivity.
        sharePref.setFirstOpen(true);
        if (isStoragePermission(StartActivity.this)) {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(StartActivity.this, PermissionActivity.class));
        }
        finish();
    }


}
