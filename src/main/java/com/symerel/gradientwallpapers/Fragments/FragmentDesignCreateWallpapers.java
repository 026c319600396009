/*
 * Shows a vertical list of ten colour-count choices and opens CreateColourThemeActivity for the
 * one tapped. onCreateView requests runtime permissions, binds the RecyclerView, fills
 * wallpapersList from three parallel arrays in FetchWallPapers, and then attaches the touch
 * listener. That listener's click handler reads the same list by position. The permission result
 * comes back through onRequestPermissionsResult under request code 100, where any denial makes the
 * host activity show dialog 0.
 */
package com.symerel.gradientwallpapers.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.gradientwallpapers.Activity.CreateColourThemeActivity;
import com.symerel.gradientwallpapers.Adapter.CreateWallpapersAdapter;
import com.symerel.gradientwallpapers.Interfaces.ClickListener;
import com.symerel.gradientwallpapers.Interfaces.RecyclerTouchListener;
import com.symerel.gradientwallpapers.Pojo.CreateWallpapers;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

public class FragmentDesignCreateWallpapers extends Fragment {

    private RecyclerView FragmentDesignsRecyclerview;
    CreateWallpapersAdapter adapter;
    ArrayList<CreateWallpapers> wallpapersList;
    Context context;
    private int postionclicked = 0;

    /**
     * HeaderNames, HeaderImages and CountsArray are read by the same index, so they must stay the
     * same length and order; index 2 gives Three Color, ic_3_color and a count of 3.
     */
    private String[] HeaderNames = {"Solid Color", "Two Color", "Three Color", "Four Color", "Five Color", "Six Color", "Seven Color", "Eight Color", "Nine Color", "Ten Color"};
    private int[] HeaderImages = {R.drawable.ic_1_color, R.drawable.ic_2_color, R.drawable.ic_3_color, R.drawable.ic_4_color, R.drawable.ic_5_color, R.drawable.ic_6_color, R.drawable.ic_7_color, R.drawable.ic_8_color, R.drawable.ic_9_color, R.drawable.ic_10_color};
    private int[] CountsArray = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Builds one item for each non-empty header name and binds the list to the RecyclerView; if a
     * shorter icon or count array throws during the loop, the exception is caught and no adapter
     * is set.
     */
    private void FetchWallPapers() {
        wallpapersList = new ArrayList<>();
        try {

            if (HeaderNames.length > 0) {
                for (int i = 0; i < HeaderNames.length; i++) {
                    CreateWallpapers bannerGetterSetter = new CreateWallpapers();
                    String HeaderName = HeaderNames[i];
                    // A blank name skips the whole entry, including its icon and count at the same
                    // index.
                    if (!HeaderName.equalsIgnoreCase("")) {
                        bannerGetterSetter.setHeaderName(HeaderName);
                        bannerGetterSetter.setIconUrl(HeaderImages[i]);
                        bannerGetterSetter.setCount(CountsArray[i]);
                        wallpapersList.add(bannerGetterSetter);
                    }
                }
                if (wallpapersList.size() > 0) {
                    adapter = new CreateWallpapersAdapter(getActivity(), wallpapersList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    FragmentDesignsRecyclerview.setLayoutManager(mLayoutManager);
                    FragmentDesignsRecyclerview.setHasFixedSize(true);
                    FragmentDesignsRecyclerview.setItemAnimator(new DefaultItemAnimator());
                    FragmentDesignsRecyclerview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    ProjectMethods.DisplayToast(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void MainRecyclerViewItemClick() {
        try {
            // RecyclerTouchListener turns touches into onClick calls with the position; that
            // position matches wallpapersList because the adapter was built from the same list in
            // the same order.
            FragmentDesignsRecyclerview.addOnItemTouchListener((new RecyclerTouchListener(getActivity(), new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    postionclicked = position;
                    Intent Intent_ListView = new Intent(getActivity(), CreateColourThemeActivity.class);
                    // CreateColourThemeActivity receives the colour count and the title under the
                    // keys CountNumber and Header, for example 5 and Five Color for position 4.
                    Intent_ListView.putExtra("CountNumber", wallpapersList.get(position).getCount());
                    Intent_ListView.putExtra("Header", wallpapersList.get(position).getHeaderName());
                    startActivity(Intent_ListView);


                }
            })));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Check Permissions
    private void checkPermission() {
        // Runtime checks apply only from API 23; below that level, permissions are granted at
        // install time and nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            // A single denied permission triggers a request for all eight at once.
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
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_design_createwalllist, container, false);
        // The request is asynchronous, so the list below is built without waiting for the user's
        // answer.
        checkPermission();
        context = getActivity();
        wallpapersList = new ArrayList<>();
        // The RecyclerView must be found before FetchWallPapers and MainRecyclerViewItemClick run,
        // because both use it.
        FragmentDesignsRecyclerview = rootView.findViewById(R.id.customerDetailedRecyclerview);
        wallpapersList = new ArrayList<>();
        FetchWallPapers();
        MainRecyclerViewItemClick();

        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts denied entries; for example, results of granted, denied, denied give 2 and show
        // the dialog, while an empty array from a cancelled request gives 0 and shows nothing.
        switch (requestCode) {
            case 100:
                int permissionCheck = 0;
                for (int permissionResult : grantResults) {
                    if (permissionResult == PackageManager.PERMISSION_DENIED) {
                        permissionCheck += 1;
                    }
                }
                // showDialog(0) makes the host activity build the dialog for id 0 in its
                // onCreateDialog.
                if (permissionCheck > 0)
                    getActivity().showDialog(0);
                break;
            default:
                break;
        }
    }
}
