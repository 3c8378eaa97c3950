/*
 * Home screen whose gallery button opens the system image picker. The picked content URI is
 * resolved through MediaStore to a file path, which is passed to StartCropActivity under the extra
 * "picture". A cancelled pick does nothing. A missing cursor, row or path shows the no_image toast
 * instead.
 */
package com.teldato.photolab.beautyplus.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldato.photolab.beautyplus.photoeditor.activities.StartCropActivity;

public class MainActivity extends AppCompatActivity {

    RelativeLayout galleryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        galleryButton = findViewById(R.id.homeGalleryButton);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
                choosePictureIntent.setType("image/*");
                // Request code 1 is the value onActivityResult checks to tie the result to this
                // pick.
                startActivityForResult(choosePictureIntent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks only for the DATA column, the file path, of the picked URI given by
            // data.getData().
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                // Only the first row is read; the cursor is closed whether or not it had one.
                if (cursor.moveToFirst()) {
                    picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
                cursor.close();
            }
            // A null path covers a null cursor, an empty cursor and a null DATA value alike.
            if (picturePath == null) {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent cropIntent = new Intent(MainActivity.this, StartCropActivity.class);
            cropIntent.putExtra("picture", picturePath);
            startActivity(cropIntent);
        }
    }
}
