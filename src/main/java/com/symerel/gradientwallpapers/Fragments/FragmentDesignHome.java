/*
 * Builds a FragmentDesigns for every string in the design_colours array and shows them through
 * FragmentDesignsAdapter in a three-column RecyclerView. The list is made synchronously in
 * onCreateView, so the loading text of the reused layout is hidden at once.
 */
package com.symerel.gradientwallpapers.Fragments;

import android.os.Bundle;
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
import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;
import com.symerel.gradientwallpapers.R;

import java.util.ArrayList;

/**
 * The local designs: the shipped solid colours in a three-column grid, each of which can be set
 * as wallpaper or kept as a favourite.
 */
public class FragmentDesignHome extends Fragment {

    private RecyclerView FragmentDesignsRecyclerview;
    FragmentDesignsAdapter adapter;
    ArrayList<FragmentDesigns> designs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the favourites layout, which carries both the list and the loading text.
        View rootView = inflater.inflate(R.layout.activity_favourities, container, false);
        FragmentDesignsRecyclerview = rootView.findViewById(R.id.Id_QuotesRecyclerView);
        TextView Id_TextLoading = rootView.findViewById(R.id.Id_TextLoading);
        designs = new ArrayList<>();
        // Only the colour name is set and the icon and HD urls stay null; three strings in the
        // array give three rows.
        for (String colour : getResources().getStringArray(R.array.design_colours)) {
            FragmentDesigns design = new FragmentDesigns();
            design.setColourName(colour);
            designs.add(design);
        }
        adapter = new FragmentDesignsAdapter(getActivity(), designs);
        FragmentDesignsRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The list's own size does not depend on its content, so adapter changes need not
        // re-measure it.
        FragmentDesignsRecyclerview.setHasFixedSize(true);
        FragmentDesignsRecyclerview.setItemAnimator(new DefaultItemAnimator());
        FragmentDesignsRecyclerview.setAdapter(adapter);
        Id_TextLoading.setVisibility(View.GONE);
        return rootView;
    }
}
