package com.fenreria.sdk.model;

/**
 * A text of an advert: its title, body, advertiser or call to action.
 */
public class TitleAsset {
    private String text;

    public String getText() {
        return text;
    }
}
