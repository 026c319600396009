/*
 * Shows a list of CreateWallpapers items as create_wallpapers_row rows. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its image and text views once. onBindViewHolder then
 * fills those views from the item at that position. The header text is set directly, while Glide
 * loads the image and shows a raw loading thumbnail until it is ready.
 */
package com.symerel.gradientwallpapers.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.symerel.gradientwallpapers.Pojo.CreateWallpapers;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

public class CreateWallpapersAdapter extends RecyclerView.Adapter<CreateWallpapersAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<CreateWallpapers> imageFetchingList;

    public CreateWallpapersAdapter(Context mContext, ArrayList<CreateWallpapers> imageFetchingList) {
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
        final CreateWallpapers fetchingSingle = imageFetchingList.get(position);
        holder.Id_HeaderName.setText(fetchingSingle.getHeaderName());
        // getIconUrl() goes through Integer.valueOf, so it must be a decimal integer string or a
        // NumberFormatException is thrown; Glide loads an Integer as an Android resource id.
        Glide.with(mContext).load(Integer.valueOf(fetchingSingle.getIconUrl())).thumbnail(Glide.with(mContext).load(R.raw.loading_thumbnail)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.Id_Thumnail);

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_wallpapers_row, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Returning the position makes every row its own view type, so holders are never reused across
     * positions and a new row is inflated for each one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView Id_Thumnail;
        private TextView Id_HeaderName;


        public MyViewHolder(View view) {
            super(view);
            Id_Thumnail = (ImageView) view.findViewById(R.id.Id_Thumnail);
            Id_HeaderName = (TextView) view.findViewById(R.id.Id_HeaderName);
        }
    }


}
