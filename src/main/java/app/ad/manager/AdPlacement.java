package app.ad.manager;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Ad placement
 */
public class AdPlacement {

    public String id;
    public String title;
    public int type;
    public List<List<String>> slots;
    public String link;

    /**
     * title and slots are annotated non-null, but id is not. The slots list is stored as passed,
     * so outside changes to it show through getSlots.
     */
    public AdPlacement(String id, int type, @NonNull String title, @NonNull List<List<String>> slots) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.slots = slots;
    }

    /**
     * Get placement id
     */
    public String getId() {
        return id;
    }

    /**
     * Get placement title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get placement ad type
     */
    public int getType() {
        return type;
    }

    /**
     * Get slots
     */
    public List<List<String>> getSlots() {
        return slots;
    }

    /**
     * Get the link an ad click opens
     */
    public String getLink() {
        return link;
    }
}
