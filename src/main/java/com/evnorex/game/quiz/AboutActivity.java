/*
 * Shows the about screen and hooks its market button to a MarketLinkListener that also reports to
 * the shared app tracker.
 */
package com.evnorex.game.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About the game, with a link to its market page.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);

        // The tracker comes from the application object, so this screen's reports go to the same
        // cached tracker as the other screens.
        findViewById(R.id.market_btn).setOnClickListener(new MarketLinkListener(this,
                ((AppDataStorage) getApplication()).getTracker(AnalyticsTracker.APP_TRACKER)));
    }
}
