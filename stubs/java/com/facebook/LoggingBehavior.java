package com.facebook;

/** Stand-in for Facebook's logging behaviours (tracking SDK, not rebuilt). */
public enum LoggingBehavior {
    APP_EVENTS
}
