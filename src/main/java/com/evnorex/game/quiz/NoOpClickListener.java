/*
 * Click handler whose onClick does nothing, so a tap on the view has no effect.
 */
package com.evnorex.game.quiz;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final StartActivity activity;

    NoOpClickListener(StartActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
