/*
 * Shows one image cell per string in the list, handing each string to the shared Universal Image
 * Loader as the URI to display. The constructor builds the display options (placeholder while
 * loading and on failure, memory and disk caching, EXIF orientation) and stores the screen height
 * and width in static fields. ViewHolder reads those fields, so a GridViewAdapter must be
 * constructed before any cell is created. getView reuses recycled cells through the holder kept in
 * each view's tag, and each finished load goes to a listener that fades an image in only the first
 * time its URI appears.
 */
package com.teldato.photolab.beautyplus.photoeditor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.teldato.photolab.beautyplus.photoeditor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    // Hold a reference to the LayoutInflater
    private LayoutInflater layoutInflater;

    /**
     * The empty list is replaced by the constructor argument, so the adapter reads the caller's
     * own list; getCount, getItem and getView all index into it.
     */
    public ArrayList<String> list = new ArrayList<>();

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private Context context;
    LinearLayout.LayoutParams params;
    /**
     * Static and in pixels, shared by every instance; each construction overwrites them with the
     * current display metrics.
     */
    public static int height, width;



    public GridViewAdapter(Context context, ArrayList<String> list) {
        this.list=list;
        imageLoader = ImageLoader.getInstance();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.object)
                .showImageOnFail(R.drawable.object)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        //get device height and width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        params = new LinearLayout.LayoutParams(width, height);




    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is simply the position, so ids are not stable if the list is reordered.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // Use View Holder pattern to increase performance.
        ViewHolder holder;

        // A new cell is inflated only when there is no recycled view; its holder rides in the tag
        // so later reuse skips findViewById.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_itemview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Until the bitmap arrives, or if loading fails, the placeholder drawable from the options
        // is shown in the cell.
        imageLoader.displayImage(list.get(index), holder.image, options, animateFirstListener);

        return view;

    }

    static class ViewHolder {
        ImageView image;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.grid_img);
            // Integer division of the shared screen size; for example, 1080 by 1920 pixels gives a
            // cell of 540 by 640.
            image.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, height / 3));
        }

    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by all listeners and adapters, and synchronized because load
         * callbacks may arrive from other threads; nothing here removes entries, so it grows by
         * one per distinct URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // A URI fades in over 500 ms on its first successful load only; later loads of the
                // same URI, even in another cell, appear without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
