/*
 * Loads the image named by the "imagePath" extra into a centered, screen-fitted frame and lets the
 * user layer ImageSticker views on it, picked from asset folders chosen by "stickerType" ("symbol"
 * for add-ons, "hairstyles" for hair). Picking a sticker in the grid calls tap(), which either
 * drops it freely (body-area categories) or places one copy per face found by the vision
 * FaceDetector, caching the faces in Const.facesArray and keying the cache on image path and size
 * in Preference. The imageSticker field holds the selected sticker and is shared by the flip
 * buttons, opacity slider, color palette and single-line sticker strip, while currentPath and
 * sColor decide which strip and palette cell is highlighted. Done renders the frame to a PNG in
 * the app-private "Images" directory on a background task and returns its path as "myResult22"
 * before finishing.
 */
package com.teldato.photolab.beautyplus.photoeditor.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.teldato.photolab.beautyplus.photoeditor.R;
import com.teldato.photolab.beautyplus.photoeditor.Utils.CDialog;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Const;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Preference;
import com.teldato.photolab.beautyplus.photoeditor.Utils.Stickeradapter;
import com.teldato.photolab.beautyplus.photoeditor.stickerView.ImageSticker;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StickerOperationActivity extends AppCompatActivity implements View.OnClickListener, Stickeradapter.Click {
    /**
     * Path of the image being decorated. It is decoded in onCreate and again in
     * stickerPostFunction, and tap() compares it with the stored "myImagePath" preference to
     * decide whether faces must be detected again.
     */
    public String sourcePath;
    ImageView previewImagen;
    RelativeLayout done;
    RelativeLayout backgroundlayout;
    RelativeLayout bottomRecyclerLayout;
    /**
     * Last sticker passed to setCurrentEdit; each add path assigns it right after the sticker is
     * attached to backgroundlayout.
     */
    public ImageSticker mCurrentView;
    public ImageView mainmageview;
    RelativeLayout exit;
    LinearLayout stickerOperationLayout;
    LinearLayout opacitySeekbarLayout;
    RecyclerView colorRecyclerView;
    /**
     * Hex color string of the selected sticker. ColorAdapter highlights the palette cell whose
     * entry equals it exactly, and getColorAdapterPosition turns it into a scroll index; the
     * placeholder "11" set on delete matches no entry, so no cell is highlighted.
     */
    String sColor;
    ColorAdapter colorAdapter;
    LinearLayoutManager categoryLayoutManager;
    ImageView stick_h_flip, stick_v_flip, stick_opacity, stickColor, add_sticker, previewImage, stickHair, stickerDone;

    ImageSticker imageSticker;
    /**
     * Next view id given to a new sticker. It starts at 1000 and is post-incremented on every add,
     * so stickers created in one activity instance get distinct ids 1000, 1001, 1002 and so on.
     */
    int count = 1000;

    public static float scaleFactor = 1;

    RelativeLayout mainLay, header, subLay;
    RelativeLayout stickerlayout;
    RecyclerView stickercategoryrecycleview;
    RecyclerView stickerrecycleview;
    String[] stickercategory, stickercategoryimages;

    Stickercategoryadaper stickercategoryadaper;

    /**
     * Pixel size of the decoded source bitmap, captured by adjustResultSize and scaled by
     * setNewMaster.
     */
    int frameWidth, frameHeight;

    public Bitmap bitmap;

    Animation zoom_in;


    /**
     * currentPath is the asset path ("root/category/file") of the selected sticker;
     * SingleLineAdapter highlights the cell whose built path equals it and
     * getHairstyleAdapterPosition uses it to find the scroll index.
     */
    String imagePath, currentPath;

    RecyclerView recyclerView;
    MyCustomLayoutManager colorLayoutManager, stickerLayoutManager;
    SingleLineAdapter singleLineAdapter;
    float screenDensity;

    /**
     * scalePercent is an integer percentage applied to frameWidth/frameHeight; newWidth/newHeight
     * are the resulting frame size in pixels handed to adjustFrameSize.
     */
    int newWidth, newHeight, scalePercent;
    AlertDialog spotsDialog;

    /**
     * Asset path that the add button turns into a new sticker. tap() sets it to the picked path,
     * and selecting or replacing a sticker copies that sticker's path into it, so add duplicates
     * the current artwork.
     */
    String myStickerPath;
    Bundle extras;

    /**
     * Const.STICKER_TYPE_ADDON selects the "symbol"/"stickerCategory" asset trees and
     * STICKER_TYPE_HAIR the "hairstyles"/"hairstyleCategory" trees; with any other value the
     * category arrays stay null.
     */
    int stickerType;

    /**
     * Palette of 41 hex strings parsed by Color.parseColor in ColorAdapter. "#71635A" appears at
     * indexes 4 and 25 and "#B7A69E" at 3 and 38; getColorAdapterPosition returns the later index
     * for those.
     */
    String[] hairColors = {"#FFFFFF", "#E6C886", "#D58745", "#B7A69E", "#71635A", "#74A3FF", "#FFCB01", "#FD0100", "#9B66FF", "#4E3B2D", "#689804",
            "#993301", "#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239", "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040",
            "#D02090", "#8E8E38", "#71635A", "#D8BFD8", "#71C671", "#977961", "#7D9EC0", "#AB82FF", "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A",
            "#BCD2EE", "#7171C6", "#C1FFC1", "#B7A69E", "#BCEE68", "#404040",
    };

    /**
     * Index into stickercategory of the chosen category. It starts at 0, so the first category's
     * stickers load at startup, and it survives reopening the picker.
     */
    int selectedsticker = 0;
    /**
     * Asset path of item 0 of the category strip bound most recently by SingleLineAdapter; the add
     * button uses it when no sticker is selected.
     */
    String fStickerPath;

    Preference preference;

    /**
     * Set by tap(): true when the image's path or size differs from the values stored in
     * Preference, meaning cached faces belong to another image.
     */
    boolean runFaceDetection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout must be set before findView, which looks up every view this activity uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sticker_operation);

        // Display density converts the dp margins in adjustResultSize to pixels; at density 3,
        // 128dp becomes 384px.
        screenDensity = getResources().getDisplayMetrics().density;

        preference = new Preference(StickerOperationActivity.this);

        extras = getIntent().getExtras();
        // Without extras sourcePath stays null and stickerType stays 0, which matches neither
        // sticker type, so no category lists are loaded.
        if (extras != null) {
            sourcePath = extras.getString("imagePath");
            stickerType = extras.getInt("stickerType");
        }

        findView();
        // This bitmap is reused as the face detection frame and its size is what tap() stores in
        // Preference; adjustResultSize reads its dimensions, so it must be decoded first.
        bitmap = BitmapFactory.decodeFile(sourcePath);
        Log.d("loggingMyStkerPosition", "height: " + bitmap.getHeight() + " width: " + bitmap.getWidth());
        mainmageview.setImageBitmap(bitmap);
        adjustResultSize();
        stickerlayout.setVisibility(View.VISIBLE);

        // stickercategory lists subfolders holding the stickers, stickercategoryimages lists the
        // folders holding each category's icon; the category adapter indexes both with the same
        // position, so the icon list needs at least as many entries as the sticker list.
        if (stickerType == Const.STICKER_TYPE_ADDON) {
            try {
                stickercategory = getAssets().list("symbol");
                stickercategoryimages = getAssets().list("stickerCategory");
            } catch (IOException e) {
                e.printStackTrace();
            }
            stickHair.setImageResource(R.drawable.ic_addon);

        }
        if (stickerType == Const.STICKER_TYPE_HAIR) {
            try {
                stickercategory = getAssets().list("hairstyles");
                stickercategoryimages = getAssets().list("hairstyleCategory");
            } catch (IOException e) {
                e.printStackTrace();
            }
            stickHair.setImageResource(R.drawable.ic_sticker);
        }

        // Horizontal manager with slower smooth scrolling: LinearSmoothScroller takes milliseconds
        // per pixel, so 300 / densityDpi gives 0.625 ms per pixel at 480 dpi, roughly 675 ms to
        // travel 1080 pixels.
        categoryLayoutManager = new LinearLayoutManager(StickerOperationActivity.this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(StickerOperationActivity.this) {

                    private static final float SPEED = 300f;

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }


                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        stickercategoryrecycleview.setLayoutManager(categoryLayoutManager);

        stickercategoryadaper = new Stickercategoryadaper(stickercategory);
        stickercategoryrecycleview.setAdapter(stickercategoryadaper);


        // Counts the files of the selected category off the UI thread, then installs the grid
        // adapter with that count. If listing fails the count stays 0 and the grid is empty.
        AsyncTask<Void, Void, Void> stTask = new AsyncTask<Void, Void, Void>() {
            int stickerCount = 0;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StickerOperationActivity.this);
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    if (stickerType == Const.STICKER_TYPE_ADDON) {
                        String[] strings = getAssets().list("symbol/" + stickercategory[selectedsticker]);
                        stickerCount = strings.length;
                    } else if (stickerType == Const.STICKER_TYPE_HAIR) {
                        String[] strings = getAssets().list("hairstyles/" + stickercategory[selectedsticker]);
                        stickerCount = strings.length;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                CDialog.hideLoading();
                // The grid adapter is given category name, count and type; its tap callback comes
                // back into tap() with the chosen asset path.
                stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, stickercategory[selectedsticker], stickerCount, stickerType));
            }
        };
        stTask.execute();

        // One-time hint that scrolls the category bar to its end and back; separate preference
        // keys let each sticker type show it once.
        if (stickerType == Const.STICKER_TYPE_ADDON)
            startAnimationScroll("stick_anim");
        else
            startAnimationScroll("hair_anim");

        colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);

        // The color palette and opacity panel stay hidden until a sticker exists and the matching
        // tool is chosen.
        colorRecyclerView.setVisibility(View.GONE);

        opacitySeekbarLayout.setVisibility(View.GONE);
        // Touch on the preview: DOWN clears every sticker's edit state, UP reselects the topmost
        // child of backgroundlayout. With no children getChildAt(-1) yields null, the field
        // becomes null and the visiball call throws into the catch. Returning false lets the click
        // listener still run.
        previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        disableall();
                        break;
                    case MotionEvent.ACTION_UP:
                        try {
                            imageSticker = (ImageSticker) backgroundlayout.getChildAt(backgroundlayout.getChildCount() - 1);

                            ((ImageSticker) backgroundlayout.getChildAt(backgroundlayout.getChildCount() - 1)).visiball();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return false;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the three tool icons to the primary tint; callers then tint the active tool with the
     * accent color so only one looks selected.
     */
    public void colorDefault() {
        stickHair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        stick_opacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        stickColor.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // While the picker is open no sticker has been committed yet, so the screen closes
            // with the slide-out animation; otherwise exitAct asks before discarding.
            case R.id.exit:
                if (stickerlayout.getVisibility() == View.VISIBLE) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                } else {
                    exitAct();
                }

                break;
            // Reopens the picker by rebuilding it the way onCreate does: category lists, layout
            // manager, category adapter, background count of the selected category, hint scroll (a
            // no-op once its preference is set), hidden tool panels and the preview touch
            // listener. selectedsticker is kept, so the last category reopens.
            case R.id.preViewImagen:

                stickerlayout.setVisibility(View.VISIBLE);

                if (stickerType == Const.STICKER_TYPE_ADDON) {
                    try {
                        stickercategory = getAssets().list("symbol");
                        stickercategoryimages = getAssets().list("stickerCategory");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    stickHair.setImageResource(R.drawable.ic_addon);
                }
                if (stickerType == Const.STICKER_TYPE_HAIR) {
                    try {
                        stickercategory = getAssets().list("hairstyles");
                        stickercategoryimages = getAssets().list("hairstyleCategory");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    stickHair.setImageResource(R.drawable.ic_sticker);
                }

                categoryLayoutManager = new LinearLayoutManager(StickerOperationActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(StickerOperationActivity.this) {
                            private static final float SPEED = 300f;

                            @Override
                            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                return SPEED / displayMetrics.densityDpi;
                            }


                        };
                        smoothScroller.setTargetPosition(position);
                        startSmoothScroll(smoothScroller);
                    }
                };
                stickercategoryrecycleview.setLayoutManager(categoryLayoutManager);

                stickercategoryadaper = new Stickercategoryadaper(stickercategory);
                stickercategoryrecycleview.setAdapter(stickercategoryadaper);


                AsyncTask<Void, Void, Void> stTask = new AsyncTask<Void, Void, Void>() {
                    int stickerCount = 0;

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        CDialog.showLoading(StickerOperationActivity.this);
                    }

                    @Override
                    public Void doInBackground(Void... voids) {
                        try {
                            if (stickerType == Const.STICKER_TYPE_ADDON) {
                                String[] strings = getAssets().list("symbol/" + stickercategory[selectedsticker]);
                                stickerCount = strings.length;
                            } else if (stickerType == Const.STICKER_TYPE_HAIR) {
                                String[] strings = getAssets().list("hairstyles/" + stickercategory[selectedsticker]);
                                stickerCount = strings.length;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void unused) {
                        super.onPostExecute(unused);
                        CDialog.hideLoading();
                        stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, stickercategory[selectedsticker], stickerCount, stickerType));
                    }
                };
                stTask.execute();

                if (stickerType == Const.STICKER_TYPE_ADDON)
                    startAnimationScroll("stick_anim");
                else
                    startAnimationScroll("hair_anim");

                colorAdapter = new ColorAdapter();
                colorRecyclerView.setAdapter(colorAdapter);

                colorRecyclerView.setVisibility(View.GONE);

                opacitySeekbarLayout.setVisibility(View.GONE);
                previewImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                disableall();
                                break;
                            case MotionEvent.ACTION_UP:
                                try {
                                    imageSticker = (ImageSticker) backgroundlayout.getChildAt(backgroundlayout.getChildCount() - 1);

                                    ((ImageSticker) backgroundlayout.getChildAt(backgroundlayout.getChildCount() - 1)).visiball();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return false;
                    }
                });

                Toast.makeText(getApplicationContext(), "Add Sticker Layout", Toast.LENGTH_SHORT).show();


                break;
            // Shows the single-line strip so the selected sticker's artwork can be swapped; the
            // other two panels are hidden so one panel shows at a time.
            case R.id.stickHair:
                if (imageSticker != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    colorDefault();
                    stickHair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    opacitySeekbarLayout.setVisibility(View.GONE);
                    colorRecyclerView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Builds the opacity panel inline, the same steps as SeekOpacity: clear old children,
            // 15dp side margins, icon plus a seek bar bound to the selected sticker.
            case R.id.stickOpacity:
                if (imageSticker != null) {

                    colorRecyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                    opacitySeekbarLayout.removeAllViews();
                    opacitySeekbarLayout.invalidate();
                    opacitySeekbarLayout.bringToFront();

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) opacitySeekbarLayout.getLayoutParams();
                    lp.setMargins(Const.dpToPx(15), 0, Const.dpToPx(15), 0);
                    opacitySeekbarLayout.setLayoutParams(lp);

                    LinearLayout linearLayout = new LinearLayout(StickerOperationActivity.this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setGravity(Gravity.CENTER);

                    ImageView imageView = new ImageView(StickerOperationActivity.this);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setImageResource(R.drawable.st_opacity);
                    imageView.setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    layoutParams1.rightMargin = Const.dpToPx(20);
                    imageView.setLayoutParams(layoutParams1);

                    linearLayout.addView(imageView);

                    SeekBar seekBar = new SeekBar(StickerOperationActivity.this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    seekBar.getThumb().setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                    float op = imageSticker.getOpacity();
                    Log.d("stickerOpacity", "op: " + op);

                    seekBar.setLayoutParams(layoutParams2);
                    // Seek range 0–255 maps to opacity progress / 255. An opacity of 0.5 starts at
                    // progress 127 because the cast truncates 127.5; moving to 200 sets about
                    // 0.784.
                    seekBar.setMax(255);
                    seekBar.setProgress((int) (op * 255));
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            imageSticker.setOpacity(progress * 1f / 255);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    linearLayout.addView(seekBar);

                    opacitySeekbarLayout.addView(linearLayout);
                    opacitySeekbarLayout.setVisibility(View.VISIBLE);
                    colorDefault();
                    stick_opacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    opacitySeekbarLayout.invalidate();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Shows the palette scrolled to the index of sColor, with the strip and opacity panel
            // hidden.
            case R.id.stickColor:
                if (imageSticker != null) {
                    colorRecyclerView.setAdapter(colorAdapter);
                    recyclerView.setVisibility(View.GONE);
                    opacitySeekbarLayout.setVisibility(View.GONE);
                    colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                    colorRecyclerView.setVisibility(View.VISIBLE);
                    colorDefault();
                    stickColor.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.flipHorizontal:
                if (imageSticker != null) {
                    imageSticker.flipHorizontally();

                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.flipVertical:
                if (imageSticker != null) {
                    imageSticker.flipVertically();

                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }

                break;

            // Edit handles are cleared first so they are not drawn into the capture; the frame is
            // then rendered and saved, and the save task finishes the activity when the file is
            // written.
            case R.id.stickdone:
                disableall();

                backgroundlayout.invalidate();
                // The returned path is known before the background write completes.
                imagePath = saveImageToInternalStorage(getApplicationContext(), getScreenShot(backgroundlayout));
                break;
            // Adds another sticker. With nothing selected it uses fStickerPath, the first item of
            // the current strip, and scrolls the strip to the matching cell; otherwise
            // myStickerPath holds the selected sticker's art, so the art is duplicated.
            case R.id.stickAdd:
                disableall();
                opacitySeekbarLayout.setVisibility(View.GONE);
                if (imageSticker == null) {
                    myStickerPath = fStickerPath;
                    recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());
                }

                final ImageSticker imageSticker = new ImageSticker(getApplicationContext(), AfterCropActivity.getbitmapfromsticker(getApplicationContext(), myStickerPath));
                colorRecyclerView.setAdapter(colorAdapter);
                colorRecyclerView.setVisibility(View.GONE);
                colorDefault();

                // Asset paths have the form "root/category/file"; index 0 is the root folder and
                // index 1 the category, so a path without a '/' would throw here.
                Log.d("qqqqqqqqq", "nn" + myStickerPath.split("/")[1]);
                imageSticker.setPath(myStickerPath);


                // The color tool is offered for every hairstyle and for beard and mustache
                // add-ons; the folder names come from string resources and must equal the asset
                // folder names exactly.
                if (myStickerPath.split("/")[0].equals(getString(R.string.assets_hairstyle)) ||
                        myStickerPath.split("/")[1].equals(getString(R.string.assets_beard)) ||
                        myStickerPath.split("/")[1].equals(getString(R.string.assets_mustache))) {
                    stickColor.setVisibility(View.VISIBLE);
                }

                recyclerView.setVisibility(View.VISIBLE);
                stickHair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

                // The sticker is attached, animated and given a new id, and the frame is brought
                // to the front and invalidated so it draws over the base image.
                backgroundlayout.addView(imageSticker);
                imageSticker.startAnimation(zoom_in);
                backgroundlayout.bringToFront();
                imageSticker.setId(count++);
                setCurrentEdit(imageSticker);
                backgroundlayout.invalidate();
                backgroundlayout.requestLayout();
                backgroundlayout.postInvalidate();
                // The final local shadows the field, so the field is set explicitly to make the
                // new sticker the selected one.
                this.imageSticker = imageSticker;
                stickerlayout.setVisibility(View.GONE);

                currentPath = myStickerPath;
                sColor = imageSticker.getsColor();
                singleLineAdapter.notifyDataSetChanged();
                colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());

                // Scrolls the strip only when the selected cell is off screen: with cells 3..7
                // visible, position 9 scrolls and position 5 does not.
                int fvp, lvp;
                fvp = stickerLayoutManager.findFirstVisibleItemPosition();
                lvp = stickerLayoutManager.findLastVisibleItemPosition();

                Log.d("mypositionssss", "add:fvp , lvp, vp: " + fvp + "," + lvp + "," + singleLineAdapter.getHairstyleAdapterPosition());


                if (singleLineAdapter.getHairstyleAdapterPosition() > lvp) {
                    recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());

                } else if (singleLineAdapter.getHairstyleAdapterPosition() < fvp) {
                    recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());

                }

                colorAdapter.notifyDataSetChanged();
                // Hooks the delete callback so removing this sticker selects the next topmost one.
                stickerOperations(imageSticker);

                // Tapping a placed sticker selects it: clear others, show its handles and sync
                // currentPath, sColor and myStickerPath so both strips highlight its values; an
                // open opacity panel is rebuilt so the slider shows this sticker's opacity.
                imageSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disableall();
                        imageSticker.visiball();
                        bottomRecyclerLayout.setVisibility(View.VISIBLE);
                        StickerOperationActivity.this.imageSticker = imageSticker;
                        currentPath = imageSticker.getPath();
                        sColor = imageSticker.getsColor();
                        myStickerPath = currentPath;
                        singleLineAdapter.notifyDataSetChanged();
                        colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                        recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());
                        colorAdapter.notifyDataSetChanged();
                        if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                            SeekOpacity(imageSticker);
                        }
                    }
                });

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the exit button: leave directly from the picker, otherwise confirm.
        if (stickerlayout.getVisibility() == View.VISIBLE) {
            finish();
            overridePendingTransition(0, R.anim.slide_out);
        } else {
            exitAct();
        }
    }

    @Override
    public void tap(String path) {
        // Face results are cached per image: if stored height, width and path match this bitmap,
        // detection is skipped. Picking twice on the same 1080x1440 file runs detection only on
        // the first pick; another file or size stores the new values and forces detection.
        if ((preference.getInteger("myImageHeight") == bitmap.getHeight()) && (preference.getInteger("myImageWidth") == bitmap.getWidth())
                && sourcePath.equals(preference.getString("myImagePath"))) {
            runFaceDetection = false;
        } else {
            runFaceDetection = true;
            preference.setInteger("myImageHeight", bitmap.getHeight());
            preference.setInteger("myImageWidth", bitmap.getWidth());
            preference.setString("myImagePath", sourcePath);
        }

        this.myStickerPath = path;
        // Lists the selected category's files for the single-line strip; if listing fails the
        // array stays empty and the strip shows nothing.
        String[] strings = new String[0];
        try {
            if (stickerType == Const.STICKER_TYPE_ADDON)
                strings = getAssets().list("symbol/" + stickercategory[selectedsticker]);
            if (stickerType == Const.STICKER_TYPE_HAIR)
                strings = getAssets().list("hairstyles/" + stickercategory[selectedsticker]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        singleLineAdapter = new SingleLineAdapter(stickercategory[selectedsticker], strings);
        recyclerView.setAdapter(singleLineAdapter);


        recyclerView.setVisibility(View.VISIBLE);

        // Tattoo, abs, chest and arms stickers are placed without face detection because their
        // position is not tied to a face.
        if (path.split("/")[1].equals(getString(R.string.assets_tattoo)) ||
                path.split("/")[1].equals(getString(R.string.assets_abs)) ||
                path.split("/")[1].equals(getString(R.string.assets_chest)) ||
                path.split("/")[1].equals(getString(R.string.assets_arms))) {

            addMySticker(path);

        } else {

            stickerlayout.setVisibility(View.GONE);
            // A null Const.facesArray forces detection even when the preference matches, for
            // example after an earlier run found no faces and cleared it.
            if (runFaceDetection || Const.facesArray == null) {
                runFaceDetectionAsync(path);
            } else {
                addStickersDirectly(path);
            }
        }

        // currentPath is updated after the sticker is placed so the strip highlights and scrolls
        // to the picked item.
        currentPath = path;
        recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());
        singleLineAdapter.notifyDataSetChanged();

    }


    /**
     * Category bar adapter: each cell shows "<icon folder>/<name>/unselected.png" from assets, the
     * selected category gets the "done" card color, and a click loads that category into the grid
     * and recenters the bar.
     */
    public class Stickercategoryadaper extends RecyclerView.Adapter<Stickercategoryadaper.MyViewHolder> {

        String[] cat;
        /**
         * Cell width in pixels, set in the holder constructor as the larger of screen width /
         * category count and 60dp. With a 1080px screen, 12 categories and density 3: 1080/12 =
         * 90, 60dp = 180, so cells are 180px.
         */
        int cellWidth;

        public Stickercategoryadaper(String[] cat) {
            this.cat = cat;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.stickercategory, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            holder.mainLyt.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
            InputStream inputStream = null;
            // Hair icons come from "hairstyleCategory", all others from "stickerCategory"; the
            // stream is decoded and closed further down.
            if (stickerType == Const.STICKER_TYPE_HAIR)
                try {
                    inputStream = getAssets().open("hairstyleCategory/" + stickercategoryimages[position] + "/unselected.png");
                } catch (IOException e) {
                    e.printStackTrace();
                    // Runs only when opening the icon failed; the listener installed here is
                    // replaced by the one set later in this method.
                    holder.imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));

                    holder.mainLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (stickerType == Const.STICKER_TYPE_HAIR) {
                                try {
                                    stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, cat[position], getAssets().list("hairstyles/" + cat[position]).length, stickerType));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                try {
                                    stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, cat[position], getAssets().list("symbol/" + cat[position]).length, stickerType));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            int fvp, lvp, vp;
                            vp = position;
                            fvp = categoryLayoutManager.findFirstVisibleItemPosition();
                            lvp = categoryLayoutManager.findLastVisibleItemPosition();

                            if (vp == fvp || vp == fvp + 1) {
                                if (vp != 0)
                                    stickercategoryrecycleview.smoothScrollToPosition(vp - 1);

                            } else if (vp == lvp || vp == lvp - 1) {
                                stickercategoryrecycleview.smoothScrollToPosition(vp + 1);
                            }

                            selectedsticker = position;
                            notifyDataSetChanged();
                        }
                    });
                }
            else
                try {
                    inputStream = getAssets().open("stickerCategory/" + stickercategoryimages[position] + "/unselected.png");
                } catch (IOException e) {
                    e.printStackTrace();
                    // Runs only when opening the icon failed; the listener installed here is
                    // replaced by the one set later in this method.
                    holder.imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));

                    holder.mainLyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (stickerType == Const.STICKER_TYPE_HAIR) {
                                try {
                                    stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, cat[position], getAssets().list("hairstyles/" + cat[position]).length, stickerType));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                try {
                                    stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, cat[position], getAssets().list("symbol/" + cat[position]).length, stickerType));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            int fvp, lvp, vp;
                            vp = position;
                            fvp = categoryLayoutManager.findFirstVisibleItemPosition();
                            lvp = categoryLayoutManager.findLastVisibleItemPosition();

                            if (vp == fvp || vp == fvp + 1) {
                                if (vp != 0)
                                    stickercategoryrecycleview.smoothScrollToPosition(vp - 1);

                            } else if (vp == lvp || vp == lvp - 1) {
                                stickercategoryrecycleview.smoothScrollToPosition(vp + 1);
                            }

                            selectedsticker = position;
                            notifyDataSetChanged();
                        }
                    });
                }

            // A null stream, left by a failed open, gives no image; closing is guarded for the
            // same case.
            holder.imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Holders are recycled, so every cell is reset to white before the selected one gets
            // the highlight color.
            holder.card.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));
            if (selectedsticker == position) {
                holder.card.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.done));
                stickHair.setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }

            // A category click counts its files on the UI thread and installs a new grid adapter,
            // then nudges the bar: if the cell is the first or second visible it scrolls one left
            // (unless at 0), if last or second-to-last one right. With 2..6 visible, tapping 3
            // scrolls to 2 and tapping 6 scrolls to 7.
            holder.mainLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stickerType == Const.STICKER_TYPE_HAIR) {
                        try {
                            stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, cat[position], getAssets().list("hairstyles/" + cat[position]).length, stickerType));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        try {
                            stickerrecycleview.setAdapter(new Stickeradapter(StickerOperationActivity.this, cat[position], getAssets().list("symbol/" + cat[position]).length, stickerType));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    int fvp, lvp, vp;
                    vp = position;
                    fvp = categoryLayoutManager.findFirstVisibleItemPosition();
                    lvp = categoryLayoutManager.findLastVisibleItemPosition();

                    if (vp == fvp || vp == fvp + 1) {
                        if (vp != 0)
                            stickercategoryrecycleview.smoothScrollToPosition(vp - 1);

                    } else if (vp == lvp || vp == lvp - 1) {
                        stickercategoryrecycleview.smoothScrollToPosition(vp + 1);
                    }

                    // The selection is recorded before rebinding so the highlight moves; the
                    // single-line strip is only rebuilt on the next tap().
                    selectedsticker = position;
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return cat.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            RelativeLayout mainLyt;
            CardView card;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.categoryimg);
                mainLyt = itemView.findViewById(R.id.mainLyt);
                // The width depends only on screen width and category count, so every holder
                // computes the same value; holders are created before binding, so it is set before
                // onBindViewHolder reads it.
                int check = Const.getScreenWidth() / cat.length;
                int value = Const.dpToPx(60);
                cellWidth = check <= value ? value : check;
                card = itemView.findViewById(R.id.card);
            }
        }
    }

    /**
     * Looks up every view, routes their clicks to onClick and installs the layout managers;
     * onCreate calls it right after setContentView because later code dereferences these fields.
     */
    private void findView() {
        stickerlayout = findViewById(R.id.stickerlayout);
        stickercategoryrecycleview = findViewById(R.id.stickercategoryrecycleview);

        stickerrecycleview = findViewById(R.id.stickerrecycleview);
        // Sticker grid shows three columns.
        stickerrecycleview.setLayoutManager(new GridLayoutManager(StickerOperationActivity.this, 3));

        stickerOperationLayout = findViewById(R.id.stickerOperationLayout);
        opacitySeekbarLayout = findViewById(R.id.opacity_seekbar_layout);
        stick_h_flip = findViewById(R.id.flipHorizontal);
        stick_v_flip = findViewById(R.id.flipVertical);
        stick_opacity = findViewById(R.id.stickOpacity);
        stickColor = findViewById(R.id.stickColor);
        previewImagen = findViewById(R.id.preViewImagen);
        colorRecyclerView = findViewById(R.id.colorRecyclerView);
        recyclerView = findViewById(R.id.recyclerView);
        mainmageview = findViewById(R.id.mainimgeviw);
        backgroundlayout = findViewById(R.id.backgroundlayout2);
        bottomRecyclerLayout = findViewById(R.id.bottomstickerlayout);
        exit = findViewById(R.id.exit);
        done = findViewById(R.id.done);
        add_sticker = findViewById(R.id.stickAdd);
        mainLay = findViewById(R.id.mainLay);
        header = findViewById(R.id.header);

        stickHair = findViewById(R.id.stickHair);
        stickerDone = findViewById(R.id.stickdone);
        previewImage = findViewById(R.id.preViewImage);


        stickHair.setOnClickListener(this);
        stick_h_flip.setOnClickListener(this);
        stick_v_flip.setOnClickListener(this);
        stick_opacity.setOnClickListener(this);
        stickColor.setOnClickListener(this);
        previewImagen.setOnClickListener(this);
        exit.setOnClickListener(this);
        done.setOnClickListener(this);
        add_sticker.setOnClickListener(this);
        stickerDone.setOnClickListener(this);
        previewImage.setOnClickListener(this);

        // Each strip gets its own manager so visible-range lookups in the scroll nudges read the
        // right list.
        colorLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        stickerLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        colorRecyclerView.setLayoutManager(colorLayoutManager);
        recyclerView.setLayoutManager(stickerLayoutManager);

        zoom_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

        // The spinner dialog is created once here and reused by runFaceDetectionAsync to show
        // detection progress.
        spotsDialog = new SpotsDialog(StickerOperationActivity.this);
        spotsDialog.create();


    }

    /**
     * Clears edit state on every ImageSticker child and skips other child views, so only one
     * sticker at a time shows handles.
     */
    public void disableall() {
        for (int i = 0; i < backgroundlayout.getChildCount(); i++) {
            if (backgroundlayout.getChildAt(i) instanceof ImageSticker) {
                ((ImageSticker) backgroundlayout.getChildAt(i)).disableAll();
            }
        }

    }


    /**
     * Integer percent scaling: scalePercent 75 on a 2000x1500 frame gives 1500x1125.
     */
    public void setNewMaster() {
        newHeight = (scalePercent * frameHeight) / 100;
        newWidth = (scalePercent * frameWidth) / 100;
    }

    /**
     * Fits the bitmap inside the screen less 128dp vertically and 20dp horizontally. On a
     * 1080x2160 screen at density 3 the limits are 1020 wide and 1776 high; a 3000x2000 bitmap
     * first gets 88% (2640x1760), which is too wide, so it is rescaled to 34% = 1020x680. Small
     * images are scaled up the same way.
     */
    public void adjustResultSize() {

        frameWidth = bitmap.getWidth();
        frameHeight = bitmap.getHeight();


        int heightMax = (int) (Const.getScreenHeight() - 128 * screenDensity);
        int widthMax = (int) (Const.getScreenWidth() - 20 * screenDensity);

        scalePercent = (heightMax * 100) / frameHeight;

        setNewMaster();

        if (newHeight > heightMax) {
            scalePercent = (heightMax * 100) / frameHeight;
            setNewMaster();
        } else if (newWidth > widthMax) {

            scalePercent = (widthMax * 100) / frameWidth;
            setNewMaster();
        }
        Log.d("framesize2", newWidth + "-" + newHeight);
        adjustFrameSize(newHeight, newWidth);

    }

    /**
     * The frame is centered in its parent; stickers are laid out in this box and getScreenShot
     * captures it, so the saved image has this size rather than the source bitmap's size.
     */
    public void adjustFrameSize(int newHeight1, int newWidth1) {
        RelativeLayout.LayoutParams param;
        param = new RelativeLayout.LayoutParams(newWidth1, newHeight1);
        param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backgroundlayout.setLayoutParams(param);

    }

    public void stickerOperations(final ImageSticker imageSticker) {
        // On delete the panels are reset and selection moves to the topmost remaining child. If
        // none remain, getChildAt(-1) returns null and the visiball call throws; the catch scrolls
        // the strip back to 0 and leaves the field null.
        imageSticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                opacitySeekbarLayout.setVisibility(View.GONE);
                colorRecyclerView.setVisibility(View.GONE);
                bottomRecyclerLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                StickerOperationActivity.this.imageSticker = null;
                // Placeholders that match no asset path (which contain '/') and no palette entry
                // (which start with '#'), so neither strip highlights a cell.
                currentPath = "aa";
                sColor = "11";
                singleLineAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
                colorDefault();
                stickHair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                try {
                    StickerOperationActivity.this.imageSticker = (ImageSticker) backgroundlayout.getChildAt(backgroundlayout.getChildCount() - 1);

                    ((ImageSticker) backgroundlayout.getChildAt(backgroundlayout.getChildCount() - 1)).visiball();
                    currentPath = StickerOperationActivity.this.imageSticker.getPath();
                    sColor = StickerOperationActivity.this.imageSticker.getsColor();
                    myStickerPath = currentPath;
                    singleLineAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                    recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());
                    colorAdapter.notifyDataSetChanged();
                    if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                        SeekOpacity(StickerOperationActivity.this.imageSticker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recyclerView.scrollToPosition(0);
                }

            }
        });
    }


    public void setCurrentEdit(ImageSticker imageSticker) {
        mCurrentView = imageSticker;
    }

    /**
     * Draws the view's background, or white when it has none, and then the view into a new bitmap
     * of the view's current size.
     */
    private Bitmap getBitmapFromView(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The frame's background is set transparent before drawing, so only its children reach the
     * bitmap, at the measured size. A zero measured size makes createBitmap throw; the catch logs
     * it and null is returned.
     */
    public Bitmap getScreenShot(RelativeLayout view) {
        Bitmap bitmap = null;
        try {
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Rotates the whole bitmap about the origin; createBitmap with a matrix shifts the result into
     * the new bounds and filters it.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * File name is "snap_sop" plus the current millis plus Const.fileExt in the private "Images"
     * directory; the PNG is written in the background while the path returns immediately.
     */
    public String saveImageToInternalStorage(Context context, Bitmap bitmapImage) {

        String timeStamp = "sop" + System.currentTimeMillis();
        File directory = new ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE);
        final File file = new File(directory, "snap_" + timeStamp + Const.fileExt);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            boolean saved;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StickerOperationActivity.this);
            }

            @Override
            public Void doInBackground(Void... voids) {
                // try-with-resources closes the stream; saved becomes true only if compress and
                // flush ran without an IOException. PNG is lossless, so the quality argument has
                // no effect.
                try (FileOutputStream fos = new FileOutputStream(file)) {

                    // Use the compress method on the BitMap object to write image to the OutputStream
                    bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    fos.flush();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // "adStickCnt" counts saves: on reaching Const.AdStickcnt it is reset to 0 and the
                // activity finishes without a transition; otherwise it is incremented and the
                // slide-out runs. With AdStickcnt 2 and a stored 0, saves go 0→1, 1→2, then the
                // third resets.
                if (preference.getInteger("adStickCnt") == Const.AdStickcnt) {
                    try {
                        CDialog.hideLoading();
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("myResult22", file.getAbsolutePath());
                        // RESULT_OK with the path is set only if the write succeeded and the type
                        // is hair or add-on; otherwise the caller receives no result data.
                        if (saved && stickerType == Const.STICKER_TYPE_HAIR) {
                            setResult(RESULT_OK, resultIntent);
                        }

                        if (saved && stickerType == Const.STICKER_TYPE_ADDON) {
                            setResult(RESULT_OK, resultIntent);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    preference.setInteger("adStickCnt", 0);
                } else {
                    preference.setInteger("adStickCnt", preference.getInteger("adStickCnt") + 1);
                    CDialog.hideLoading();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("myResult22", file.getAbsolutePath());
                    if (saved && stickerType == Const.STICKER_TYPE_HAIR) {
                        setResult(RESULT_OK, resultIntent);
                    }

                    if (saved && stickerType == Const.STICKER_TYPE_ADDON) {
                        setResult(RESULT_OK, resultIntent);
                    }
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        };
        task.execute();

        return file.getAbsolutePath();
    }


    /**
     * Tints the sample drawable with LightingColorFilter, which multiplies each channel by the
     * color's channel / 255 and adds the second argument as a color, here 1 on blue only; a
     * channel of 200 multiplied by 128 gives about 100. Drawing the bitmap onto its own canvas
     * applies the filter in place.
     */
    public void changeBitmapColor(ImageView imageView, int color1) {
        Bitmap oldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hair_samp);

        Bitmap mutableBitmap = oldBitmap.copy(oldBitmap.getConfig(), true);

        Paint paint = new Paint();
        ColorFilter filter = new LightingColorFilter(color1, 1);
        paint.setColorFilter(filter);

        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(mutableBitmap, 0, 0, paint);

        imageView.setImageBitmap(mutableBitmap);
    }

    /**
     * Layout manager used by both bottom strips, kept horizontal and scrolling fast.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {

        private static final float MILLISECONDS_PER_INCH = 10f;
        private Context mContext;

        MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * LinearLayoutManager's constructor passes its orientation through this method, so the
         * override makes every instance horizontal whatever is requested.
         */
        @Override
        public void setOrientation(int orientation) {
            //force horizontal orientation
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 10 / densityDpi ms per pixel, about 0.021 ms at 480 dpi, so a jump of 1080
                    // pixels takes roughly 22 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Single-line strip of the stickers in one category. Tapping a cell swaps the selected
     * sticker's artwork, or creates and selects a new sticker when none is selected.
     */
    public class SingleLineAdapter extends RecyclerView.Adapter<SingleLineAdapter.ViewHolderClass> {

        String[] path;
        String foldername;

        SingleLineAdapter(String stickercategory, String[] strings) {
            path = strings;
            foldername = stickercategory;

        }

        @NonNull
        @Override
        public ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.single_line_adapter_item, parent, false);

            return new ViewHolderClass(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolderClass holder, final int position) {
            String stickerPath;
            if (stickerType == Const.STICKER_TYPE_HAIR) {
                // The asset root must match what tap() listed, so the cell, the highlight and
                // getHairstyleAdapterPosition all build the same "root/folder/file" string.
                stickerPath = "hairstyles/" + foldername + "/" + path[position];

            } else {
                stickerPath = "symbol/" + foldername + "/" + path[position];
            }

            Log.d("rrrrrrrrrr", "" + path[position]);

            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/" + stickerPath)).into(holder.hairStyleImage);

            // Reset on every bind, so fStickerPath always names item 0 of the strip bound last;
            // the add button falls back to it.
            if (stickerType == Const.STICKER_TYPE_HAIR)
                fStickerPath = "hairstyles/" + foldername + "/" + path[0];

            else
                fStickerPath = "symbol/" + foldername + "/" + path[0];

            // With currentPath null the card keeps whatever color its recycled holder had.
            if (currentPath != null) {
                if (currentPath.equals(stickerPath))
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorAccent));
                else
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, android.R.color.transparent));
            }


            String finalStickerPath = stickerPath;
            holder.hairStyleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index, lastIndex;
                    index = stickerLayoutManager.findFirstVisibleItemPosition();
                    lastIndex = stickerLayoutManager.findLastVisibleItemPosition();
                    Log.d("smoothScrolllllll", "index : " + index + ",last: " + lastIndex);

                    // Same nudge as the category bar: the first or second visible cell scrolls one
                    // left (not past 0), the last or second-to-last one right.
                    if (position == index || position == index + 1) {
                        if (position != 0) {
                            recyclerView.smoothScrollToPosition(position - 1);
                        }

                    } else if (position == lastIndex || position == lastIndex - 1) {
                        recyclerView.smoothScrollToPosition(position + 1);
                    }

                    notifyDataSetChanged();
                    // With a selected sticker only its bitmap and path change, so its position,
                    // size and color stay; sColor is re-read from it to keep the palette highlight
                    // in sync.
                    if (imageSticker != null) {
                        Bitmap bitmap = AfterCropActivity.getbitmapfromsticker(getApplicationContext(), finalStickerPath);
                        Log.d("aaaaaabbbbbbcccc", "bitmap: " + bitmap);
                        imageSticker.setPath(finalStickerPath);
                        imageSticker.changeStickerBitmap(bitmap);
                        imageSticker.invalidate();
                        myStickerPath = finalStickerPath;
                        currentPath = finalStickerPath;
                        sColor = imageSticker.getsColor();
                        notifyDataSetChanged();
                    } else {
                        // No sticker selected: creates one the same way the add button does and
                        // makes it the selection.
                        final ImageSticker imageSticker = new ImageSticker(getApplicationContext(), AfterCropActivity.getbitmapfromsticker(getApplicationContext(), finalStickerPath));
                        colorRecyclerView.setAdapter(colorAdapter);

                        Log.d("qqqqqqqqq", "nn" + finalStickerPath.split("/")[1]);
                        imageSticker.setPath(finalStickerPath);
                        currentPath = finalStickerPath;
                        sColor = imageSticker.getsColor();
                        colorAdapter.notifyDataSetChanged();

                        notifyDataSetChanged();

                        myStickerPath = finalStickerPath;

                        if (finalStickerPath.split("/")[0].equals(getString(R.string.assets_hairstyle)) ||
                                finalStickerPath.split("/")[1].equals(getString(R.string.assets_beard)) ||
                                finalStickerPath.split("/")[1].equals(getString(R.string.assets_mustache))) {
                            stickColor.setVisibility(View.VISIBLE);
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        backgroundlayout.addView(imageSticker);
                        imageSticker.startAnimation(zoom_in);
                        backgroundlayout.bringToFront();
                        imageSticker.setId(count++);
                        setCurrentEdit(imageSticker);
                        backgroundlayout.invalidate();
                        backgroundlayout.requestLayout();
                        backgroundlayout.postInvalidate();
                        StickerOperationActivity.this.imageSticker = imageSticker;
                        stickerlayout.setVisibility(View.GONE);
                        stickerOperations(imageSticker);

                        // This listener checks the color tool against the path captured when the
                        // sticker was created, not its current path.
                        imageSticker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                disableall();
                                imageSticker.visiball();
                                bottomRecyclerLayout.setVisibility(View.VISIBLE);
                                currentPath = imageSticker.getPath();
                                sColor = imageSticker.getsColor();
                                colorAdapter.notifyDataSetChanged();
                                myStickerPath = currentPath;
                                notifyDataSetChanged();
                                if (finalStickerPath.split("/")[0].equals(getString(R.string.assets_hairstyle)) ||
                                        finalStickerPath.split("/")[1].equals(getString(R.string.assets_beard)) ||
                                        finalStickerPath.split("/")[1].equals(getString(R.string.assets_mustache))) {
                                    stickColor.setVisibility(View.VISIBLE);
                                }
                                StickerOperationActivity.this.imageSticker = imageSticker;
                                colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                                if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                                    SeekOpacity(imageSticker);
                                }
                                recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());
                            }
                        });
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return path.length;
        }

        class ViewHolderClass extends RecyclerView.ViewHolder {
            ImageView hairStyleImage;
            CardView card;

            public ViewHolderClass(@NonNull View itemView) {
                super(itemView);
                hairStyleImage = itemView.findViewById(R.id.hair_styleImage);
                card = itemView.findViewById(R.id.card);
            }
        }

        // index of the item matching currentPath, 0 if none matches
        public int getHairstyleAdapterPosition() {
            // The prefix follows stickerType so the built string matches what onBindViewHolder
            // compares; with repeated names the last match wins.
            if (currentPath == null)
                return 0;
            int s = 0;
            String se;
            for (int i = 0; i < path.length; i++) {
                if (stickerType == Const.STICKER_TYPE_ADDON)
                    se = "symbol/" + foldername + "/" + path[i];
                else
                    se = "hairstyles/" + foldername + "/" + path[i];
                if (currentPath.equals(se))
                    s = i;
            }
            return s;
        }
    }

    /**
     * Palette adapter over hairColors; each cell shows the tinted sample, the cell equal to sColor
     * is highlighted, and a click applies that color to the selected sticker.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolderClass> {

        @NonNull
        @Override
        public ColorAdapter.ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.color_adapter_item, parent, false);

            return new ColorAdapter.ViewHolderClass(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ColorAdapter.ViewHolderClass holder, final int position) {

            // The sample drawable is decoded and tinted again on every bind.
            changeBitmapColor(holder.colorTV, Color.parseColor(hairColors[position]));
            if (sColor != null) {
                if (sColor.equals(hairColors[position]))
                    holder.card.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                else
                    holder.card.setCardBackgroundColor(Color.TRANSPARENT);
            }

            holder.colorTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int fvp, lvp;
                    fvp = colorLayoutManager.findFirstVisibleItemPosition();
                    lvp = colorLayoutManager.findLastVisibleItemPosition();

                    // Same nudge as the other strips; with 4..9 visible, tapping 9 scrolls to 10
                    // and tapping 5 to 4.
                    if (position == fvp || position == fvp + 1) {
                        if (position != 0)
                            colorRecyclerView.smoothScrollToPosition(position - 1);

                    } else if (position == lvp || position == lvp - 1) {
                        colorRecyclerView.smoothScrollToPosition(position + 1);
                    }

                    // sColor is updated before rebinding so the highlight moves to the clicked
                    // cell.
                    sColor = hairColors[position];
                    notifyDataSetChanged();

                    imageSticker.applyColorFilter(hairColors[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hairColors.length;
        }

        class ViewHolderClass extends RecyclerView.ViewHolder {
            ImageView colorTV;
            CardView card;

            public ViewHolderClass(@NonNull View itemView) {
                super(itemView);
                colorTV = itemView.findViewById(R.id.color_tv);
                card = itemView.findViewById(R.id.card);
            }
        }

        /**
         * Returns 0 when sColor is null or matches no entry; for "#71635A" the loop ends on index
         * 25.
         */
        public int getColorAdapterPosition() {
            if (sColor == null)
                return 0;
            int s = 0;
            for (int i = 0; i < hairColors.length; i++) {
                if (sColor.equals(hairColors[i])) {
                    s = i;
                }
            }
            return s;
        }
    }

    /**
     * Creates a sticker from the asset at ImageSticker's default placement, selects it, closes the
     * picker and returns it so face placement can resize and move it; unlike the add button it
     * plays no zoom animation.
     */
    public ImageSticker addMySticker(String path) {
        final ImageSticker imageSticker = new ImageSticker(getApplicationContext(), AfterCropActivity.getbitmapfromsticker(getApplicationContext(), path));
        Log.d("qqqqqqqqq", "nn" + path.split("/")[1]);
        imageSticker.setPath(path);
        sColor = imageSticker.getsColor();
        if (path.split("/")[0].equals(getString(R.string.assets_hairstyle)) ||
                path.split("/")[1].equals(getString(R.string.assets_beard)) ||
                path.split("/")[1].equals(getString(R.string.assets_mustache))) {
            stickColor.setVisibility(View.VISIBLE);
        }
        colorDefault();
        stickHair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        backgroundlayout.addView(imageSticker);
        backgroundlayout.bringToFront();
        imageSticker.setId(count++);
        setCurrentEdit(imageSticker);
        backgroundlayout.invalidate();
        backgroundlayout.requestLayout();
        backgroundlayout.postInvalidate();
        this.imageSticker = imageSticker;
        stickerlayout.setVisibility(View.GONE);

        imageSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableall();
                imageSticker.visiball();
                bottomRecyclerLayout.setVisibility(View.VISIBLE);
                currentPath = imageSticker.getPath();
                myStickerPath = currentPath;
                sColor = imageSticker.getsColor();
                colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                // Tests the path this sticker was created with to decide whether to show the color
                // tool.
                if (path.split("/")[0].equals(getString(R.string.assets_hairstyle)) ||
                        path.split("/")[1].equals(getString(R.string.assets_beard)) ||
                        path.split("/")[1].equals(getString(R.string.assets_mustache))) {
                    stickColor.setVisibility(View.VISIBLE);
                }
                StickerOperationActivity.this.imageSticker = imageSticker;
                recyclerView.scrollToPosition(singleLineAdapter.getHairstyleAdapterPosition());
                singleLineAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
                if (opacitySeekbarLayout.getVisibility() == View.VISIBLE)
                    SeekOpacity(imageSticker);
            }
        });

        // Delete handling is attached last, after the sticker is in the layout.
        stickerOperations(imageSticker);

        return imageSticker;
    }

    /**
     * Rebuilds the opacity panel for the given sticker; removeAllViews first keeps repeated calls
     * from stacking rows. Progress 0–255 maps to opacity progress / 255.
     */
    public void SeekOpacity(final ImageSticker imageSticker) {
        opacitySeekbarLayout.removeAllViews();
        opacitySeekbarLayout.invalidate();
        opacitySeekbarLayout.bringToFront();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) opacitySeekbarLayout.getLayoutParams();
        lp.setMargins(Const.dpToPx(15), 0, Const.dpToPx(15), 0);
        opacitySeekbarLayout.setLayoutParams(lp);

        LinearLayout linearLayout = new LinearLayout(StickerOperationActivity.this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(StickerOperationActivity.this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setImageResource(R.drawable.st_opacity);
        imageView.setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        layoutParams1.rightMargin = Const.dpToPx(20);
        imageView.setLayoutParams(layoutParams1);

        linearLayout.addView(imageView);

        SeekBar seekBar = new SeekBar(StickerOperationActivity.this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        float op = imageSticker.getOpacity();
        Log.d("stickerOpacity", "op: " + op);

        seekBar.setLayoutParams(layoutParams2);
        seekBar.setMax(255);
        seekBar.setProgress((int) (op * 255));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageSticker.setOpacity(progress * 1f / 255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        linearLayout.addView(seekBar);

        opacitySeekbarLayout.addView(linearLayout);
        opacitySeekbarLayout.setVisibility(View.VISIBLE);
        colorDefault();
        stick_opacity.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        opacitySeekbarLayout.invalidate();
    }

    /**
     * Confirms before discarding; the positive button finishes with a slide-out and the negative
     * one only closes the dialog.
     */
    public void exitAct() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StickerOperationActivity.this);
        builder.setMessage(getString(R.string.discard_msg));

        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                StickerOperationActivity.this.finish();
                overridePendingTransition(0, R.anim.slide_out);

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * On the first run for a key, after layout the category bar scrolls to its last item and the
     * key is stored. When the last item becomes visible the scroll listeners are cleared and the
     * bar jumps back to 0 after 500 ms.
     */
    private void startAnimationScroll(String stick_anim) {
        if (!preference.getBoolean(stick_anim)) {
            stickercategoryrecycleview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!preference.getBoolean(stick_anim)) {
                        stickercategoryrecycleview.smoothScrollToPosition(stickercategory.length - 1);
                        preference.setBoolean(stick_anim, true);
                    }

                    // The layout listener removes itself after its first call, so the hint scroll
                    // is triggered at most once per activity.
                    stickercategoryrecycleview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            stickercategoryrecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    int lastPos = categoryLayoutManager.findLastVisibleItemPosition();
                    int itemCount = categoryLayoutManager.getItemCount() - 1;
                    if (lastPos == itemCount) {
                        // clearOnScrollListeners drops every scroll listener on this list, which
                        // stops this callback from firing again.
                        stickercategoryrecycleview.clearOnScrollListeners();
                        int delay = 500;
                        int smoothPos = 0;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stickercategoryrecycleview.scrollToPosition(smoothPos);
                            }
                        }, delay);


                    }
                }
            });
        }
    }

    /**
     * Uses the faces cached by the last detection; if none are cached the no-face toast shows and
     * the sticker is added at its default placement.
     */
    private void addStickersDirectly(String path) {
        if (Const.facesArray != null && Const.facesArray.size() > 0) {
            stickerPostFunction(path);
        } else {
            Toast.makeText(getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
            addMySticker(path);

        }
    }

    private void runFaceDetectionAsync(String path) {
        AsyncTask<Void, Void, SparseArray<Face>> asyncTask = new AsyncTask<Void, Void, SparseArray<Face>>() {
            FaceDetector faceDetector;
            Frame frame;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Tracking is off because one still frame is analysed; detector and frame are
                // built on the UI thread, and only detect() runs in the background.
                faceDetector = new FaceDetector.Builder(getApplicationContext()).setTrackingEnabled(false).build();
                frame = new Frame.Builder().setBitmap(bitmap).build();
                spotsDialog.setMessage(getString(R.string.df));
                spotsDialog.show();
            }

            @Override
            public SparseArray<Face> doInBackground(Void... voids) {
                return faceDetector.detect(frame);
            }

            @Override
            public void onPostExecute(SparseArray<Face> faces) {
                super.onPostExecute(faces);
                // The detector is released once results arrive. Found faces are cloned into the
                // shared cache used by tap(); no faces clears it so the next pick detects again.
                faceDetector.release();
                spotsDialog.dismiss();
                disableall();
                if (faces != null && faces.size() > 0) {
                    Const.facesArray = faces.clone();
                    stickerPostFunction(path);
                } else {
                    Const.facesArray = null;
                    Toast.makeText(getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
                    addMySticker(path);
                }
            }
        };
        asyncTask.execute();
    }

    public void stickerPostFunction(String path) {
        // A fresh mutable copy of the source gives a canvas at source pixel size, used only as the
        // reference size for scaling face coordinates to the frame. getConfig can return null,
        // hence the ARGB_8888 fallback.
        Bitmap bmp = BitmapFactory.decodeFile(sourcePath);
        Bitmap.Config bitmapConfig = bmp.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        bmp = bmp.copy(bitmapConfig, true);
        Canvas myCanvas = new Canvas(bmp);

        // One sticker is added and positioned per detected face.
        for (int i = 0; i < Const.facesArray.size(); i++) {
            Face thisFace = Const.facesArray.valueAt(i);
            setMyStickerPosition(thisFace, path, myCanvas);

        }
    }

    /**
     * Face coordinates are in source pixels; each is scaled by frame size / source size. With a
     * 2000px-wide source in a 1000px frame, a face at x 800 lands at 400. Sizes are also converted
     * with integer math: height 300 with frame 1000 and canvas 2000 gives 150. Categories not
     * matched below keep the default placement from addMySticker.
     */
    private void setMyStickerPosition(Face thisFace, String path, Canvas myCanvas) {
        disableall();
        ImageSticker imageSticker = addMySticker(path);
        Bitmap bitmap = AfterCropActivity.getbitmapfromsticker(getApplicationContext(), path);

        int myH, myW, myY, myX;

        // Half the face width and height; the offsets below are fractions of these.
        float w2 = thisFace.getWidth() / 2;
        float h2 = thisFace.getHeight() / 2;
        float x = thisFace.getPosition().x;
        float y = thisFace.getPosition().y;

        // Hair stickers, and hats in add-on mode, get the face's width with the artwork's aspect
        // ratio, same left edge, and top raised by h2/3, a sixth of the face height.
        if (stickerType == Const.STICKER_TYPE_HAIR || path.split("/")[1].equals(getString(R.string.assets_hats))) {
            float h = thisFace.getWidth() * bitmap.getHeight() / bitmap.getWidth();

            imageSticker.layoutParams.width = (int) thisFace.getWidth();
            imageSticker.layoutParams.height = (int) h;
            imageSticker.layGroup.setLayoutParams(imageSticker.layoutParams);

            myH = imageSticker.layoutParams.height * backgroundlayout.getHeight() / myCanvas.getHeight();
            myW = imageSticker.layoutParams.width * backgroundlayout.getWidth() / myCanvas.getWidth();

            myY = (int) ((y - h2 / 3) * backgroundlayout.getHeight() / myCanvas.getHeight());
            myX = (int) (x * backgroundlayout.getWidth() / myCanvas.getWidth());

            imageSticker.changeStickerBitmap(bitmap);
            imageSticker.setPosition(myY, myX, myH, myW);

        } else if (stickerType == Const.STICKER_TYPE_ADDON) {
            // Beard is 2/3 of the face width, shifted right by w2/3 = width/6, which centers it;
            // its top sits 9/16 of the face height below the face top.
            if (path.split("/")[1].equals(getString(R.string.assets_beard))) {

                imageSticker.layoutParams.width = (int) (thisFace.getWidth() * 2 / 3);
                imageSticker.layoutParams.height = (int) (((thisFace.getWidth() * 2 / 3f) * bitmap.getHeight()) / bitmap.getWidth());
                imageSticker.layGroup.setLayoutParams(imageSticker.layoutParams);

                myH = imageSticker.layoutParams.height * backgroundlayout.getHeight() / myCanvas.getHeight();
                myW = imageSticker.layoutParams.width * backgroundlayout.getWidth() / myCanvas.getWidth();

                myY = (int) ((y + h2 * (9f / 8f)) * backgroundlayout.getHeight() / myCanvas.getHeight());
                myX = (int) ((x + (w2 / 3f)) * backgroundlayout.getWidth() / myCanvas.getWidth());

                imageSticker.changeStickerBitmap(bitmap);
                imageSticker.setPosition(myY, myX, myH, myW);

            } else if (path.split("/")[1].equals(getString(R.string.assets_mustache))) {
                // Mustache is 1/3 of the face width, shifted right by w2/1.5 = width/3 to center
                // it, with its top 5/8 of the face height down.
                imageSticker.layoutParams.width = (int) thisFace.getWidth() / 3;
                imageSticker.layoutParams.height = (int) (((thisFace.getWidth() / 3f) * bitmap.getHeight()) / bitmap.getWidth());
                imageSticker.layGroup.setLayoutParams(imageSticker.layoutParams);

                myH = imageSticker.layoutParams.height * backgroundlayout.getHeight() / myCanvas.getHeight();
                myW = imageSticker.layoutParams.width * backgroundlayout.getWidth() / myCanvas.getWidth();

                myY = (int) ((y + h2 * (5f / 4f)) * backgroundlayout.getHeight() / myCanvas.getHeight());
                myX = (int) ((x + (w2 / 1.5f)) * backgroundlayout.getWidth() / myCanvas.getWidth());

                imageSticker.changeStickerBitmap(bitmap);
                imageSticker.setPosition(myY, myX, myH, myW);

            } else if (path.split("/")[1].equals(getString(R.string.assets_goggles))) {
                // Goggles are 2/3 of the face width, centered by the width/6 shift, with the top a
                // quarter of the face height down.
                imageSticker.layoutParams.width = (int) (thisFace.getWidth() * 2 / 3);
                imageSticker.layoutParams.height = (int) (((thisFace.getWidth() * 2 / 3f) * bitmap.getHeight()) / bitmap.getWidth());
                imageSticker.layGroup.setLayoutParams(imageSticker.layoutParams);

                myY = (int) ((y + (h2) / 2) * backgroundlayout.getHeight() / myCanvas.getHeight());
                myX = (int) ((x + (w2 / 3f)) * backgroundlayout.getWidth() / myCanvas.getWidth());

                myH = imageSticker.layoutParams.height * backgroundlayout.getHeight() / myCanvas.getHeight();
                myW = imageSticker.layoutParams.width * backgroundlayout.getWidth() / myCanvas.getWidth();
                imageSticker.changeStickerBitmap(bitmap);
                imageSticker.setPosition(myY, myX, myH, myW);
            }
            // Tie uses the beard width and centering, with its top one sixth of the face height
            // below the face's bottom edge.
            if (path.split("/")[1].equals(getString(R.string.assets_tie))) {
                imageSticker.layoutParams.width = (int) (thisFace.getWidth() * 2 / 3);
                imageSticker.layoutParams.height = (int) (((thisFace.getWidth() * 2 / 3f) * bitmap.getHeight()) / bitmap.getWidth());
                imageSticker.layGroup.setLayoutParams(imageSticker.layoutParams);
                myY = (int) ((y + thisFace.getHeight() + h2 / 3) * backgroundlayout.getHeight() / myCanvas.getHeight());
                myX = (int) ((x + (w2 / 3f)) * backgroundlayout.getWidth() / myCanvas.getWidth());

                myH = imageSticker.layoutParams.height * backgroundlayout.getHeight() / myCanvas.getHeight();
                myW = imageSticker.layoutParams.width * backgroundlayout.getWidth() / myCanvas.getWidth();
                imageSticker.changeStickerBitmap(bitmap);
                imageSticker.setPosition(myY, myX, myH, myW);
            }

        }

    }
}
