/*
 * Product fields filled from JSON by Gson, named after the snake_case keys such as market_price,
 * with every value, prices included, kept as a string; keys that are absent leave their field
 * null.
 */
package com.ixsalix.huixinxuan.home.bean;

public class Product {
    private String img;
    private String title;
    private String price;
    private String market_price;
    private String save_money;
    private String coupon;
    private String sales;
    private String origin;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSave_money() {
        return save_money;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getSales() {
        return sales;
    }

    public String getOrigin() {
        return origin;
    }
}
