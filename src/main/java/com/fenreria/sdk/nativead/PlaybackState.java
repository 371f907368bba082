/*
 * Holds one video's playback progress for AdVideoView, shared by key: the source URL, the local
 * file URI, the saved position and the completed flag. setPosition below one second also calls
 * reset, which clears the prepared, started, stopped and failed flags and the time marks.
 * setDescription accepts a value and discards it.
 */
package com.fenreria.sdk.nativead;

import java.util.HashMap;

class PlaybackState {
    private long position;
    private String sourceUrl;
    private boolean completed;
    private String localUri;
    private boolean prepared;
    private boolean started;
    private boolean stopped;
    private HashMap<String, Long> timeMarks;
    private boolean failed;

    public String getLocalUri() {
        return localUri;
    }

    /**
     * Positions under 1000 ms count as back at the start; for example 0 or 999 clears the flags,
     * 1000 keeps them.
     */
    public void setPosition(long position) {
        this.position = position;
        if (position < 1000) {
            reset();
        }
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getPosition() {
        return position;
    }

    public void setDescription(String description) {

    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Leaves position, both URIs and the completed flag untouched.
     */
    public void reset() {
        if (prepared) {
            prepared = false;
        }

        if (started) {
            started = false;
        }

        if (stopped) {
            stopped = false;
        }

        if (timeMarks != null) {
        	timeMarks = null;
        }

        if (failed) {
            failed = false;
        }
    }
}
