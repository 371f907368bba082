/*
 * Holds whether ads are active and two expiry values; the config loader passes contentExpire to
 * cache cleanup, which treats it as hours.
 */
package app.ad.manager;

public class AdConfig {

    public boolean active;
    public long contentExpire;
    public long configExpire;

    /**
     * Parameters take configExpire before contentExpire.
     */
    public AdConfig(boolean active, long configExpire, long contentExpire) {
        this.active = active;
        this.configExpire = configExpire;
        this.contentExpire = contentExpire;
    }

    /**
     * 获取配置失效时间
     */
    public long getConfigExpire() {
        return configExpire;
    }

    /**
     * 获取内容缓存失效时间
     */
    public long getContentExpire() {
        return contentExpire;
    }

    public boolean isActive() {
        return active;
    }
}
