package com.evnorex.game.quiz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class MarketLinkListener implements View.OnClickListener {
    final AboutActivity aboutActivity;
    final Tracker tracker;

    MarketLinkListener(AboutActivity aboutActivity, Tracker tracker) {
        this.aboutActivity = aboutActivity;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View v) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(aboutActivity.getString(R.string.category_view))
                .setAction(aboutActivity.getString(R.string.event_view))
                .build());
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse("market://details?id=" + "com.evnorex.game.quiz"));
        aboutActivity.startActivity(viewIntent);
    }
}
