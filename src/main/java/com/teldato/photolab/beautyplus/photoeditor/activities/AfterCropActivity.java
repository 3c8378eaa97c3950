/*
 * A photo editing screen that opens an image file given in the launch intent, shows it scaled to
 * fit, and lets the user preview GPUImage filters, send the current image to skin smoothing or
 * sticker screens, pick another image, step through undo and redo, and save a JPEG to the public
 * Pictures folder. Edit history is kept as two stacks of file paths, and the top of mUndoPaths is
 * the committed image. Each committed edit writes a new file, or receives one from another screen,
 * and pushes its path. Filter previews only change the displayed image until Done saves it. The
 * shared static Const.selection tracks the highlighted filter and is reset to 0 whenever the
 * filter panel closes.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.CDialog;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;
import com.teldato.photolab.beautyplus.photoeditor.Utils.ImageUtils;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Preference;
import com.teldato.photolab.beautyplus.photoeditor.ads.InterstitialHelperNew;
import com.teldato.photolab.beautyplus.photoeditor.stickerView.ImageSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Implements View.OnClickListener so that every toolbar and panel button set up in findViews is
 * routed through the single onClick switch.
 */
public class AfterCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Chooses how much vertical space adjustResultSize reserves around the picture: 170dp when
     * true and 120dp when false.
     */
    boolean adVisible = false;
    /**
     * The image currently being edited. Filter previews read from this field, but their output
     * goes only to the image view, so filters never stack on each other.
     */
    public Bitmap bitmap = null;
    RelativeLayout bottomMenuLayout;
    public RelativeLayout backgroundlayout;
    RelativeLayout bottomRecyclerLayout;
    HorizontalScrollView bottomlayout;
    Bundle extras;
    public GPUImage gpuImage;
    public ImageView mainmageview;
    public String picturePath;
    /**
     * Parallel to filterDrawables: index i of both arrays describes the same list entry.
     * applyEffect matches these strings exactly, and getItemCount uses this length, so both arrays
     * must keep the same order and size.
     */
    public String[] filterName = new String[]{"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red", "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    public int[] filterDrawables = new int[]{R.drawable.original, R.drawable.gamma, R.drawable.blur, R.drawable.gray, R.drawable.exposure, R.drawable.hue, R.drawable.vignette, R.drawable.sepia, R.drawable.red, R.drawable.green, R.drawable.blue, R.drawable.mono, R.drawable.sharpen, R.drawable.emboss, R.drawable.lookup, R.drawable.haze, R.drawable.sketch, R.drawable.invert};
    /**
     * Paths popped off mUndoPaths by undo. redo moves them back.
     */
    private Stack<String> mRedoPaths = new Stack<>();
    /**
     * History of committed image files. The bottom entry is the starting image, and undo never
     * pops below one entry.
     */
    public Stack<String> mUndoPaths = new Stack<>();
    RelativeLayout rel_crop, rel_btn_img_picker, rel_btn_smoothning, rel_btn_hair, rel_btn_sticker, exit, rel_save, rel_filter, filterDone, filterCancel, reDo, unDo;
    RecyclerView filter_recycleview;
    float screenDensity;
    /**
     * Base strength shared by several filters. At 2.0, Exposure gets 0.5, Hue gets 20, Gamma gets
     * 2.0 and the Vignette centre is (0.5, 0.5).
     */
    float effectLevel = 2.0f;
    RecyclerViewDataAdapter filteradapter;
    /**
     * Set true when a non-Original filter is previewed and false for Original.
     */
    public boolean filterApplied = false;
    RelativeLayout headerLayout;
    LinearLayout adLyt;
    ImageView imageUNDO, imageREDO;
    /**
     * Pixel size of the current bitmap, written by adjustResultSize and read by setNewMaster.
     */
    float frameHeight, frameWidth;
    /**
     * Scale applied to the frame as a percentage, where 100 keeps the bitmap's own pixel size.
     */
    float scalePercent;
    float newWidth;
    float newHeight;
    RelativeLayout pictureLayout;
    MyCustomLayoutManager filterLayoutManager;
    /**
     * Stores the "adFilterCnt" counter that showFilterAd uses to space out interstitials.
     */
    Preference preference;

    LinearLayout bottomLinear;

    /**
     * Binds views before anything else uses them. When the intent carries a "picture" path, it
     * decodes that file, records it as the base of the undo history, and sizes the frame. Without
     * extras, both stacks stay empty and no image is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_new);
        screenDensity = getResources().getDisplayMetrics().density;
        preference = new Preference(this);
        extras = getIntent().getExtras();
        findViews();

        if (extras != null) {
            picturePath = extras.getString("picture");
            bitmap = BitmapFactory.decodeFile(picturePath);
            // This first path is the floor of the history, because undo requires more than one
            // entry before it pops.
            mUndoPaths.push(picturePath);
            mainmageview.setImageBitmap(bitmap);
            adjustResultSize();
        }
        // The layout manager must be attached here, before the filter button creates and sets the
        // adapter. The adapter's scroll logic also reads visible positions from this exact
        // instance.
        filterLayoutManager
                = new MyCustomLayoutManager(getApplicationContext());
        filter_recycleview.setLayoutManager(filterLayoutManager);
        refreshUNDOREDO();
        // Widens each bottom menu button so the menu fills the screen width, with a minimum per
        // button.
        setBottomItemSize(bottomLinear);



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Dispatches every button tap by view id. The filter panel and the bottom menu are shown one
     * at a time, and most cases restore header, ad and picture translations to 0 when the panel
     * closes.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // clearAll closes the filter panel first. The picked image comes back through
            // onActivityResult under request code 1.
            case R.id.rel_btn_img_picker:
                clearAll();
                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
                choosePictureIntent.setType("image/*");
                startActivityForResult(choosePictureIntent, 1);
                break;

            case R.id.rel_btn_smoothning:
                // The filter panel is closed without reloading, so an uncommitted filter preview
                // is dropped from the layout but the image view still shows it until the result
                // arrives.
                if (bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
                    bottomRecyclerLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLyt.animate().translationY(0);
                    pictureLayout.animate().translationY(0);
                }
                Intent smoothIntent = new Intent(getApplicationContext(), SkinSmoothningActivity.class);
                // Passes the committed image path, falling back to the redo stack only when the
                // undo stack is empty. The result returns under request code 1010.
                if (!mUndoPaths.empty()) {
                    smoothIntent.putExtra("imagePath", mUndoPaths.peek());
                } else {
                    smoothIntent.putExtra("imagePath", mRedoPaths.peek());
                }
                startActivityForResult(smoothIntent, 1010);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;


            case R.id.rel_btn_sticker:
                if (bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
                    bottomRecyclerLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLyt.animate().translationY(0);
                    pictureLayout.animate().translationY(0);
                }
                Intent i = new Intent(getApplicationContext(), StickerOperationActivity.class);

                // Same path choice as smoothing. The sticker screen's result returns under code
                // 2222 with the path in "myResult22".
                if (!mUndoPaths.empty()) {
                    i.putExtra("imagePath", mUndoPaths.peek());
                } else {
                    i.putExtra("imagePath", mRedoPaths.peek());
                }
                i.putExtra("stickerType", Const.STICKER_TYPE_ADDON);
                startActivityForResult(i, 2222);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;

            // Opens the filter panel. The header, picture and ad rows slide up by the header's
            // height to make room, and a fresh adapter rebinds the list so the highlight follows
            // Const.selection.
            case R.id.rel_btn_filter:
                headerLayout.animate().translationY(-headerLayout.getHeight());
                bottomRecyclerLayout.setVisibility(View.VISIBLE);
                bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                bottomMenuLayout.setVisibility(View.GONE);
                filteradapter = new RecyclerViewDataAdapter();
                filter_recycleview.setAdapter(filteradapter);
                pictureLayout.animate().translationY(-headerLayout.getHeight());
                adLyt.animate().translationY(-headerLayout.getHeight());
                break;

            case R.id.rel_save:
                // While the filter panel is open, Save only closes it and brings back the menu.
                // The preview stays on screen and is not added to the history.
                if (bottomRecyclerLayout.getVisibility() == View.VISIBLE) {

                    bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    bottomRecyclerLayout.setVisibility(View.GONE);
                    bottomMenuLayout.setVisibility(View.VISIBLE);
                    bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                } else {
                    // Deactivates every sticker view inside backgroundlayout before the displayed
                    // bitmap is read and saved.
                    disableall();
                    backgroundlayout.invalidate();
                    Bitmap bitmap = ((BitmapDrawable) mainmageview.getDrawable()).getBitmap();
                    File file = createDirectoryAndSaveFile(bitmap);
                    // A null file means createDirectoryAndSaveFile caught an exception. The break
                    // keeps the user on this screen.
                    if (file == null) {
                        Toast.makeText(getApplicationContext(), "Unable to Save!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The file is announced both through MediaScannerConnection and through a scan
                    // broadcast with a content Uri. FileProvider.getUriForFile throws if this
                    // authority is not declared as a provider.
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(FileProvider.getUriForFile(this, "com.glasses.teldato.photolab.beautyplus.photoeditor.provider", file));
                    sendBroadcast(scanIntent);
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                    // After a successful save, opens the preview screen at position 0 and closes
                    // this editor.
                    Intent previewIntent = new Intent(this, Activity_PreviewActivity.class);
                    previewIntent.putExtra("position", 0);
                    startActivity(previewIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                }
                break;
            case R.id.filterClose:
                closeIt();
                break;

            // Commits the filter preview. The drawable shown in the image view becomes the new
            // bitmap, a PNG copy is written, its path is pushed, and the selection returns to
            // Original.
            case R.id.filterDone:
                bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                bottomRecyclerLayout.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);
                pictureLayout.animate().translationY(0);
                adLyt.animate().translationY(0);
                bitmap = ((BitmapDrawable) mainmageview.getDrawable()).getBitmap();
                mUndoPaths.push(saveImageToInternalStorage(getApplicationContext(), bitmap));
                mainmageview.setImageBitmap(bitmap);
                bottomMenuLayout.setVisibility(View.VISIBLE);
                bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                Const.selection = 0;
                refreshUNDOREDO();
                break;
            case R.id.exit:
                // With the panel open, this cancels the preview by decoding the committed top of
                // mUndoPaths again. Otherwise it asks before discarding the editor.
                if (bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
                    bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    bottomRecyclerLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    pictureLayout.animate().translationY(0);
                    adLyt.animate().translationY(0);
                    Const.selection = 0;
                    bottomMenuLayout.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                    mainmageview.setImageBitmap(bitmap);
                    adjustResultSize();
                } else {
                    exitAct();
                }
                break;
            case R.id.unDo:
                undo();
                break;
            case R.id.reDo:
                redo();
                break;

        }


    }

    /**
     * Back follows the same two cases as the exit button: close the filter panel if it is open,
     * otherwise confirm leaving.
     */
    @Override
    public void onBackPressed() {
        if (bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
            closeIt();
        } else {
            exitAct();
        }
    }


    /**
     * Each request code has its own branch, and every branch needs RESULT_OK and non-null data.
     * The size adjustment and undo/redo icon refresh at the end run for every result, including
     * cancelled ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK) && (data != null)) {

            // Resolves the picked content Uri to a file path through the MediaStore DATA column,
            // so that ImageUtils can read it as a file.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);

            if (cursor != null) {

                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();

                // The picked file is loaded scaled. Its PNG copy in private storage, not
                // picturePath, is pushed, so later undos read the copy.
                bitmap = ImageUtils.getInstance(getApplicationContext()).getScaledAndCompressedBitmap(picturePath);
                mainmageview.setImageBitmap(bitmap);
                Const.selection = 0;
                mUndoPaths.push(saveImageToInternalStorage(getApplicationContext(), bitmap));
                // Const.facesArray is shared static state. It is emptied and nulled whenever a new
                // image is picked here, and again on discard in exitAct.
                if (Const.facesArray != null) {
                    Const.facesArray.clear();
                    Const.facesArray = null;
                }

                Log.d("undoooooooooo", "1: " + mUndoPaths.size() + "\n" + picturePath);
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }


        }

        // The smoothing screen returns its output path under "myResult", which is pushed directly
        // without copying. A decode failure is logged, and the history is left unchanged only if
        // the exception comes before the push.
        if ((requestCode == 1010) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            String stickerPath = data.getStringExtra("myResult");
            Log.d("checkandtest",stickerPath);
            try {
                bitmap = BitmapFactory.decodeFile(stickerPath);
                Log.d("checkandtest1111",""+bitmap);
                mainmageview.setImageBitmap(bitmap);

                mUndoPaths.push(stickerPath);

                Log.d("undoooooooooo", "1010" + mUndoPaths.size() + "\n" + stickerPath);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("checkandtest1111",""+e);
            }
        }

        // Requests 1111, 2222 and 2020 share one pattern: decode the returned path, push it, show
        // bottomlayout, and pop the fragment back stack. 1111 reads "myResult", while 2222 and
        // 2020 read "myResult22".
        if ((requestCode == 1111) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            String stickerPath = data.getStringExtra("myResult");
            bitmap = BitmapFactory.decodeFile(stickerPath);
            mUndoPaths.push(stickerPath);
            Log.d("undoooooooooo", "1111" + mUndoPaths.size() + "\n" + stickerPath);
            mainmageview.setImageBitmap(bitmap);
            bottomlayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }

        if ((requestCode == 2222) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            String stickerPath = data.getStringExtra("myResult22");
            bitmap = BitmapFactory.decodeFile(stickerPath);
            mUndoPaths.push(stickerPath);
            Log.d("undoooooooooo", "2222" + mUndoPaths.size() + "\n" + stickerPath);
            mainmageview.setImageBitmap(bitmap);
            bottomlayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }

        if ((requestCode == 2020) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            String stickerPath = data.getStringExtra("myResult22");
            bitmap = BitmapFactory.decodeFile(stickerPath);
            mUndoPaths.push(stickerPath);
            Log.d("undoooooooooo", "2222" + mUndoPaths.size() + "\n" + stickerPath);
            mainmageview.setImageBitmap(bitmap);
            bottomlayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        // Resizes the frame to whichever bitmap is now current, which may be unchanged.
        adjustResultSize();
        refreshUNDOREDO();

    }

    /**
     * Cancels a filter preview. The layout reset runs on the UI thread in onPreExecute, the
     * committed image is decoded off the main thread, and it is shown in onPostExecute.
     */
    private void closeIt() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                bottomRecyclerLayout.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);
                pictureLayout.animate().translationY(0);
                adLyt.animate().translationY(0);
                bottomMenuLayout.setVisibility(View.VISIBLE);
                bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                Const.selection = 0;
            }

            @Override
            public Bitmap doInBackground(Void... voids) {
                return BitmapFactory.decodeFile(mUndoPaths.peek());
            }

            @Override
            public void onPostExecute(Bitmap decoded) {
                super.onPostExecute(decoded);
                bitmap = decoded;
                mainmageview.setImageBitmap(bitmap);

            }
        }.execute();
    }

    /**
     * Builds a unique name from the current time, for example millis 12345 gives
     * "snap_snap1112345" plus Const.fileExt, inside the app-private "Images" directory, which
     * getDir creates if needed. The path is returned at once, while the PNG is written on a
     * background task behind a loading dialog.
     */
    public String saveImageToInternalStorage(final Context context, final Bitmap bitmapToSave) {
        // Initialize ContextWrapper
        String timeStamp = "snap11" + System.currentTimeMillis();
        File file = new ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE);
        File mypath = new File(file, "snap_" + timeStamp + Const.fileExt);
        new AsyncTask<Void, Void, Void>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(AfterCropActivity.this);
            }

            @Override
            public Void doInBackground(Void... voids) {
                try (FileOutputStream fos = new FileOutputStream(mypath)) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + mypath.getAbsolutePath());
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();
            }
        }.execute();

        return mypath.getAbsolutePath();
    }


    /**
     * Looks up every view and attaches this activity as the click listener. It also creates the
     * shared GPUImage instance, so applyEffect depends on this having run in onCreate.
     */
    private void findViews() {
        backgroundlayout = (RelativeLayout) findViewById(R.id.backgroundlayout2);
        bottomlayout = (HorizontalScrollView) findViewById(R.id.bottomlayout);
        mainmageview = (ImageView) findViewById(R.id.mainimgeviw);
        rel_btn_smoothning = (RelativeLayout) findViewById(R.id.rel_btn_smoothning);
        rel_btn_img_picker = (RelativeLayout) findViewById(R.id.rel_btn_img_picker);
        rel_btn_sticker = (RelativeLayout) findViewById(R.id.rel_btn_sticker);
        rel_save = (RelativeLayout) findViewById(R.id.rel_save);
        rel_filter = (RelativeLayout) findViewById(R.id.rel_btn_filter);
        filter_recycleview = (RecyclerView) findViewById(R.id.filter_recycleview);
        bottomRecyclerLayout = (RelativeLayout) findViewById(R.id.bottmomlayout);
        gpuImage = new GPUImage(getApplicationContext());
        reDo = (RelativeLayout) findViewById(R.id.reDo);
        unDo = (RelativeLayout) findViewById(R.id.unDo);
        filterCancel = (RelativeLayout) findViewById(R.id.filterClose);
        filterDone = (RelativeLayout) findViewById(R.id.filterDone);
        exit = (RelativeLayout) findViewById(R.id.exit);
        bottomMenuLayout = (RelativeLayout) findViewById(R.id.bl);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        adLyt = (LinearLayout) findViewById(R.id.adLyt);
        imageUNDO = (ImageView) findViewById(R.id.imageUNDO);
        imageREDO = (ImageView) findViewById(R.id.imageREDO);
        pictureLayout = (RelativeLayout) findViewById(R.id.l2m);
        bottomLinear = (LinearLayout) findViewById(R.id.bottomLinear);


        rel_save.setOnClickListener(this);
        rel_btn_img_picker.setOnClickListener(this);
        rel_btn_sticker.setOnClickListener(this);
        rel_btn_smoothning.setOnClickListener(this);
        rel_filter.setOnClickListener(this);
        filterDone.setOnClickListener(this);
        filterCancel.setOnClickListener(this);
        exit.setOnClickListener(this);
        reDo.setOnClickListener(this);
        unDo.setOnClickListener(this);

    }

    /**
     * Deactivates stickers and returns the layout to menu mode. Each animation runs only when its
     * panel is actually changing visibility.
     */
    public void clearAll() {
        disableall();
        if (bottomMenuLayout.getVisibility() != View.VISIBLE) {
            bottomMenuLayout.setVisibility(View.VISIBLE);
            bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
        }
        if (bottomRecyclerLayout.getVisibility() == View.VISIBLE) {
            bottomRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
            bottomRecyclerLayout.setVisibility(View.GONE);
            headerLayout.animate().translationY(0);
            pictureLayout.animate().translationY(0);
            adLyt.animate().translationY(0);
        }
    }

    /**
     * Writes the bitmap as an 80-quality JPEG into a folder named after the app under the public
     * Pictures directory, creating the folder if needed. The name uses a random int, for example
     * -42 gives "Img-42" plus Const.fileExt. Any exception returns null instead of a file.
     */
    private File createDirectoryAndSaveFile(Bitmap bitmap) {
        String sPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        String folderName = getResources().getString(R.string.app_name);
        File file = new File(sPath + "/" + folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "Img" + new Random().nextInt() + Const.fileExt);
        // If the random name collides with an existing file, that file is removed and replaced.
        if (file2.exists()) {
            file2.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file2;
    }

    /**
     * Asks before leaving. Discard clears the shared face array and finishes the activity, while
     * the negative button only dismisses the dialog.
     */
    public void exitAct() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (Const.facesArray != null) {
                        Const.facesArray.clear();
                        Const.facesArray = null;
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Decodes a bitmap from an asset path relative to the assets root, returning null if the asset
     * cannot be opened.
     */
    public static Bitmap getbitmapfromsticker(Context context, String str) {
        AssetManager assetManager = context.getAssets();
        try {
            return BitmapFactory.decodeStream(assetManager.open(str));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the filter on the shared gpuImage; it does not render anything. The string must match a
     * filterName entry, and "Original" or any unknown name leaves the previous filter in place.
     * The caller skips rendering for index 0.
     */
    public void applyEffect(String str) {
        switch (str) {
            case "Invert":
                this.gpuImage.setFilter(new GPUImageColorInvertFilter());
                break;
            case "Lookup":
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup table image is decoded again on every Lookup selection.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                this.gpuImage.setFilter(lookupFilter);
                break;
            case "Exposure":
                // With effectLevel 2.0 this is an exposure of 0.5.
                this.gpuImage.setFilter(new GPUImageExposureFilter(this.effectLevel / 4f));
                break;
            case "Sketch":
                this.gpuImage.setFilter(new GPUImageSketchFilter());
                break;
            case "Sharpen":
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(2.0f);
                this.gpuImage.setFilter(sharpenFilter);
                break;
            case "Hue":
                this.gpuImage.setFilter(new GPUImageHueFilter(this.effectLevel * 10f));
                break;
            case "Red":
                // The Red, Green and Blue entries multiply one channel by 1.2, a 20% boost, and
                // leave the other two at 1.0.
                this.gpuImage.setFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                break;
            case "Blue":
                this.gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.2f));
                break;
            case "Blur":
                this.gpuImage.setFilter(new GPUImageBoxBlurFilter());
                break;
            case "Gray":
                this.gpuImage.setFilter(new GPUImageGrayscaleFilter());
                break;
            case "Haze":
                this.gpuImage.setFilter(new GPUImageHazeFilter());
                break;
            case "Mono":
                this.gpuImage.setFilter(new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            case "Gamma":
                this.gpuImage.setFilter(new GPUImageGammaFilter(this.effectLevel));
                break;
            case "Green":
                this.gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.2f, 1.0f));
                break;
            case "Sepia":
                this.gpuImage.setFilter(new GPUImageSepiaToneFilter());
                break;
            case "Vignette":
                // The vignette is centred at effectLevel / 4 on both axes, which is (0.5, 0.5) at
                // the default level. It uses a dark red tint and starts at 0.1 and ends at 0.7.
                this.gpuImage.setFilter(new GPUImageVignetteFilter(new PointF(this.effectLevel / 4f, this.effectLevel / 4f), new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f));
                break;
            case "Original":
                break;
            case "Emboss":
                this.gpuImage.setFilter(new GPUImageEmbossFilter());
                break;
            default:
                break;
        }
    }

    /**
     * Applies scalePercent to the frame size. For example, 50 percent of a 2000x3000 bitmap gives
     * 1000x1500.
     */
    public void setNewMaster() {
        this.newHeight = (this.scalePercent * this.frameHeight) / 100.0f;
        this.newWidth = (this.scalePercent * this.frameWidth) / 100.0f;
    }

    /**
     * Fits the bitmap inside the usable screen area. For example, on a 1080x1920 screen at density
     * 3 with no ad, sH is 1560 and sW is 1020. A 2000x3000 bitmap first scales by height to 52%,
     * giving 1040x1560. That width exceeds 1020, so it rescales by width to 51%, giving 1020x1530.
     */
    public void adjustResultSize() {
        if (bitmap != null) {
            this.frameWidth = bitmap.getWidth();
            this.frameHeight = bitmap.getHeight();
            // Reserves vertical space, in dp converted to pixels, for the header and menus.
            // adVisible selects the larger reserve.
            int sH = (int) (Const.getScreenHeight() - ((adVisible ? 170 : 120) * screenDensity));
            int sW = (int) (Const.getScreenWidth() - (20.0f * screenDensity));
            // sH * 100 is integer math, then divided by the float height, so the percentage keeps
            // its fraction.
            this.scalePercent = (sH * 100) / this.frameHeight;
            setNewMaster();
            if (this.newHeight > sH) {
                this.scalePercent = (sH * 100) / this.frameHeight;
                setNewMaster();
            } else if (this.newWidth > sW) {
                this.scalePercent = (sW * 100) / this.frameWidth;
                setNewMaster();
            }
            adjustFrameSize(this.newHeight, this.newWidth);
            refreshUNDOREDO();
        }
    }

    /**
     * Sizes the picture container to the computed frame, floored to whole pixels, and centres it
     * in its parent.
     */
    public void adjustFrameSize(float height, float width) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Math.floor(width), (int) Math.floor(height));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundlayout.setLayoutParams(layoutParams);
        mainmageview.invalidate();
    }

    /**
     * Calls disableAll on each direct child of backgroundlayout that is an ImageSticker. Other
     * children are skipped.
     */
    public void disableall() {
        for (int i = 0; i < backgroundlayout.getChildCount(); i++) {
            if (backgroundlayout.getChildAt(i) instanceof ImageSticker) {
                ((ImageSticker) backgroundlayout.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Runs only when more than one path is on the history, so the starting image is never popped.
     * The current path moves to the redo stack, and the new top is decoded and shown.
     */
    public void undo() {
        if (mUndoPaths.size()>1) {
            try {
                mRedoPaths.push(mUndoPaths.pop());
                bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                Log.d("undoooooooooo", "Undo"+mUndoPaths.peek());
                mainmageview.setImageBitmap(bitmap);
                adjustResultSize();
                refreshUNDOREDO();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the last undone path back onto the history, then displays and resizes it.
     */
    public void redo() {
        if (mRedoPaths.size()>0) {
            try {
                mUndoPaths.push(mRedoPaths.pop());
                bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                Log.d("undoooooooooo", "redo"+mUndoPaths.peek());
                mainmageview.setImageBitmap(bitmap);
                adjustResultSize();
                refreshUNDOREDO();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the undo_u and redo_u drawables exactly when undo's size > 1 guard or redo's size > 0
     * guard would block the action.
     */
    private void refreshUNDOREDO() {
        if (mUndoPaths.size()<=1) {
            imageUNDO.setImageResource(R.drawable.undo_u);
        } else {
            imageUNDO.setImageResource(R.drawable.undo);
        }
        if (mRedoPaths.size()<1) {
            imageREDO.setImageResource(R.drawable.redo_u);
        } else {
            imageREDO.setImageResource(R.drawable.redo);
        }
    }

    /**
     * Counts filter taps in preferences. A call that finds the stored count equal to
     * Const.AdFilterCnt shows an interstitial and resets it to 0, and any other call adds one.
     * With AdFilterCnt 3 and a stored 0, three taps raise the count to 3 and the fourth shows the
     * ad.
     */
    public void showFilterAd() {
        if (preference.getInteger("adFilterCnt") == Const.AdFilterCnt) {
            preference.setInteger("adFilterCnt", 0);
            InterstitialHelperNew.showAd(this);
        } else {
            preference.setInteger("adFilterCnt", preference.getInteger("adFilterCnt") + 1);
        }
    }

    /**
     * Binds one card per filterName entry. A tap previews that filter on a background task, and
     * the card at Const.selection is highlighted.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
        int paddingPixel = 0;

        public RecyclerViewDataAdapter() {
            // The highlight border is 3dp converted to pixels.
            paddingPixel = (int) (3 * getResources().getDisplayMetrics().density);
        }


        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_effect_img, viewGroup, false));
        }

        /**
         * Every card is reset to transparent with no padding first, because recycled holders may
         * still carry the old highlight.
         */
        @Override
        public void onBindViewHolder(ItemRowHolder holder, final int i) {
            holder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            holder.rel.setContentPadding(0, 0, 0, 0);
            if (i == Const.selection) {
                holder.rel.setCardBackgroundColor(ContextCompat.getColor(AfterCropActivity.this, R.color.colorAccent));
                holder.rel.setContentPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            }
            holder.img.setImageResource(filterDrawables[i]);
            holder.txt.setText(filterName[i]);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card that is already selected does nothing, so no ad is counted
                    // and no filter runs again.
                    if (i != Const.selection) {
                        showFilterAd();
                        int pos1 = filterLayoutManager.findFirstVisibleItemPosition();
                        int pos2 = filterLayoutManager.findLastVisibleItemPosition();
                        // Scrolls one step further so the neighbouring card becomes visible. For
                        // example, with positions 4 to 8 visible, tapping 5 scrolls to 4 and
                        // tapping 7 scrolls to 8. Index 0 has no left neighbour.
                        if ((i == pos1) || (i == pos1 + 1)) {
                            if (i != 0) {
                                filter_recycleview.smoothScrollToPosition(i - 1);
                            }
                        } else if ((i == pos2) || (i == pos2 - 1)) {
                            filter_recycleview.smoothScrollToPosition(i + 1);
                        }
                        Const.selection = i;

                        new AsyncTask<Void, Void, Void>() {
                            Bitmap filteredBitmap;

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                CDialog.showLoading(AfterCropActivity.this);
                            }

                            @Override
                            public Void doInBackground(Void... voids) {
                                // The filter is configured inside doInBackground, so applyEffect
                                // runs off the UI thread.
                                applyEffect(filterName[i]);
                                if (i == 0) {
                                    if (bitmap != null) {
                                        filterApplied = false;
                                        filteredBitmap = bitmap;
                                    }
                                } else if (bitmap != null) {
                                    filterApplied = true;
                                    int width = bitmap.getWidth();
                                    // Odd widths are trimmed by one pixel, so 1001 becomes 1000,
                                    // before filtering. The result replaces the bitmap field, so
                                    // it stays even for later filters.
                                    if (width % 2 != 0) {
                                        width--;
                                    }
                                    bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight(), true);
                                    // Filters are always applied to the bitmap field, not to the
                                    // last preview, so each choice starts again from the committed
                                    // image.
                                    filteredBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                                }
                                return null;
                            }

                            // Shows the preview, rebinds every card to move the highlight to the
                            // new selection, and hides the loading dialog.
                            @Override
                            public void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                mainmageview.setImageBitmap(filteredBitmap);
                                notifyDataSetChanged();
                                CDialog.hideLoading();
                            }
                        }.execute();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return filterName.length;
        }

        /**
         * Holds the thumbnail, the label, and the card whose colour and padding mark the
         * selection.
         */
        class ItemRowHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView txt;
            CardView rel;

            ItemRowHolder(View view) {
                super(view);
                img = (ImageView) view.findViewById(R.id.recycleImage);
                txt = (TextView) view.findViewById(R.id.txt_effect);
                rel = (CardView) view.findViewById(R.id.filter_rel);
            }
        }
    }

    /**
     * Keeps the filter list horizontal: setOrientation ignores its argument. LinearLayoutManager's
     * constructor goes through this method, so the forced orientation holds from creation.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        /**
         * Scroll pace of 350ms per inch. calculateSpeedPerPixel turns it into 350 / densityDpi,
         * for example about 0.73ms per pixel at 480dpi, which scrolls more slowly than the
         * default.
         */
        private static final float MILLISECONDS_PER_INCH = 350f;
        private Context mContext;

        public MyCustomLayoutManager(Context c) {
            super(c);
            mContext = c;
        }

        @Override
        public void setOrientation(int i) {
            super.setOrientation(HORIZONTAL);
        }

        /**
         * Used by filter_recycleview.smoothScrollToPosition in the adapter. It builds a one-time
         * scroller with the slower speed and targets position i.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
            RecyclerView.SmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(mContext) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        public float calculateSpeedPerPixel
                                (DisplayMetrics displayMetrics) {
                            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                        }
                    };

            linearSmoothScroller.setTargetPosition(i);
            startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * Splits the screen width evenly over Const.mainMenuCnt items, with a minimum of 75dp. For
     * example, 1080px over 5 items gives 216, but at density 3 the 225px minimum wins. Only
     * RelativeLayout children are resized, and each fills the parent's height.
     */
    public void setBottomItemSize(ViewGroup fitLayout) {
        int width = Const.getScreenWidth() / Const.mainMenuCnt;
        int min = Const.dpToPx(75);
        if (width <= min) {
            width = min;
        }
        for (int index = 0; index < fitLayout.getChildCount(); index++) {
            View child = fitLayout.getChildAt(index);
            if (child instanceof RelativeLayout) {
                child.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
