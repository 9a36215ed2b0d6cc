package app.config.common.helper;

/**
 * The mall home page's shared background state: the configured colour or background picture of
 * the selected tab, its type, and whether a child page has scrolled past the banner.
 */
public class MallBgColorHelper {
    private static volatile MallBgColorHelper instance;

    private String color;
    private String backgroundUrl;
    private int type;
    private int state;
    private int position;
    private boolean overScroll;

    public static MallBgColorHelper getInstance() {
        if (instance == null) {
            synchronized (MallBgColorHelper.class) {
                if (instance == null) {
                    instance = new MallBgColorHelper();
                }
            }
        }
        return instance;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isOverScroll() {
        return overScroll;
    }

    public void setOverScroll(boolean overScroll) {
        this.overScroll = overScroll;
    }
}
