/*
 * Lists the wallpaper image paths returned by ProjectMethods.getFilePaths in a grid, fetching them
 * on a background AsyncTask so the lookup stays off the main thread. The grid starts hidden behind
 * a loading text. When the task completes, it either reveals the grid with one or two columns or
 * replaces the text with a no-wallpapers message. A tap opens a slideshow activity and passes it
 * only the tapped position. The list is loaded again whenever the view is rebuilt, after a
 * matching activity result, or once every requested permission is granted.
 */
package com.symerel.gradientwallpapers.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.symerel.gradientwallpapers.Activity.SlideShow_MainItems_Activity;
import com.symerel.gradientwallpapers.Adapter.DownloadedAdapter;
import com.symerel.gradientwallpapers.Interfaces.ClickListener;
import com.symerel.gradientwallpapers.Interfaces.RecyclerTouchListener;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

public class FragmentMyWallpapers extends Fragment {

    private RecyclerView FragmentDesignsRecyclerview;
    private TextView Id_TextLoading;
    Context context;
    DownloadedAdapter adapter;
    /**
     * Written by the background task and returned to onPostExecute. If getFilePaths throws, the
     * task returns whatever this field held before, starting with the empty list made in
     * onCreateView.
     */
    private ArrayList<String> imagePaths;
    private int postionclicked = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_mywallpapers, container, false);
        checkPermission();
        context = getActivity();
        imagePaths = new ArrayList<>();
        FragmentDesignsRecyclerview = (RecyclerView) view.findViewById(R.id.Id_QuotesRecyclerView);
        Id_TextLoading = (TextView) view.findViewById(R.id.Id_TextLoading);
        // Hidden until LoadFilePathsTask finds at least one path, so an empty result leaves only
        // the loading text on screen.
        FragmentDesignsRecyclerview.setVisibility(View.GONE);
        // execute() returns at once, and the result arrives later in onPostExecute on the main
        // thread, after this method has already returned the view.
        new LoadFilePathsTask(getActivity()).execute();
        MainRecyclerViewItemClick();
        return view;
    }

    private void MainRecyclerViewItemClick() {
        try {
            FragmentDesignsRecyclerview.addOnItemTouchListener(
                    new RecyclerTouchListener(getActivity(), new ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            // Open the slideshow at the tapped item
                            try {
                                postionclicked = position;
                                Intent intent = new Intent(getActivity(), SlideShow_MainItems_Activity.class);
                                // Only the index is sent here and the path list is not put in the
                                // intent, unlike the online grid.
                                intent.putExtra("position", position);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Same check as in the online grid: on API 23 or later, one missing permission makes all eight
     * be requested under code 100.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!(getActivity().checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.SET_WALLPAPER_HINTS) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, 100);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detaching and attaching again rebuilds the view through onCreateView. That runs
        // LoadFilePathsTask again, so the list picks up changes. Only request code 1000 with
        // RESULT_OK triggers this.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            getFragmentManager().beginTransaction().detach(FragmentMyWallpapers.this).attach(FragmentMyWallpapers.this).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            int nope = 0;
            for (int permit : grantResults) {
                if (permit == PackageManager.PERMISSION_DENIED) {
                    nope++;
                }
            }
            // One denied permission shows dialog 0 and skips the reload. Otherwise a non-empty
            // result, meaning every permission was granted, starts a new load, while an empty
            // result array does nothing.
            if (nope > 0) {
                getActivity().showDialog(0);
            } else if (grantResults.length > 0) {
                // Storage is readable now, so the paths are loaded again.
                new LoadFilePathsTask(getActivity()).execute();
            }
        }
    }

    /**
     * Each load uses a new instance, since an AsyncTask can be executed only once; the list it
     * returns becomes the adapter's data in onPostExecute.
     */
    private class LoadFilePathsTask extends AsyncTask<Void, Void, ArrayList<String>> {

        private Context context;

        public LoadFilePathsTask(Context context) {
            this.context = context;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            try {
                // Runs off the main thread and assigns the fragment's field directly, as well as
                // returning it.
                imagePaths = ProjectMethods.getFilePaths(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imagePaths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imagePaths) {
            // The parameter shadows the field but holds the list returned by doInBackground.
            if (imagePaths.size() > 0) {
                FragmentDesignsRecyclerview.setVisibility(View.VISIBLE);
                adapter = new DownloadedAdapter(getActivity(), imagePaths);
                GridLayoutManager gridLayoutManager;
                // A single saved image gets a one-column grid so it spans the width. Two or more
                // use two columns, so 5 paths fill rows of 2, 2 and 1.
                if (imagePaths.size() == 1) {
                    gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                } else {
                    gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                }
                FragmentDesignsRecyclerview.setLayoutManager(gridLayoutManager);
                FragmentDesignsRecyclerview.setHasFixedSize(true);
                FragmentDesignsRecyclerview.setItemAnimator(new DefaultItemAnimator());
                FragmentDesignsRecyclerview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Id_TextLoading.setVisibility(View.GONE);
            } else {
                // The grid stays hidden as set in onCreateView, and only the message is shown.
                Id_TextLoading.setText("No Saved Wallpapers !");
            }
            super.onPostExecute(imagePaths);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
