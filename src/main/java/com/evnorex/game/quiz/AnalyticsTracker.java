package com.evnorex.game.quiz;

/**
 * Identifies the analytics tracker to use.
 */
public enum AnalyticsTracker {

    /**
     * The only tracker; it is passed to AppDataStorage.getTracker.
     */
    APP_TRACKER
}
