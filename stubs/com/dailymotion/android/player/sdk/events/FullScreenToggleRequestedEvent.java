// Small working replacement for the Dailymotion player SDK: the page asked for full screen.
package com.dailymotion.android.player.sdk.events;

public class FullScreenToggleRequestedEvent extends PlayerEvent {
    public FullScreenToggleRequestedEvent() {
        super("fullscreen_toggle_requested");
    }
}
