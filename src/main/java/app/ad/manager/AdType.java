package app.ad.manager;

/**
 * 广告类型
 */
public enum AdType {

    SQUARE(1),
    SQUARE_GROUP(2),
    SPLASH(3),
    UNKNOWN(-1);

    /**
     * The constructor always overwrites the initializer 0. UNKNOWN carries -1.
     */
    public int value = 0;

    AdType(int value) {
        this.value = value;
    }
}
