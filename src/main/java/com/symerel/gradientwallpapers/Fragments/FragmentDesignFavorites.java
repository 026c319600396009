/*
 * Lists the saved favourite colour names in a three-column grid. onCreateView requests runtime
 * permissions, hides the grid and starts LoadFavouritesTask. That task reads every row of the
 * favourites table on a background thread into the favourites field and hands the list to
 * onPostExecute. There the grid is shown with a FragmentDesignsAdapter and the loading text is
 * hidden; when no rows came back, the loading text is changed to a no-data message instead. Any
 * denied permission makes the host activity show dialog 0.
 */
package com.symerel.gradientwallpapers.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerel.gradientwallpapers.Adapter.FragmentDesignsAdapter;
import com.symerel.gradientwallpapers.Database.DatabaseHelper;
import com.symerel.gradientwallpapers.Database.InfDbSpecs;
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

public class FragmentDesignFavorites extends Fragment {

    private RecyclerView FragmentDesignsRecyclerview;
    private TextView Id_TextLoading;
    FragmentDesignsAdapter adapter;
    ArrayList<FragmentDesigns> favourites;
    Context context;
    private int postionclicked = 0;

    //Check Permissions
    private void checkPermission() {
        // Asks for all eight permissions under request code 100 if any one of them is denied; on
        // API levels below 23 nothing is checked.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.SET_WALLPAPER_HINTS) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Create Permission Requests
                requestPermissions(new String[]{Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.SET_WALLPAPER,
                                Manifest.permission.SET_WALLPAPER_HINTS,
                                Manifest.permission.WAKE_LOCK,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        100);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_favourities, container, false);
        checkPermission();
        context = getActivity();
        // Starts empty, so the task still returns a non-null list when the table has no rows or
        // the read fails.
        favourites = new ArrayList<>();
        FragmentDesignsRecyclerview = rootView.findViewById(R.id.Id_QuotesRecyclerView);
        Id_TextLoading = rootView.findViewById(R.id.Id_TextLoading);
        // The grid stays hidden, and the loading text visible, until onPostExecute finds at least
        // one favourite.
        FragmentDesignsRecyclerview.setVisibility(View.GONE);
        (new LoadFavouritesTask(getActivity())).execute();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                int permissionCheck = 0;
                for (int permissionResult : grantResults) {
                    if (permissionResult == PackageManager.PERMISSION_DENIED) {
                        permissionCheck += 1;
                    }
                }
                if (permissionCheck > 0)
                    getActivity().showDialog(0);
                break;
            default:
                break;
        }
    }

    /**
     * Reads favourites off the main thread and updates the views back on it; as an inner class, it
     * writes the fragment's favourites field directly.
     */
    private class LoadFavouritesTask extends AsyncTask<Void, Void, ArrayList<FragmentDesigns>> {
        private Context context;

        public LoadFavouritesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<FragmentDesigns> doInBackground(Void... voids) {
            try {
                // Creating a helper opens or reuses the static writable connection, so this call
                // may also create the table on first launch.
                DatabaseHelper db = new DatabaseHelper(getActivity());
                Cursor cur = db.GetAllUrls();
                if (cur != null) {
                    // A fresh list is made only when rows exist; otherwise the empty list from
                    // onCreateView is returned.
                    if (cur.getCount() > 0) {
                        favourites = new ArrayList<>();
                        cur.moveToFirst();
                        while (!cur.isAfterLast()) {
                            // Each row supplies its DialogueText value as the colour name; the _id
                            // column is not read.
                            String Colourname = cur.getString(cur.getColumnIndex(InfDbSpecs.DialogueText));
                            FragmentDesigns design = new FragmentDesigns();
                            design.setColourName(Colourname);
                            favourites.add(design);
                            cur.moveToNext();
                        }
                    }
                    // The cursor is closed after the last row is read, whether or not it had any
                    // rows.
                    cur.close();
                }

            } catch (Exception ex) {
                // A failed read is logged, and whatever list the field holds is returned, which
                // may be partly filled.
                ex.printStackTrace();
            }
            return favourites;
        }

        @Override
        protected void onPostExecute(ArrayList<FragmentDesigns> favouriteDesigns) {
            // Runs on the main thread; for example, 7 favourites fill three grid rows of 3, 3 and
            // 1.
            if (favouriteDesigns.size() > 0) {
                FragmentDesignsRecyclerview.setVisibility(View.VISIBLE);
                adapter = new FragmentDesignsAdapter(getActivity(), favouriteDesigns);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                FragmentDesignsRecyclerview.setLayoutManager(mLayoutManager);
                FragmentDesignsRecyclerview.setHasFixedSize(true);
                FragmentDesignsRecyclerview.setItemAnimator(new DefaultItemAnimator());
                FragmentDesignsRecyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Id_TextLoading.setVisibility(View.GONE);
            } else {
                // The loading label also serves as the empty-state message, and the grid stays
                // hidden.
                Id_TextLoading.setText("No Data Found !");
            }
            super.onPostExecute(favouriteDesigns);
        }
    }
}
