package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ShopUIEntity, as the server sends it (or as a request body).
 */
public class ShopUIEntity implements Serializable, MultiItemEntity {
    private String adPicUrl;
    private String background;
    private String background1;
    private String box;
    private String color;
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
    private List<com.frame.core.entity.TenBillionListEntity> datas;
    private String deg;
    private com.frame.core.entity.ShopUIEntity.CountDownEntity goodsInfo1;
    private com.frame.core.entity.ShopUIEntity.CountDownEntity goodsInfo2;
    private String h5Type;
    private String img;
    private String imgBox;
    private String imgBox1;
    private String input;
    private int itemType;
    private String jsonStr;
    private String leftButton;
    private List<com.frame.core.entity.ShopUIEntity.ListEntity> list;
    private List<String> name;
    private int needChangeItemData;
    private int parentPosition;
    private int position;
    private int positionItem;
    private String rightButton;
    private String rightImg;
    private String shareImg;
    private String shareTitle;
    private String skipPlat;
    private String span;
    private String spanSize;
    private String title;
    private String type;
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

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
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

    public String getImgBox() {
        return imgBox;
    }

    public void setImgBox(String imgBox) {
        this.imgBox = imgBox;
    }

    public String getImgBox1() {
        return imgBox1;
    }

    public void setImgBox1(String imgBox1) {
        this.imgBox1 = imgBox1;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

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

    public String getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public List<com.frame.core.entity.ShopUIEntity.ListEntity> getList() {
        return list;
    }

    public void setList(List<com.frame.core.entity.ShopUIEntity.ListEntity> list) {
        this.list = list;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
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

    public String getRightButton() {
        return rightButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public String getRightImg() {
        return rightImg;
    }

    public void setRightImg(String rightImg) {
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

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public String getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(String spanSize) {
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

    public static class AdListParm extends RequestParams implements Serializable {
    }

    public static class CountDownEntity implements Serializable {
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

    public static class ListEntity implements Serializable {
        private String background;
        private String background1;
        private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
        private String deg;
        private String img;
        private String imgHeight;
        private String imgWidth;
        private String onSuccessClickListener;
        private List<String> text;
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

        public String getOnSuccessClickListener() {
            return onSuccessClickListener;
        }

        public void setOnSuccessClickListener(String onSuccessClickListener) {
            this.onSuccessClickListener = onSuccessClickListener;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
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
    }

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

    public static class Type implements Serializable {
    }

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
}
