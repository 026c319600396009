/*
 * Fetches a JSON catalogue of wallpapers from MainUrl when the device has a network connection,
 * turns each row of its Sheet1 array into a FragmentDesigns holding a thumbnail URL and an HD
 * image URL, and shows the result in a three-column grid. The fragment passes itself as the
 * request's listener, so the reply comes back through OnJsonObjectResponse, which rebuilds the
 * designs list and the adapter. A tap on a grid cell hands the whole designs list and the tapped
 * position to a slideshow activity. On API 23 and above it also asks for a set of runtime
 * permissions and shows a dialog if any of them is denied.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.symerel.gradientwallpapers.Activity.SlideShow_HomeItems_Activity;
import com.symerel.gradientwallpapers.Adapter.DeatilsDesignsAdapter;
import com.symerel.gradientwallpapers.Interfaces.ClickListener;
import com.symerel.gradientwallpapers.Interfaces.RecyclerTouchListener;
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;
import com.symerel.gradientwallpapers.ProjectUtils.Enums;
import com.symerel.gradientwallpapers.ProjectUtils.ProjectMethods;
import com.symerel.gradientwallpapers.R;
import com.symerel.gradientwallpapers.Service.BackendServicesCall;
import com.symerel.gradientwallpapers.Service.OnHandleServiceListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDesignHome_Online extends Fragment implements OnHandleServiceListener {

    /**
     * Public and static, so every instance shares this one URL; it is the only endpoint this
     * fragment requests.
     */
    public static String MainUrl = "https://data.example/wallpapers/Database.json";

    /**
     * Holds this fragment itself, set in onCreateView before the request is made so it can be
     * handed to BackendServicesCall as the callback.
     */
    private OnHandleServiceListener listener;
    /**
     * Replaced by a fresh list on each WallpaperTypes reply. The adapter and the click handler
     * both read this field, so a tap at position n sends the list the grid was built from, and n
     * indexes into it.
     */
    ArrayList<FragmentDesigns> designs;
    DeatilsDesignsAdapter adapter;
    Context context;
    private RecyclerView FragmentDesignsRecyclerview;
    private int postionclicked = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_layout, container, false);
        // Runs before the network request, but the permission prompt does not block, so the load
        // below does not wait for the user's answer.
        checkPermission();
        context = getActivity();
        listener = this;
        designs = new ArrayList<>();
        FragmentDesignsRecyclerview = (RecyclerView) view.findViewById(R.id.customerDetailedRecyclerview);


        // Without a connection no request is sent, so OnJsonObjectResponse never runs and the grid
        // gets no adapter; only the toast is shown.
        if (ProjectMethods.haveNetworkConnection(getActivity())) {
            // Asks for the catalogue with request code WallpaperTypes, high priority and an empty
            // tag string, naming listener as the receiver of the reply.
            new BackendServicesCall(getActivity(), listener, true).GetJsonObjectRequest(MainUrl, Enums.RequestCode.WallpaperTypes, null
                    , Request.Priority.HIGH, "");
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // The touch listener is attached on every view creation, whether or not the request was
        // sent, so it is in place before any data arrives.
        MainRecyclerViewItemClick();

        return view;
    }

    /**
     * Adds a RecyclerTouchListener to the grid, whose ClickListener receives the position of the
     * tapped cell.
     */
    private void MainRecyclerViewItemClick() {
        try {
            FragmentDesignsRecyclerview.addOnItemTouchListener(
                    new RecyclerTouchListener(getActivity(), new ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            // Open the slideshow at the tapped item
                            try {
                                postionclicked = position;
                                Intent intent = new Intent(getActivity(), SlideShow_HomeItems_Activity.class);
                                // Sends the entire list plus the index, so the slideshow gets
                                // every design and can start at the tapped one.
                                intent.putExtra("images", designs);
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

    @Override
    public void OnJsonObjectResponse(JSONObject response, Enums.RequestCode requestCode, String tag) {
        // A reply with any other request code skips parsing, so designs keeps its previous
        // contents and the display step below still runs on them.
        if (requestCode == Enums.RequestCode.WallpaperTypes) {
            designs = new ArrayList<>();
            try
            {
                // Each element of Sheet1 is one row, and the tag argument is used as a prefix for
                // both key names, so tag "A" reads "AThumbs" and "AHDImages".
                JSONArray sheet = response.getJSONArray("Sheet1");
                if (sheet.length() > 0) {
                    for (int i = 0; i < sheet.length(); i++) {
                        JSONObject row = sheet.getJSONObject(i);
                        FragmentDesigns design = new FragmentDesigns();
                        // getString throws JSONException when a key is absent. The catch then ends
                        // the loop, but the rows added before the failing one stay in designs.
                        design.setIconUrl(row.getString(tag + "Thumbs"));
                        design.setHdImageUrl(row.getString(tag + "HDImages"));
                        designs.add(design);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs for every request code. With at least one design, a new adapter and a new
        // three-column layout are installed each time. An empty list, including one left empty by
        // a parse error on the first row, shows ProjectMethods.DisplayToast instead.
        if (designs.size() > 0) {
            adapter = new DeatilsDesignsAdapter(getActivity(), designs);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            FragmentDesignsRecyclerview.setLayoutManager(gridLayoutManager);
            FragmentDesignsRecyclerview.setHasFixedSize(true);
            FragmentDesignsRecyclerview.setItemAnimator(new DefaultItemAnimator());
            FragmentDesignsRecyclerview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            ProjectMethods.DisplayToast(getActivity());
        }

    }

    @Override
    public void OnErrorResponse(VolleyError error) {

    }

    /**
     * Checks only on API 23 or later, where permissions are granted at run time. If any one of the
     * eight is missing, all eight are requested together under request code 100, and the answer
     * arrives in onRequestPermissionsResult.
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
                requestPermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts denials across all the requested permissions. A single denial is enough to show
        // the host activity's dialog with id 0; nothing happens when all of them are granted.
        if (requestCode == 100) {
            int nope = 0;
            for (int permit : grantResults) {
                if (permit == PackageManager.PERMISSION_DENIED) {
                    nope++;
                }
            }
            if (nope > 0) {
                getActivity().showDialog(0);
            }
        }
    }
}
