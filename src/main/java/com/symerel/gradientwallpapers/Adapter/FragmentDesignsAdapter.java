/*
 * Lists FragmentDesigns colours as swatch rows, each with a set-wallpaper button and a pair of add
 * and remove favourite buttons. Binding paints the swatch, checks the favourites table through
 * DatabaseHelper to pick which favourite icon shows, and wires the clicks. The set button opens a
 * confirm dialog; on Yes the row becomes the selected one, createImage fills a screen-sized bitmap
 * with the colour, and ChangeWallpaper applies it through WallpaperManager. setSelectedItem and
 * binding share mSelectedPosition, which decides the set button's icon.
 */
package com.symerel.gradientwallpapers.Adapter;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.symerel.gradientwallpapers.Database.DatabaseHelper;
import com.symerel.gradientwallpapers.Database.InfDbSpecs;
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;
import com.symerel.gradientwallpapers.R;

import java.io.IOException;
import java.util.List;

public class FragmentDesignsAdapter extends RecyclerView.Adapter<FragmentDesignsAdapter.MyViewHolder> {

    /**
     * Used for the database helper, the dialog, toasts and WallpaperManager; the dialog code casts
     * it to AppCompatActivity.
     */
    private Context mContext;
    private List<FragmentDesigns> imageFetchingList;
    /**
     * -1 matches no position, so until a wallpaper is set every row shows the normal set icon.
     */
    private int mSelectedPosition = -1;

    public FragmentDesignsAdapter(Context mContext, List<FragmentDesigns> imageFetchingList) {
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

    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row goes back to
     * set_normal and the new one gets set_selected.
     */
    public void setSelectedItem(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final FragmentDesigns fetchingSingle = imageFetchingList.get(position);

        // getColourName() must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB"; any other value throws IllegalArgumentException and the bind fails.
        holder.Id_ColourLayout.setBackgroundColor(Color.parseColor(fetchingSingle.getColourName()));

        // The listener captures this bind's position and colour, which ShowAlert uses for the
        // selection and the wallpaper.
        holder.Id_SetWallpaperNormal.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                ShowAlert(fetchingSingle.getColourName(), position);
            }
        });


        // The red icon is hidden and the add icon shown first; they swap only if the colour is
        // found among the stored favourites.
        holder.Id_AddFavoriteRed.setVisibility(View.GONE);
        holder.Id_AddFavorite.setVisibility(View.VISIBLE);


        // Each bind opens a helper and reads every stored favourite, so the cost grows with both
        // the row count and the favourites count. The cursor is closed once read.
        DatabaseHelper mHelper = new DatabaseHelper(mContext);
        Cursor cursor_AlreadyStored = mHelper.GetAllUrls();

        // The match is case-insensitive and the loop does not stop on a hit, so any number of
        // matching rows all leave the red icon showing.
        if (cursor_AlreadyStored != null && cursor_AlreadyStored.getCount() > 0) {
            cursor_AlreadyStored.moveToFirst();
            while (!cursor_AlreadyStored.isAfterLast()) {
                if (cursor_AlreadyStored.getString(cursor_AlreadyStored.getColumnIndex(InfDbSpecs.DialogueText)).equalsIgnoreCase(imageFetchingList.get(position).getColourName())) {
                    holder.Id_AddFavorite.setVisibility(View.GONE);
                    holder.Id_AddFavoriteRed.setVisibility(View.VISIBLE);
                }
                cursor_AlreadyStored.moveToNext();
            }
        }
        if (cursor_AlreadyStored != null) {
            cursor_AlreadyStored.close();
        }

        // The boolean from Insert_Favourities decides the icons: true shows the red one and a
        // toast, false keeps the add icon with no message. Any exception is printed and leaves the
        // icons as they were.
        holder.Id_AddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatabaseHelper mHelper = new DatabaseHelper(mContext);
                    String colour = imageFetchingList.get(position).getColourName();

                    if (mHelper.Insert_Favourities(colour)) {
                        holder.Id_AddFavorite.setVisibility(View.GONE);
                        holder.Id_AddFavoriteRed.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "Added to Favorite List..!", Toast.LENGTH_SHORT).show();
                    } else {
                        holder.Id_AddFavorite.setVisibility(View.VISIBLE);
                        holder.Id_AddFavoriteRed.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The icons swap back and the toast shows without checking what DeleteUrlFromFavourite
        // did; only an exception skips them.
        holder.Id_AddFavoriteRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    DatabaseHelper mHelper = new DatabaseHelper(mContext);

                    String colour = imageFetchingList.get(position).getColourName();
                    mHelper.DeleteUrlFromFavourite(colour);

                    Toast.makeText(mContext, "Removed From Favorite List..!", Toast.LENGTH_SHORT).show();
                    holder.Id_AddFavorite.setVisibility(View.VISIBLE);
                    holder.Id_AddFavoriteRed.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Both branches set an icon so a rebind after setSelectedItem replaces the one set before.
        if (position == mSelectedPosition) {
            holder.Id_SetWallpaperNormal.setImageResource(R.drawable.set_selected);
        }
        else
            holder.Id_SetWallpaperNormal.setImageResource(R.drawable.set_normal);

    }


    /**
     * Yes marks the row selected before anything else, so its set icon turns selected even if
     * building or applying the wallpaper then fails. Every failure in that block, including a bad
     * colour string or a context that is not an AppCompatActivity, is caught and printed. No just
     * closes the dialog.
     */
    private void ShowAlert(final String colour, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("Do you want to set as wallpaper?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                setSelectedItem(position);
                dialog.dismiss();
                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    // The bitmap matches the display's pixel size as reported by getMetrics.
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    Bitmap myBitmap = createImage(width, height, Color.parseColor(colour));

                    ChangeWallpaper(myBitmap, width, height);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Fills the whole bitmap with one colour by drawing a rectangle over it. ARGB_8888 takes 4
     * bytes per pixel, so a 1080 by 1920 screen needs 1080 × 1920 × 4 = 8,294,400 bytes, about 8
     * MB.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * The bitmap is set first, then the desired size is suggested from the width and height passed
     * in. The success toast shows only if neither call threw an IOException, which is caught and
     * printed.
     */
    public void ChangeWallpaper(Bitmap bitmap, int intDeviceWidth, int intDeviceHeight) {
        try {

            WallpaperManager wpManager = WallpaperManager.getInstance(mContext);
            // set the bitmap as wallpaper
            wpManager.setBitmap(bitmap);
            wpManager.suggestDesiredDimensions(intDeviceWidth, intDeviceHeight);

            Toast.makeText(mContext, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cut_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * One view type per position, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the swatch layout and the three buttons once per inflated row for onBindViewHolder
     * to use.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout Id_ColourLayout;
        private ImageButton Id_SetWallpaperNormal;
        private ImageButton Id_AddFavoriteRed;
        private ImageButton Id_AddFavorite;

        public MyViewHolder(View view) {
            super(view);
            Id_ColourLayout = (LinearLayout) view.findViewById(R.id.Id_ColourLayout);
            Id_SetWallpaperNormal = (ImageButton) view.findViewById(R.id.Id_SetWallpaperNormal);

            Id_AddFavoriteRed = (ImageButton) view.findViewById(R.id.Id_AddFavoriteRed);
            Id_AddFavorite = (ImageButton) view.findViewById(R.id.Id_AddFavorite);

        }
    }
}
