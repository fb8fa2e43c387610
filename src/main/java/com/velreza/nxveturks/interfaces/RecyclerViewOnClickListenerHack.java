package com.velreza.nxveturks.interfaces;

import android.view.View;

/**
 * Receives the taps and long presses that the screens' RecyclerViewTouchListener sees on a row.
 */
public interface RecyclerViewOnClickListenerHack {
    void onClickListener(View view, int position);

    void onLongPressClickListener(View view, int position);
}
