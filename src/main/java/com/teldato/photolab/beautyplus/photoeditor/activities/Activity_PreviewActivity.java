/*
 * Shows one picture from the app-named folder under the public Pictures directory. The "position"
 * extra picks the picture after the files are sorted by modification time, and its file name
 * becomes the title. If the folder cannot be listed or position is past the end, the screen stays
 * empty; the back icon just finishes.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldato.photolab.beautyplus.photoeditor.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class Activity_PreviewActivity extends AppCompatActivity {

    ImageView preViewImage, back;
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previewactivtiy);
        preViewImage = (ImageView) findViewById(R.id.preViewImage);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // the pictures the editor saved, newest first: position 0 is the one just saved
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        // listFiles gives null when the folder is missing or unreadable, and lists every entry,
        // not only images.
        File[] files = folder.listFiles();
        int position = getIntent().getIntExtra("position", 0);
        if (files != null && position < files.length) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Arguments are swapped to sort in descending order; Long.compare avoids
                    // overflow from subtracting timestamps.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            title.setText(files[position].getName());
            // Decoded at full size; a null result from an undecodable file leaves the view empty.
            preViewImage.setImageBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath()));
        }
    }
}
