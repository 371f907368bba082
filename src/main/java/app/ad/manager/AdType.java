/*
 * Ad kinds and their integer codes; UNKNOWN carries -1.
 */
package app.ad.manager;

/**
 * 广告类型
 */
public enum AdType {

    SQUARE(1),
    SQUARE_GROUP(2),
    SPLASH(3),
    UNKNOWN(-1);

    public int value;

    AdType(int value) {
        this.value = value;
    }
}
