/*
 * Lets the user colour up to ten tiles and turn them into a wallpaper, either as the tiles
 * themselves or as one bottom-to-top linear gradient built from the chosen colours. onCreate reads
 * the tile count from the launching intent, shows that many tiles, and wires each tile to a
 * colour-picker dialog whose confirmed colour fills the tile and is stored in colourList. The
 * set-wallpaper button, the gradient button and the save menu item all pass through
 * CheckValidation first. IsGradientLayout then decides which layout gets captured: set-wallpaper
 * hands a drawing-cache snapshot to WallpaperManager, while save renders the layout to a file in a
 * background task and afterwards shows an interstitial ad if one has loaded.
 */
package com.symerel.gradientwallpapers.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.gradientwallpapers.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the single click listener for all ten colour tiles; the wallpaper and gradient buttons
 * get their own anonymous listeners in onCreate instead.
 */
public class CreateColourThemeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Id_LayoutMain holds the tiles and is the capture source for a flat-tile wallpaper;
     * Id_LayoutGradient stays hidden until a gradient is built, then becomes both the visible
     * surface and the capture source.
     */
    private LinearLayout Id_LayoutGradient,Id_LayoutMain;
    private View Id_CenterView;
    /**
     * A tile counts as filled once it has a background, and only the picker's OK handler gives it
     * one; CheckValidation reads exactly that.
     */
    private TextView Id_Layout1,Id_Layout2,Id_Layout3,Id_Layout4,Id_Layout5,Id_Layout6,Id_Layout7,Id_Layout8,Id_Layout9,Id_Layout10;
    /**
     * Each view is paired by number with a tile: LoadLayouts shows it alongside its tile, and it
     * is hidden again once that tile receives a colour.
     */
    private View Id_View1,Id_View2,Id_View3,Id_View4,Id_View5,Id_View6,Id_View7,Id_View8,Id_View9,Id_View10;
    private TextView CreateGradient,Id_SetWallpaper;
    /**
     * Nothing in this class changes this value, so it stays -1 and every picked colour is inserted
     * at index 0 of colourList.
     */
    private int indextposition=-1;
    /**
     * Holds the colours fed to the gradient, created empty in onCreate. Since each pick goes to
     * the front, the list runs newest-first: picking red and then blue gives [blue, red]. Picking
     * again on a tile takes the tile's earlier colour out and puts the new one at the front.
     */
    List<Integer> colourList = null;
    /**
     * Number of tiles to show, read from the "CountNumber" extra; it drives LoadLayouts,
     * CheckValidation and whether the gradient button is offered.
     */
    int countNumber=0;
    String header="";
    /**
     * IsGradientLayout becomes true once a gradient is built and is never set back here, so every
     * later set or save captures the gradient layout. IsColourFilled is the last result of
     * CheckValidation.
     */
    private boolean IsGradientLayout=false,IsColourFilled=false;
    /**
     * Interstitial loaded in onCreate, loaded again each time it is closed, and shown only after a
     * save finishes.
     */
    private InterstitialAd FullScreenAd;
    private String TestDeviseId="";

    /**
     * Checks tiles Id_Layout1 up to Id_LayoutN, where N is countNumber. The check on tile 1 sets
     * IsColourFilled and each later check keeps a false found before it, so the result is true
     * only when every shown tile has a colour. With N=3 and only tile 3 coloured, for example, the
     * result is false. For N outside 1 to 10 no branch runs, and the previous value of the field is
     * returned, which is false before any colour check.
     */
    private boolean CheckValidation() {
        if(countNumber==1){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==2){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }

        }else if(countNumber==3){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==4){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==5){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout5.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==6){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout5.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout6.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==7){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout5.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout6.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout7.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==8){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout5.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout6.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout7.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout8.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==9){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout5.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout6.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout7.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout8.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout9.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }else if(countNumber==10){
            if(Id_Layout1.getBackground()==null) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout2.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout3.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout4.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout5.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout6.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout7.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout8.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout9.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
            if(Id_Layout10.getBackground()==null || !IsColourFilled) {
                IsColourFilled=false;
            }else{
                IsColourFilled=true;
            }
        }
        // The result is also kept in the field, so it carries over between calls.
        return IsColourFilled;
    }

    /**
     * Opens a flower-wheel colour picker for one tile. Only the OK button changes any state, so
     * cancelling or dismissing leaves both the tile and colourList as they were.
     */
    private void LoadClourDialog(final TextView textView, final View Id_view) {
        try {
            ColorPickerDialogBuilder
                    .with(this)
                    .setTitle("Choose color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton("OK", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            try {
                                // A tile picked again gives up its earlier colour. With
                                // indextposition at -1 the index is 0, so the new colour goes to
                                // the front and earlier colours shift one place right.
                                if (textView.getBackground() instanceof ColorDrawable) {
                                    colourList.remove((Integer) ((ColorDrawable) textView.getBackground()).getColor());
                                }
                                colourList.add((indextposition+1),selectedColor);
                                // Clearing the text and giving the tile a background colour is
                                // what marks it as filled for CheckValidation.
                                textView.setText("");
                                // The paired view is hidden once its tile has a colour.
                                Id_view.setVisibility(View.GONE);
                                textView.setBackgroundColor(selectedColor);
                            } catch (Exception e) {
                                // A failure here is only printed; the tile may then be left
                                // without a background even though the colour was added to the
                                // list.
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        } catch (Exception e) {
            // Failures while building or showing the picker are printed, and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Unboxes the list into a new int array of the same length and order, which is the form
     * GradientDrawable takes. An empty list gives a zero-length array, and a null element would
     * throw NullPointerException on intValue.
     */
    public static int[] convertIntegers(List<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        for (int i=0; i < ret.length; i++)
        {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Routes a tap to the picker, passing the tapped tile and the view with the same number.
        // Ids not listed fall through and do nothing.
        switch (v.getId()){
            case R.id.Id_Layout1:
                LoadClourDialog(Id_Layout1,Id_View1);
                break;
            case R.id.Id_Layout2:
                LoadClourDialog(Id_Layout2,Id_View2);
                break;
            case R.id.Id_Layout3:
                LoadClourDialog(Id_Layout3,Id_View3);
                break;
            case R.id.Id_Layout4:
                LoadClourDialog(Id_Layout4,Id_View4);
                break;
            case R.id.Id_Layout5:
                LoadClourDialog(Id_Layout5,Id_View5);
                break;
            case R.id.Id_Layout6:
                LoadClourDialog(Id_Layout6,Id_View6);
                break;
            case R.id.Id_Layout7:
                LoadClourDialog(Id_Layout7,Id_View7);
                break;
            case R.id.Id_Layout8:
                LoadClourDialog(Id_Layout8,Id_View8);
                break;
            case R.id.Id_Layout9:
                LoadClourDialog(Id_Layout9,Id_View9);
                break;
            case R.id.Id_Layout10:
                LoadClourDialog(Id_Layout10,Id_View10);
                break;
        }
    }

    /**
     * A count of 0 hides every tile and paired view. A count n from 1 to 10 makes tiles 1 to n and
     * their views visible but never hides the rest, so it depends on those having been set GONE
     * beforehand, as onCreate does. Negative values or values above 10 change nothing.
     */
    private void LoadLayouts(int countLayout){
        if(countLayout==0){
            Id_Layout1.setVisibility(View.GONE);
            Id_Layout2.setVisibility(View.GONE);
            Id_Layout3.setVisibility(View.GONE);
            Id_Layout4.setVisibility(View.GONE);
            Id_Layout5.setVisibility(View.GONE);
            Id_Layout6.setVisibility(View.GONE);
            Id_Layout7.setVisibility(View.GONE);
            Id_Layout8.setVisibility(View.GONE);
            Id_Layout9.setVisibility(View.GONE);
            Id_Layout10.setVisibility(View.GONE);
            Id_View1.setVisibility(View.GONE);
            Id_View2.setVisibility(View.GONE);
            Id_View3.setVisibility(View.GONE);
            Id_View4.setVisibility(View.GONE);
            Id_View5.setVisibility(View.GONE);
            Id_View6.setVisibility(View.GONE);
            Id_View7.setVisibility(View.GONE);
            Id_View8.setVisibility(View.GONE);
            Id_View9.setVisibility(View.GONE);
            Id_View10.setVisibility(View.GONE);
        }else if(countLayout==1){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
        }else if(countLayout==2){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
        }else if(countLayout==3){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
        }else if(countLayout==4){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
        }else if(countLayout==5){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_Layout5.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
            Id_View5.setVisibility(View.VISIBLE);
        }else if(countLayout==6){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_Layout5.setVisibility(View.VISIBLE);
            Id_Layout6.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
            Id_View5.setVisibility(View.VISIBLE);
            Id_View6.setVisibility(View.VISIBLE);
        }else if(countLayout==7){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_Layout5.setVisibility(View.VISIBLE);
            Id_Layout6.setVisibility(View.VISIBLE);
            Id_Layout7.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
            Id_View5.setVisibility(View.VISIBLE);
            Id_View6.setVisibility(View.VISIBLE);
            Id_View7.setVisibility(View.VISIBLE);
        }else if(countLayout==8){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_Layout5.setVisibility(View.VISIBLE);
            Id_Layout6.setVisibility(View.VISIBLE);
            Id_Layout7.setVisibility(View.VISIBLE);
            Id_Layout8.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
            Id_View5.setVisibility(View.VISIBLE);
            Id_View6.setVisibility(View.VISIBLE);
            Id_View7.setVisibility(View.VISIBLE);
            Id_View8.setVisibility(View.VISIBLE);
        }else if(countLayout==9){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_Layout5.setVisibility(View.VISIBLE);
            Id_Layout6.setVisibility(View.VISIBLE);
            Id_Layout7.setVisibility(View.VISIBLE);
            Id_Layout8.setVisibility(View.VISIBLE);
            Id_Layout9.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
            Id_View5.setVisibility(View.VISIBLE);
            Id_View6.setVisibility(View.VISIBLE);
            Id_View7.setVisibility(View.VISIBLE);
            Id_View8.setVisibility(View.VISIBLE);
            Id_View9.setVisibility(View.VISIBLE);
        }else if(countLayout==10){
            Id_Layout1.setVisibility(View.VISIBLE);
            Id_Layout2.setVisibility(View.VISIBLE);
            Id_Layout3.setVisibility(View.VISIBLE);
            Id_Layout4.setVisibility(View.VISIBLE);
            Id_Layout5.setVisibility(View.VISIBLE);
            Id_Layout6.setVisibility(View.VISIBLE);
            Id_Layout7.setVisibility(View.VISIBLE);
            Id_Layout8.setVisibility(View.VISIBLE);
            Id_Layout9.setVisibility(View.VISIBLE);
            Id_Layout10.setVisibility(View.VISIBLE);
            Id_View1.setVisibility(View.VISIBLE);
            Id_View2.setVisibility(View.VISIBLE);
            Id_View3.setVisibility(View.VISIBLE);
            Id_View4.setVisibility(View.VISIBLE);
            Id_View5.setVisibility(View.VISIBLE);
            Id_View6.setVisibility(View.VISIBLE);
            Id_View7.setVisibility(View.VISIBLE);
            Id_View8.setVisibility(View.VISIBLE);
            Id_View9.setVisibility(View.VISIBLE);
            Id_View10.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window features are requested before super.onCreate and setContentView, because a
        // window feature cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_images);

        // Runs before the views are set up; the user's answer arrives later in
        // onRequestPermissionsResult with request code 100.
        checkPermission();

        // The app id, test device id and ad unit id are all read from string resources.
        MobileAds.initialize(this, getResources().getString(R.string.AppId));
        TestDeviseId=getResources().getString(R.string.TestDeviceId);
        FullScreenAd = new InterstitialAd(this);
        FullScreenAd.setAdUnitId(getResources().getString(R.string.FullScreenId));
        // The first interstitial is requested immediately, so it may be ready by the time a save
        // completes.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(TestDeviseId)
                .build();
        FullScreenAd.loadAd(adRequest);
        // Each time the ad is closed a fresh request is made, so the next save again has an ad
        // that can be shown.
        FullScreenAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Preload the next interstitial once the current one is closed
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(TestDeviseId)
                        .build();
                FullScreenAd.loadAd(adRequest);
            }
        });

        // Expects extras from the launching intent. Without them the bundle is null and getInt
        // throws. A missing "CountNumber" key yields 0, which leaves every tile hidden.
        Bundle bundle=getIntent().getExtras();
        countNumber =bundle.getInt("CountNumber");
        header=bundle.getString("Header");

        // The action bar shows the passed header and an up arrow, which onOptionsItemSelected
        // handles by finishing.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(header);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bannerimage));
        }

        // A new empty list on each creation, so colours are never carried over from an earlier
        // instance.
        colourList = new ArrayList<>();
        Id_LayoutMain=(LinearLayout)findViewById(R.id.Id_LayoutMain);
        Id_LayoutGradient=(LinearLayout)findViewById(R.id.Id_LayoutGradient);
        // Stays hidden until the gradient button builds a gradient.
        Id_LayoutGradient.setVisibility(View.GONE);

        CreateGradient=(TextView)findViewById(R.id.Id_CreateGradient);
        Id_SetWallpaper=(TextView)findViewById(R.id.Id_SetWallpaper);
        Id_CenterView=findViewById(R.id.Id_CenterView);
        // A gradient needs more than one colour, so with a single tile the gradient button and the
        // centre view are hidden.
        if(countNumber==1){
            CreateGradient.setVisibility(View.GONE);
            Id_CenterView.setVisibility(View.GONE);
        }else{
            CreateGradient.setVisibility(View.VISIBLE);
            Id_CenterView.setVisibility(View.VISIBLE);
        }

        Id_Layout1=(TextView)findViewById(R.id.Id_Layout1);
        Id_Layout2=(TextView)findViewById(R.id.Id_Layout2);
        Id_Layout3=(TextView)findViewById(R.id.Id_Layout3);
        Id_Layout4=(TextView)findViewById(R.id.Id_Layout4);
        Id_Layout5=(TextView)findViewById(R.id.Id_Layout5);
        Id_Layout6=(TextView)findViewById(R.id.Id_Layout6);
        Id_Layout7=(TextView)findViewById(R.id.Id_Layout7);
        Id_Layout8=(TextView)findViewById(R.id.Id_Layout8);
        Id_Layout9=(TextView)findViewById(R.id.Id_Layout9);
        Id_Layout10=(TextView)findViewById(R.id.Id_Layout10);

        Id_View1=findViewById(R.id.Id_View1);
        Id_View2=findViewById(R.id.Id_View2);
        Id_View3=findViewById(R.id.Id_View3);
        Id_View4=findViewById(R.id.Id_View4);
        Id_View5=findViewById(R.id.Id_View5);
        Id_View6=findViewById(R.id.Id_View6);
        Id_View7=findViewById(R.id.Id_View7);
        Id_View8=findViewById(R.id.Id_View8);
        Id_View9=findViewById(R.id.Id_View9);
        Id_View10=findViewById(R.id.Id_View10);

        // Everything starts hidden so that LoadLayouts, which only ever shows views, leaves
        // exactly countNumber tiles visible.
        Id_Layout1.setVisibility(View.GONE);
        Id_Layout2.setVisibility(View.GONE);
        Id_Layout3.setVisibility(View.GONE);
        Id_Layout4.setVisibility(View.GONE);
        Id_Layout5.setVisibility(View.GONE);
        Id_Layout6.setVisibility(View.GONE);
        Id_Layout7.setVisibility(View.GONE);
        Id_Layout8.setVisibility(View.GONE);
        Id_Layout9.setVisibility(View.GONE);
        Id_Layout10.setVisibility(View.GONE);
        Id_View1.setVisibility(View.GONE);
        Id_View2.setVisibility(View.GONE);
        Id_View3.setVisibility(View.GONE);
        Id_View4.setVisibility(View.GONE);
        Id_View5.setVisibility(View.GONE);
        Id_View6.setVisibility(View.GONE);
        Id_View7.setVisibility(View.GONE);
        Id_View8.setVisibility(View.GONE);
        Id_View9.setVisibility(View.GONE);
        Id_View10.setVisibility(View.GONE);

        // All ten tiles share this activity as their listener, even those that stay hidden.
        Id_Layout1.setOnClickListener(this);
        Id_Layout2.setOnClickListener(this);
        Id_Layout3.setOnClickListener(this);
        Id_Layout4.setOnClickListener(this);
        Id_Layout5.setOnClickListener(this);
        Id_Layout6.setOnClickListener(this);
        Id_Layout7.setOnClickListener(this);
        Id_Layout8.setOnClickListener(this);
        Id_Layout9.setOnClickListener(this);
        Id_Layout10.setOnClickListener(this);

        LoadLayouts(countNumber);

        // The confirmation dialog appears only when validation passes; otherwise a toast asks the
        // user to choose colours.
        Id_SetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CheckValidation()) {
                    ShowAlert();
                }else{
                    Toast.makeText(CreateColourThemeActivity.this,"Select Color For Create Wallpaper!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // RequiresApi covers View.setBackground, which first appeared in API 16.
        CreateGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                if(CheckValidation()) {
                    try {
                        // The list is drawn from bottom to top in list order, so [blue, red] puts
                        // blue at the bottom and red at the top. Any exception inside this block
                        // is printed and leaves the tile layout in view.
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, convertIntegers(colourList));
                        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        gd.setCornerRadius(0f);
                        // Hides the tiles and their views so that only the gradient layout stays
                        // visible.
                        LoadLayouts(0);
                        // Switches the capture source for both setting and saving from the tile
                        // layout to the gradient layout.
                        IsGradientLayout = true;
                        Id_LayoutMain.setVisibility(View.GONE);
                        Id_LayoutGradient.setVisibility(View.VISIBLE);

                        // The gradient is set as a background, so it stretches to fill whatever
                        // size the layout has.
                        Id_LayoutGradient.setBackground(gd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(CreateColourThemeActivity.this,"Select Color For Create Wallpaper!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks for confirmation before changing the wallpaper. Only the Yes button captures a layout,
     * and choosing No simply closes the dialog.
     */
    private void ShowAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(CreateColourThemeActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setMessage("Do you want to set as wallpaper?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // Screen width and height in pixels are read from the default display;
                            // they are passed on only as suggested wallpaper dimensions.
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int height = displayMetrics.heightPixels;
                            int width = displayMetrics.widthPixels;
                            Bitmap bitmap=null;
                            if(IsGradientLayout) {
                                // The drawing cache has to be enabled and built before
                                // getDrawingCache returns a bitmap. It stays enabled afterwards,
                                // so a later call may return the same cached image.
                                Id_LayoutGradient.setDrawingCacheEnabled(true);
                                Id_LayoutGradient.buildDrawingCache();
                                bitmap = Id_LayoutGradient.getDrawingCache();
                            }else{
                                Id_LayoutMain.setDrawingCacheEnabled(true);
                                Id_LayoutMain.buildDrawingCache();
                                bitmap = Id_LayoutMain.getDrawingCache();
                            }
                            // Any exception during the capture or in ChangeWallpaper is caught
                            // below and printed, and in that case no success toast is shown.
                            ChangeWallpaper(bitmap,width,height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Draws the layout onto a new ARGB_8888 bitmap of the requested size. The layout is drawn at
     * its own laid-out size, so any area beyond it stays transparent.
     */
    public static Bitmap createImage(int width, int height, LinearLayout myLinear) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        myLinear.draw(canvas);
        return bitmap;
    }

    /**
     * Sets the bitmap as the system wallpaper and then suggests the screen size as its dimensions.
     * The success toast appears only if neither call throws; an IOException is printed here, and
     * any other exception goes back to the caller.
     */
    public void ChangeWallpaper(Bitmap mBitmap,int width,int height) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setBitmap(mBitmap);
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(this,"Wallpaper successfully changed",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the view as an image in a folder named after the app under the external storage root,
     * creating the folder if needed. Returns null when that folder cannot be created or the file
     * cannot be written.
     */
    private File saveBitMap(Context context, View drawView) {
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if(!isDirectoryCreated) {
                Log.e("ATG", "Can't create directory to save the image");
                return null;
            }
        }
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond would use the same file.
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File pictureFile = new File(filename);
        // The bitmap is rendered from the view's current on-screen size and content.
        Bitmap bitmap = getBitmapFromView(drawView);
        // If writing throws an IOException, the error is logged, the file is removed and null is
        // returned.
        try {
            pictureFile.createNewFile();
            FileOutputStream oStream = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "There was an issue saving the image.");
            pictureFile.delete();
            return null;
        }
        // Registers the new file with the media scanner so gallery apps can find it.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }

    /**
     * Builds a bitmap the same size as the view. The view must already be laid out; a width or
     * height of 0 makes createBitmap throw IllegalArgumentException. The background is painted
     * first, or plain white if there is none, and then the view draws itself on top.
     */
    private Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Asks the media scanner to index the single file. Passing null as the MIME type lets the
     * scanner infer it, and the completion callback does nothing.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            // Failures in starting the scan are printed and do not affect the file that was saved.
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog, saves the layout chosen by IsGradientLayout in
     * doInBackground, and then reports the outcome in a toast before offering the interstitial.
     */
    public class LoadOfflineDataTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CreateColourThemeActivity.this);
            // Not cancelable, so Back and outside taps cannot close the dialog; only onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading please wait..!");
            progressDialog.show();
            // Returning false passes key events on to the dialog's default handling, which
            // together with setCancelable(false) keeps it open.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0,
                                     int keyCode, KeyEvent event) {
                    return false;
                }
            });
        }

        @Override
        protected String doInBackground(Void... av) {
            String checkwork;
            try {
                File file=null;
                if(IsGradientLayout){
                    file=saveBitMap(CreateColourThemeActivity.this, Id_LayoutGradient);
                }else {
                    file = saveBitMap(CreateColourThemeActivity.this, Id_LayoutMain);
                }
                // A null file means the folder could not be created or the file not written; any
                // non-null file is reported as saved.
                if (file != null) {
                    checkwork = "Drawing saved to the gallery!";
                } else {
                    checkwork = "Oops! Image could not be saved.";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When an exception occurs the result is an empty string, so the toast that
                // follows shows no text.
                checkwork = "";
            }
            return checkwork;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the toast and ad, so it is closed even when no ad is
            // ready.
            progressDialog.dismiss();
            progressDialog.cancel();

            Toast.makeText(CreateColourThemeActivity.this, result, Toast.LENGTH_SHORT).show();
            // The ad is shown only if it has finished loading; closing it triggers the reload set
            // up in onCreate.
            if(FullScreenAd.isLoaded()){
                FullScreenAd.show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that contains the save action to the action bar.
        getMenuInflater().inflate(R.menu.menu_colour, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. Save validates the tiles first and then starts a new
        // task instance each time, because an AsyncTask can be executed only once.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_SaveWallpaper:
                if(CheckValidation()) {
                    new LoadOfflineDataTask().execute();
                }else{
                    Toast.makeText(CreateColourThemeActivity.this,"Select Color For Save Wallpaper!",Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Runtime permissions are checked only on API 23 and above; older versions grant them at
     * install time. Request code 100 is matched in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        100);
            }
        }
    }
    /**
     * Counts the denied results for request 100, and any denial leads to showDialog(0). An empty
     * result array, as happens when the request is interrupted, counts no denials and shows
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            int denyCount = 0;
            for (int g : grantResults) {
                if (g == PackageManager.PERMISSION_DENIED)
                    denyCount++;
            }
            if (denyCount > 0) {
                showDialog(0);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 tells the user that a permission request came back with a denial.
        if (id == 0) {
            return new AlertDialog.Builder(this).setMessage(R.string.permissions_denied).setPositiveButton("OK", null).create();
        }
        return super.onCreateDialog(id);
    }
}
