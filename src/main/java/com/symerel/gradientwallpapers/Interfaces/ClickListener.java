/*
 * Receives a tapped row's view and its adapter position from RecyclerTouchListener.
 */
package com.symerel.gradientwallpapers.Interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
}
