/*
 * Shows an image from a given path in a free-form crop view with rotate, apply and exit actions.
 * onCreate loads a compressed copy of the picture, passes its path to Const.setFileExtension, and
 * empties the app_Images directory of earlier files. Applying the crop takes the cropped bitmap,
 * scales it and writes it as a PNG on a background thread. It then opens AfterCropActivity with
 * the new path and closes itself; if writing fails, it shows a toast and stays open.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.CDialog;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;
import com.teldato.photolab.beautyplus.photoeditor.Utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StartCropActivity extends AppCompatActivity implements View.OnClickListener {

    public CropImageView mCropView;
    Bundle bundle;
    String picturePath;
    String croppedImagePath;
    ProgressBar progressBar;
    RelativeLayout progress_rel, exit, crop_rel, rotate, crop_apply;
    RelativeLayout headerLayout ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_fragment);
        progressBar = (ProgressBar) findViewById(R.id.progresbar);
        progress_rel = (RelativeLayout) findViewById(R.id.progressrel);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        crop_apply = (RelativeLayout) findViewById(R.id.rel_save);
        rotate = (RelativeLayout) findViewById(R.id.rel_rotate);
        crop_rel = (RelativeLayout) findViewById(R.id.crop_rel);
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        crop_apply.setOnClickListener(this);
        rotate.setOnClickListener(this);
        crop_rel.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        exit = (RelativeLayout) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        // FREE mode lets the crop frame take any aspect ratio.
        mCropView.setCropMode(CropImageView.CropMode.FREE);
        picturePath = null;
        bundle = getIntent().getExtras();
        if (bundle != null) {
            picturePath = bundle.getString("picture");
            mCropView.setImageBitmap(loadImageFromStorage(picturePath));
            // Called with the source path before any save here, and the saved file names end with
            // Const.fileExt.
            Const.setFileExtension(picturePath);
        }
        // Runs every time this screen opens, removing files saved earlier by this screen and by
        // the skin smoothing screen, which writes to the same getDir("Images") location.
        deleteAllFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Bitmap loadImageFromStorage(String path) {
        File f = new File(path);
        return ImageUtils.getInstance(getApplicationContext()).getCompressedBitmap(f.getAbsolutePath());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rel_rotate:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.rel_save:
                CropImageNow();
                break;
            case R.id.exit:
                onBackPressed();
                break;
        }
    }

    /**
     * Synchronous and static. It returns null on IOException so callers can detect failure, and
     * because it parses a plain path, the Uri's toString gives that path back.
     */
    public static Uri saveImageToInternalStorage(Context context, Bitmap bitmap) {
        String timeStamp = "crop" + System.currentTimeMillis();
        File mypath = new File(new ContextWrapper(context).getDir("Images",
                MODE_PRIVATE),
                "snap_" + timeStamp + Const.fileExt);
        try (FileOutputStream fos = new FileOutputStream(mypath)) {
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return Uri.parse(mypath.getAbsolutePath());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }

    private void CropImageNow() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StartCropActivity.this);
            }

            @Override
            public Void doInBackground(Void... voids) {
                // Cropping, scaling and writing all run off the main thread while the loading
                // dialog is shown.
                Bitmap cropBitmap = mCropView.getCroppedBitmap();
                cropBitmap = ImageUtils.getInstance(getApplicationContext()).getScaledBitmap(cropBitmap);
                Uri imageUri = saveImageToInternalStorage(getApplicationContext(), cropBitmap);
                // A null path here sends onPostExecute into the toast branch.
                croppedImagePath = imageUri == null ? null : imageUri.toString();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();
                // The screen stays open, so the user can try again.
                if (croppedImagePath == null) {
                    Toast.makeText(StartCropActivity.this, "Unable to Save!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent editorIntent = new Intent(StartCropActivity.this, AfterCropActivity.class);
                editorIntent.putExtra("picture",croppedImagePath);
                startActivity(editorIntent);
                Log.d("V1_Original : ", " : " + croppedImagePath);
                // Finishing after starting the editor keeps this screen out of the back stack.
                finish();
                overridePendingTransition(0, R.anim.slide_out);
            }
        }.execute();
    }

    /**
     * Scans the app data directory for the entry named app_Images and deletes each entry inside
     * it; File.delete does not remove a subdirectory that still has contents.
     */
    private void deleteAllFile() {
        File f = getApplicationContext().getFilesDir().getParentFile();
        if (f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                if (children[i].equals("app_Images")) {
                    String parent = f.getAbsolutePath();
                    File p = new File(parent + "/" + "app_Images");
                    if (p.isDirectory()) {
                        for (String s : p.list())
                            new File(p, s).delete();
                    }
                }
            }
        }
    }
}
