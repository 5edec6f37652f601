/*
 * Runnable that shows a credit balance on the start screen: it reads the "coins" string extra of a
 * received intent and writes it into the credits_view text view.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.widget.TextView;

class CreditsUpdater implements Runnable {
    final StartActivityReceiver receiver;
    final Intent intent;

    CreditsUpdater(StartActivityReceiver receiver, Intent intent) {

        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String coins = intent.getStringExtra("coins");
        TextView creditsView = (TextView) receiver.activity.findViewById(R.id.credits_view);
        creditsView.setText(coins);
        creditsView.refreshDrawableState();
    }
}
