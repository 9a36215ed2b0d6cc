package com.frame.core.event;

/**
 * Posted (RxBus code 23) when a page's banner changes; hashCode names the page that owns the banner,
 * color is the banner's colour.
 */
public class BannerChangeEvent {

    private final int hashCode;
    private final String color;

    public BannerChangeEvent(int hashCode, String color) {
        this.hashCode = hashCode;
        this.color = color;
    }

    public int getHashCode() {
        return hashCode;
    }
}
