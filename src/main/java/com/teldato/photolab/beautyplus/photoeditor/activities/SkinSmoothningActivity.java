/*
 * Lets the user smooth and whiten the skin in an image given by path, preview the result and
 * return it as a saved file. The two seek bars only record their values while dragging. On
 * release, each one calls ApplySmoothning, which reloads the original file and runs smoothing and
 * then whitening through the shared AmniXSkinSmooth instance in two chained background tasks,
 * leaving the outcome in processedBitmap. Holding the compare button shows the original, and
 * letting go shows processedBitmap again. Done writes processedBitmap as a PNG into the app's
 * private Images directory and finishes with its path, or just finishes if nothing was processed.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.CDialog;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SkinSmoothningActivity extends AppCompatActivity {
    /**
     * One engine instance used by every pass. Each pass stores a bitmap, initialises, runs one
     * effect, takes the result and uninitialises, and the whitening pass starts only after the
     * smoothing pass has returned.
     */
    public final AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    ImageView imageView;
    String imagePath;
    SeekBar smoothingBar, brightnessBar;
    Bitmap baseBitmap;
    /**
     * Holds the latest effect result. It stays null until a pass succeeds, and that decides
     * whether Done saves or only closes.
     */
    Bitmap processedBitmap;
    RelativeLayout done;
    ImageView btnShowOriginal;
    Bundle extras;
    /**
     * Smoothing strength sent to the engine, equal to slider progress times eight; for example,
     * progress 5 gives 40.
     */
    int smoothnessValue = 0;
    /**
     * Whitening level, equal to slider progress divided by five; on the 0 to 100 bar this spans 0
     * to 20, so progress 37 gives 7.4.
     */
    float whitenessValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_skin_smoothing);
        findViews();
        extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("imagePath");
            Log.d("checkandtest", imagePath);
            // The first preview is the unprocessed file, decoded at full size.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves only when an effect has produced a bitmap; otherwise the screen closes
                // without setting a result.
                if (processedBitmap != null) {
                    saveImageToInternalStorage(getApplicationContext(), processedBitmap);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        });

        btnShowOriginal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While the button is pressed, the original is shown by decoding the file
                        // again on every press.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        break;
                    case MotionEvent.ACTION_UP:
                        if (processedBitmap == null) {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        } else {
                            imageView.setImageBitmap(processedBitmap);
                        }
                        break;
                }
                // Returning true makes the listener keep receiving the rest of the gesture,
                // including the ACTION_UP that restores the processed view.
                return true;
            }
        });
        smoothingBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(SkinSmoothningActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        smoothingBar.getThumb().setColorFilter(ContextCompat.getColor(SkinSmoothningActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        brightnessBar.getProgressDrawable().setColorFilter(
                ContextCompat.getColor(SkinSmoothningActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        brightnessBar.getThumb().setColorFilter(ContextCompat.getColor(SkinSmoothningActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // With smoothnessValue at 0 this sets progress 0, so the slider matches the field.
        smoothingBar.setProgress(smoothnessValue / 8);
        smoothingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only records the value; the costly pass runs once, when the finger lifts.
                smoothnessValue = i * 8;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both current values are sent, so every release reapplies smoothing and whitening
                // together, starting from the original file.
                ApplySmoothning(smoothnessValue, whitenessValue);
            }
        });
        // This runs before setMax(100), and with whitenessValue at 0 the starting progress is 0
        // either way.
        brightnessBar.setProgress((int) (5 * whitenessValue));
        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The float division keeps fractional levels, so progress 3 gives 0.6 rather than
                // 0.
                whitenessValue = (float) i / 5;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ApplySmoothning(smoothnessValue, whitenessValue);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }

    private void findViews() {
        imageView = (ImageView) findViewById(R.id.imageView);
        smoothingBar = (SeekBar) findViewById(R.id.smoothingBar);
        brightnessBar = (SeekBar) findViewById(R.id.brightnessBar);
        done = (RelativeLayout) findViewById(R.id.done);
        btnShowOriginal = (ImageView) findViewById(R.id.btnShowOriginal);
    }

    /**
     * Builds a unique name from "smooth" and the current milliseconds. The path is returned at
     * once, while the PNG is still being written in the background.
     */
    public String saveImageToInternalStorage(Context context, final Bitmap bitmap) {
        String timeStamp = "smooth" + System.currentTimeMillis();
        final File myPath = new File(new ContextWrapper(context).getDir("Images",
                MODE_PRIVATE),
                "snap_" + timeStamp + Const.fileExt);
        new AsyncTask<Void, Void, Void>() {
            // Set on the background thread only after compress and flush finish, then read in
            // onPostExecute on the main thread.
            boolean saved;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... voids) {
                try (FileOutputStream fos = new FileOutputStream(myPath)) {
                    // Use the compress method on the BitMap object to write image to the OutputStream
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + myPath.getAbsolutePath());
                    fos.flush();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("myResult", myPath.getAbsolutePath());
                // The result is set only on success; a failed write still finishes the screen, but
                // with the default canceled result and no RESULT_OK.
                if (saved) setResult(RESULT_OK, resultIntent);
                finish();
                overridePendingTransition(0, R.anim.slide_out);
            }
        }.execute();
        return myPath.getAbsolutePath();
    }

    /**
     * The loading dialog is shown before the first task and hidden either after the second task
     * updates the preview or when smoothing yields nothing.
     */
    public void ApplySmoothning(final int smoothness, final float paleLevel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(SkinSmoothningActivity.this);
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Decoding the original each time keeps effects from stacking across repeated
                    // slider releases.
                    baseBitmap = BitmapFactory.decodeFile(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The call order store, init, process, fetch, uninit is repeated for the whitening
                // pass below.
                amniXSkinSmooth.storeBitmap(baseBitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startSkinSmoothness(smoothness);
                processedBitmap = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null result means smoothing produced nothing, so whitening is skipped and a
                // toast reports the failure.
                if (processedBitmap != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            amniXSkinSmooth.storeBitmap(processedBitmap, false);
                            amniXSkinSmooth.initSdk();
                            amniXSkinSmooth.startSkinWhiteness(paleLevel);
                            // Replaces the smoothed bitmap with the whitened one, which is what
                            // the preview and Done use.
                            processedBitmap = amniXSkinSmooth.getBitmapAndFree();
                            amniXSkinSmooth.unInitSdk();
                            return null;
                        }

                        @Override
                        public void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            imageView.setImageBitmap(processedBitmap);
                            CDialog.hideLoading();
                        }
                    }.execute();
                } else {
                    CDialog.hideLoading();
                    Toast.makeText(SkinSmoothningActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
