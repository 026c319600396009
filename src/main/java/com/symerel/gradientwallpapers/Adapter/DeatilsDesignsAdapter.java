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
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

/**
 * Grid of online wallpapers: one row per design, showing its IconUrl thumbnail loaded by Glide.
 */
public class DeatilsDesignsAdapter extends RecyclerView.Adapter<DeatilsDesignsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<FragmentDesigns> imageFetchingList;

    public DeatilsDesignsAdapter(Context mContext, ArrayList<FragmentDesigns> imageFetchingList) {
        this.mContext = mContext;
        this.imageFetchingList = imageFetchingList;
    }

    @Override
    public int getItemCount() {
        return imageFetchingList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Glide.with(mContext).load(imageFetchingList.get(position).getIconUrl()).thumbnail(Glide.with(mContext).load(R.raw.loading_thumbnail)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.Id_Thumnail);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_row, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView Id_Thumnail;

        public MyViewHolder(View view) {
            super(view);
            Id_Thumnail = (ImageView) view.findViewById(R.id.Id_Thumnail);
        }
    }
}
