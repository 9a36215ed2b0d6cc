/*
 * Describes one configurable module of a shop page, and the pieces it is built from, as plain data
 * with getters and setters and no logic. The outer type holds layout values, images, nested boxes,
 * buttons, lists and ToActivityEntity references. Its static nested types model those pieces, and
 * a list item can carry its own item list. It implements MultiItemEntity, whose getItemType
 * reports the itemType field to a multi-type list adapter. Several nested types extend
 * RequestParams and serve as request bodies, and Type groups int constants for module kinds.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ShopUIEntity, as the server sends it (or as a request body).
 */
public class ShopUIEntity implements Serializable, MultiItemEntity {
    /**
     * Java serialization of this object also writes every object its fields reach, so each nested
     * type must itself be Serializable or writeObject throws NotSerializableException. No
     * serialVersionUID is declared, so adding or removing a field changes the computed one, and
     * older serialized copies then fail with InvalidClassException.
     */
    private String adPicUrl;
    /**
     * background, background1 and adPicUrl are Strings kept exactly as given; nothing here parses
     * or checks them.
     */
    private String background;
    private String background1;
    /**
     * box, imgBox, imgBox1, rightImg, input, leftButton and rightButton are nested objects that
     * stay null until set. A caller reading a field inside one must check the holder first or get
     * NullPointerException.
     */
    private com.frame.core.entity.ShopUIEntity.BoxEntity box;
    private String color;
    /**
     * data and datas are separate lists with different element types. data holds
     * SquarNavMenuEntityItemEntity items and datas holds TenBillionListEntity items, and setting
     * one never fills the other.
     */
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
    private List<com.frame.core.entity.TenBillionListEntity> datas;
    /**
     * deg is a String, so any numeric use needs a parse. Integer.parseInt or Float.parseFloat
     * throws NumberFormatException on empty or non-numeric text.
     */
    private String deg;
    /**
     * goodsInfo1 and goodsInfo2 share the CountDownEntity type but are independent; setting one
     * never fills the other.
     */
    private com.frame.core.entity.ShopUIEntity.CountDownEntity goodsInfo1;
    private com.frame.core.entity.ShopUIEntity.CountDownEntity goodsInfo2;
    private String h5Type;
    private String img;
    private com.frame.core.entity.ShopUIEntity.ImgBoxEntity imgBox;
    private com.frame.core.entity.ShopUIEntity.ImgBoxEntity imgBox1;
    private com.frame.core.entity.ShopUIEntity.InputEntity input;
    /**
     * itemType is the value getItemType hands over under the MultiItemEntity contract. Being a
     * primitive int, it reads 0 when never set, so a module without this value reports type 0 to
     * any adapter that switches on it.
     */
    private int itemType;
    /**
     * jsonStr is an opaque String; nothing here parses it or keeps it in step with the other
     * fields.
     */
    private String jsonStr;
    private com.frame.core.entity.ShopUIEntity.ButtonEntity leftButton;
    /**
     * list holds ListEntity items. Its getter returns the list itself, not a copy, so adding or
     * removing through it changes this module.
     */
    private List<com.frame.core.entity.ShopUIEntity.ListEntity> list;
    private String name;
    /**
     * needChangeItemData, parentPosition, position, positionItem, span and spanSize are primitive
     * ints with no range check. Each reads 0 until set, and negative values are stored as given.
     */
    private int needChangeItemData;
    private int parentPosition;
    private int position;
    private int positionItem;
    private com.frame.core.entity.ShopUIEntity.ButtonEntity rightButton;
    private com.frame.core.entity.ShopUIEntity.ImgBoxEntity rightImg;
    private String shareImg;
    private String shareTitle;
    private String skipPlat;
    private int span;
    private int spanSize;
    private String title;
    /**
     * type here is a String, while BoxEntity.type is an Integer and AdListParm.type is an int, so
     * the same name holds a different type in each of these classes.
     */
    private String type;
    /**
     * url is a ToActivityEntity object, not a String, despite its name, and it stays null until
     * set.
     */
    private com.frame.core.entity.ToActivityEntity url;

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground1() {
        return background1;
    }

    public void setBackground1(String background1) {
        this.background1 = background1;
    }

    public com.frame.core.entity.ShopUIEntity.BoxEntity getBox() {
        return box;
    }

    public void setBox(com.frame.core.entity.ShopUIEntity.BoxEntity box) {
        this.box = box;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
        this.data = data;
    }

    public List<com.frame.core.entity.TenBillionListEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<com.frame.core.entity.TenBillionListEntity> datas) {
        this.datas = datas;
    }

    public String getDeg() {
        return deg;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    public com.frame.core.entity.ShopUIEntity.CountDownEntity getGoodsInfo1() {
        return goodsInfo1;
    }

    public void setGoodsInfo1(com.frame.core.entity.ShopUIEntity.CountDownEntity goodsInfo1) {
        this.goodsInfo1 = goodsInfo1;
    }

    public com.frame.core.entity.ShopUIEntity.CountDownEntity getGoodsInfo2() {
        return goodsInfo2;
    }

    public void setGoodsInfo2(com.frame.core.entity.ShopUIEntity.CountDownEntity goodsInfo2) {
        this.goodsInfo2 = goodsInfo2;
    }

    public String getH5Type() {
        return h5Type;
    }

    public void setH5Type(String h5Type) {
        this.h5Type = h5Type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public com.frame.core.entity.ShopUIEntity.ImgBoxEntity getImgBox() {
        return imgBox;
    }

    public void setImgBox(com.frame.core.entity.ShopUIEntity.ImgBoxEntity imgBox) {
        this.imgBox = imgBox;
    }

    public com.frame.core.entity.ShopUIEntity.ImgBoxEntity getImgBox1() {
        return imgBox1;
    }

    public void setImgBox1(com.frame.core.entity.ShopUIEntity.ImgBoxEntity imgBox1) {
        this.imgBox1 = imgBox1;
    }

    public com.frame.core.entity.ShopUIEntity.InputEntity getInput() {
        return input;
    }

    public void setInput(com.frame.core.entity.ShopUIEntity.InputEntity input) {
        this.input = input;
    }

    /**
     * This getter also fulfils MultiItemEntity.getItemType, so renaming it or changing its return
     * type breaks the interface implementation at compile time.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public com.frame.core.entity.ShopUIEntity.ButtonEntity getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(com.frame.core.entity.ShopUIEntity.ButtonEntity leftButton) {
        this.leftButton = leftButton;
    }

    public List<com.frame.core.entity.ShopUIEntity.ListEntity> getList() {
        return list;
    }

    public void setList(List<com.frame.core.entity.ShopUIEntity.ListEntity> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedChangeItemData() {
        return needChangeItemData;
    }

    public void setNeedChangeItemData(int needChangeItemData) {
        this.needChangeItemData = needChangeItemData;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionItem() {
        return positionItem;
    }

    public void setPositionItem(int positionItem) {
        this.positionItem = positionItem;
    }

    public com.frame.core.entity.ShopUIEntity.ButtonEntity getRightButton() {
        return rightButton;
    }

    public void setRightButton(com.frame.core.entity.ShopUIEntity.ButtonEntity rightButton) {
        this.rightButton = rightButton;
    }

    public com.frame.core.entity.ShopUIEntity.ImgBoxEntity getRightImg() {
        return rightImg;
    }

    public void setRightImg(com.frame.core.entity.ShopUIEntity.ImgBoxEntity rightImg) {
        this.rightImg = rightImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSkipPlat() {
        return skipPlat;
    }

    public void setSkipPlat(String skipPlat) {
        this.skipPlat = skipPlat;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public com.frame.core.entity.ToActivityEntity getUrl() {
        return url;
    }

    public void setUrl(com.frame.core.entity.ToActivityEntity url) {
        this.url = url;
    }

    /**
     * AdListParm is a request body whose type is a primitive int, so a body built without calling
     * setType carries 0.
     */
    public static class AdListParm extends RequestParams implements Serializable {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * secondType is declared after the AdListParm class, but member order has no effect in Java;
     * it is an ordinary instance field of ShopUIEntity like the others.
     */
    private String secondType;

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    /**
     * CountDownEntity holds downArr as a list of Strings, time as a String, and two separate
     * ToActivityEntity references, sourceUrl and url. Nothing here parses time or counts down.
     */
    public static class CountDownEntity implements Serializable {
        /**
         * downArr is null until set, and its getter returns the list itself, so a caller must
         * check for null before iterating.
         */
        private List<String> downArr;
        private String img;
        private com.frame.core.entity.ToActivityEntity sourceUrl;
        private String time;
        private String title;
        private com.frame.core.entity.ToActivityEntity url;

        public List<String> getDownArr() {
            return downArr;
        }

        public void setDownArr(List<String> downArr) {
            this.downArr = downArr;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public com.frame.core.entity.ToActivityEntity getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(com.frame.core.entity.ToActivityEntity sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public com.frame.core.entity.ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(com.frame.core.entity.ToActivityEntity url) {
            this.url = url;
        }
    }

    /**
     * ListEntity is one item of a module's list. It can carry its own data list of
     * SquarNavMenuEntityItemEntity items, so items nest one level inside the module.
     */
    public static class ListEntity implements Serializable {
        /**
         * url1 and url are separate ToActivityEntity references, and a getter returns null for
         * whichever one was never set.
         */
        private com.frame.core.entity.ToActivityEntity url1;
        /**
         * show is a boxed Integer, so it is null when absent. Comparing it with == to an int
         * unboxes it and throws NullPointerException on null.
         */
        private Integer show;
        private String name;
        private String background;
        private String background1;
        private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
        private String deg;
        private String img;
        /**
         * imgHeight and imgWidth are kept as text. Nothing here parses or checks them, so an empty
         * or non-numeric value fails only where a caller parses it.
         */
        private String imgHeight;
        private String imgWidth;
        private String text;
        private String title;
        private String title1;
        private String type;
        private com.frame.core.entity.ToActivityEntity url;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground1() {
            return background1;
        }

        public void setBackground1(String background1) {
            this.background1 = background1;
        }

        public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
            return data;
        }

        public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
            this.data = data;
        }

        public String getDeg() {
            return deg;
        }

        public void setDeg(String deg) {
            this.deg = deg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public com.frame.core.entity.ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(com.frame.core.entity.ToActivityEntity url) {
            this.url = url;
        }

        public com.frame.core.entity.ToActivityEntity getUrl1() {
            return url1;
        }

        public void setUrl1(com.frame.core.entity.ToActivityEntity url1) {
            this.url1 = url1;
        }

        public Integer getShow() {
            return show;
        }

        public void setShow(Integer show) {
            this.show = show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * SquarNavMenuEntityItemEntity is the smallest piece, holding an img String, a title and a
     * ToActivityEntity url. It is used both in a module's data list and inside a ListEntity's data
     * list.
     */
    public static class SquarNavMenuEntityItemEntity implements Serializable {
        private String img;
        private String title;
        private com.frame.core.entity.ToActivityEntity url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public com.frame.core.entity.ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(com.frame.core.entity.ToActivityEntity url) {
            this.url = url;
        }
    }

    /** Module types of MallForBgPicConifgPtdAdapter (AD, SHOW_GROUP, KIT_ACT, BRAND: the numbers MallAdapter gives those modules). */
    public static class Type implements Serializable {
        /**
         * These are compile-time int constants, so callers compile their values in; after changing
         * one, every class that reads it must be recompiled or it keeps the old number. The values
         * are not contiguous: 14, 20, 24 and 27, then 45 through 51. Type has only static fields,
         * which Java serialization never writes, so an instance carries no state.
         */
        public static final int SHOW_GROUP = 14;
        public static final int AD = 20;
        public static final int KIT_ACT = 24;
        public static final int BRAND = 27;
        public static final int PTD_NINEGOODS = 45;
        public static final int PIC_TEXT = 46;
        public static final int BG_PIC = 47;
        public static final int TITLE = 48;
        public static final int PTD_GOODS = 49;
        public static final int MULTI_ROWS_GOODS = 50;
        public static final int POP = 51;
    }

    /**
     * param is a request body of two Strings, useOs and version, each holding whatever text the
     * caller sets and null until set.
     */
    public static class param extends RequestParams implements Serializable {
        private String useOs;
        private String version;

        public String getUseOs() {
            return useOs;
        }

        public void setUseOs(String useOs) {
            this.useOs = useOs;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * BoxEntity holds many independent values, mostly Strings kept as given. fontSize, height,
     * margin, padding, imgHeight and imgWidth are text too, so nothing here checks units or
     * ranges, and an odd value surfaces only where a caller parses it.
     */
    public static class BoxEntity implements Serializable {
        /**
         * text1, color1, img1 and background1 are separate from text, color, img and background;
         * setting one member of a pair never updates the other.
         */
        private String text1;
        private String color1;
        private String img1;
        private String background1;
        private String activeColor;
        private String align;
        private String background;
        private String backgroundImage;
        private String color;
        /**
         * columnCount is a primitive int and reads 0 when never set, unlike type below, which is a
         * boxed Integer and reads null.
         */
        private int columnCount;
        private String content;
        private String controlType;
        private String coupId;
        private String deg;
        private String fontSize;
        private String height;
        private String img;
        private String imgHeight;
        private String imgWidth;
        private String margin;
        private String number;
        private String padding;
        private String showType;
        private String text;
        /**
         * type is a boxed Integer, so an absent value is null. Unboxing it, as in a switch or an
         * int comparison, throws NullPointerException.
         */
        private Integer type;
        private ToActivityEntity url;

        public String getActiveColor() {
            return activeColor;
        }

        public void setActiveColor(String activeColor) {
            this.activeColor = activeColor;
        }

        public String getAlign() {
            return align;
        }

        public void setAlign(String align) {
            this.align = align;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getColumnCount() {
            return columnCount;
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getControlType() {
            return controlType;
        }

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        public String getCoupId() {
            return coupId;
        }

        public void setCoupId(String coupId) {
            this.coupId = coupId;
        }

        public String getDeg() {
            return deg;
        }

        public void setDeg(String deg) {
            this.deg = deg;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getMargin() {
            return margin;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPadding() {
            return padding;
        }

        public void setPadding(String padding) {
            this.padding = padding;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(ToActivityEntity url) {
            this.url = url;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getColor1() {
            return color1;
        }

        public void setColor1(String color1) {
            this.color1 = color1;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getBackground1() {
            return background1;
        }

        public void setBackground1(String background1) {
            this.background1 = background1;
        }
    }

    /**
     * InputEntity holds five Strings: background, borderColor, color, img and placeholder. Each is
     * null until set and kept as given.
     */
    public static class InputEntity implements Serializable {
        private String background;
        private String borderColor;
        private String color;
        private String img;
        private String placeholder;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }
    }

    /**
     * ButtonEntity.show is a boxed Boolean with three states: true, false, and null when absent.
     * Using it directly in an if unboxes it and throws NullPointerException on null, whereas
     * Boolean.TRUE.equals(show) treats null as false.
     */
    public static class ButtonEntity implements Serializable {
        private String img;
        private Boolean show;
        private ToActivityEntity url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Boolean getShow() {
            return show;
        }

        public void setShow(Boolean show) {
            this.show = show;
        }

        public ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(ToActivityEntity url) {
            this.url = url;
        }
    }

    /**
     * ImgBoxEntity pairs an img String with a ToActivityEntity url; ShopUIEntity uses it for
     * imgBox, imgBox1 and rightImg.
     */
    public static class ImgBoxEntity implements Serializable {
        private String img;
        private ToActivityEntity url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(ToActivityEntity url) {
            this.url = url;
        }
    }

    /**
     * taskListParm is a request body holding only an id String, which is null until set.
     */
    public static class taskListParm extends RequestParams implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
