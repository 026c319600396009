/*
 * Shows a list of image strings as downloaded_row thumbnails, one per entry. onBindViewHolder
 * hands the string at each position straight to Glide, which shows a raw loading thumbnail until
 * the image is ready and keeps results in its disk cache.
 */
package com.symerel.gradientwallpapers.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> imageFetchingList;

    public DownloadedAdapter(Context mContext, ArrayList<String> imageFetchingList) {
        this.mContext = mContext;
        this.imageFetchingList = imageFetchingList;

    }

    @Override
    public int getItemCount() {
        return imageFetchingList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The string is passed unchanged as Glide's model, so it must be something Glide can load,
        // such as a file path or URL.
        Glide.with(mContext).load(imageFetchingList.get(position)).thumbnail(Glide.with(mContext).load(R.raw.loading_thumbnail)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.Id_Thumnail);

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_row, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Each position is its own view type, so rows are not recycled between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the thumbnail view, found once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView Id_Thumnail;

        public MyViewHolder(View view) {
            super(view);
            Id_Thumnail = (ImageView) view.findViewById(R.id.Id_Thumnail);

        }
    }


}
