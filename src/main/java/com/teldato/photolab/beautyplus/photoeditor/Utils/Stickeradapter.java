/*
 * Shows a grid of sticker images from the app's assets, one cell per index from 0 to count minus
 * one, and reports taps to the hosting activity. The constructor sizes a square cell from the
 * screen width and builds shared Glide options. Each bind loads the file named after its position
 * from a folder chosen by sticker type, and a tap sends the same relative asset path to the
 * activity's Click callback.
 */
package com.teldato.photolab.beautyplus.photoeditor.Utils;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldato.photolab.beautyplus.photoeditor.R;

public class Stickeradapter extends RecyclerView.Adapter<Stickeradapter.MyViewHolder> {

    String foldername;
    int count = 0;
    Activity context;
    public RequestOptions albumoption;
    int cellWidth;
    int stickerType;

    /**
     * Cast from the activity passed to the constructor, so that activity must implement Click or
     * construction throws ClassCastException.
     */
    Click click;

    public interface Click {
        void tap(String url);
    }

    public Stickeradapter(Activity context, String foldername, int count, int stickerType) {
        this.context = context;
        this.count = count;
        this.foldername = foldername;
        this.stickerType = stickerType;
        Log.d("xxxxxxxxxxxxxxxx", foldername + "");

        this.click = (Click) context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // the padding is scaled by the screen density, fractional densities included
        int padding = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Three cells share the width left after padding; for a 1080-pixel screen at density 3.0,
        // padding is 192 and each cell is (1080 - 192) / 3 = 296 pixels.
        cellWidth = (width - padding) / 3;

        // Disk caching is off, and override decodes each image at cell size rather than full
        // resolution.
        albumoption = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .override(cellWidth, cellWidth)
                .dontAnimate();
    }

    @Override
    public Stickeradapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Stickeradapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stickeradapter, parent, false));
    }

    @Override
    public void onBindViewHolder(Stickeradapter.MyViewHolder holder, int position) {

        Log.d("position", position + "");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
        holder.relativeLayout.setLayoutParams(layoutParams);

        // Any type other than hair uses the symbol folder.
        if (stickerType == Const.STICKER_TYPE_HAIR) {
            // The position is the file name, so assets must be numbered 0.webp upward with no
            // gaps.
            Glide.with(context).load(Uri.parse("file:///android_asset/hairstyles/" + foldername + "/" + position + ".webp")).apply(albumoption)  .into(holder.imageView);
        }  else {
            Glide.with(context).load(Uri.parse("file:///android_asset/symbol/" + foldername + "/" + position + ".webp")).apply(albumoption) .into(holder.imageView);
        }

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (stickerType == Const.STICKER_TYPE_HAIR) {
                    click.tap("hairstyles/" + foldername + "/" + position + ".webp");

                }  else {
                    click.tap("symbol/" + foldername + "/" + position + ".webp");
                }

             }
        });
    }

    @Override
    public int getItemCount() {
        // The caller supplies this count, so it must match the number of files in the folder.
        return count;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.sticker_img);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentLyt);


        }
    }


}
