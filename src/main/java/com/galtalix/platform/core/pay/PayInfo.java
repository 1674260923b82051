package com.galtalix.platform.core.pay;

import org.json.JSONObject;

/**
 * 游戏的一笔订单
 */
public class PayInfo {
    private String gameOrderNO = "";
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    private float price;
    private int buyNum = 1;
    private int ratio;

    public String getGameOrderNO() {
        return gameOrderNO;
    }

    public void setGameOrderNO(String gameOrderNO) {
        this.gameOrderNO = gameOrderNO;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    JSONObject toJSON() throws Exception {
        return new JSONObject().put("gameOrderNO", gameOrderNO).put("productId", productId)
                .put("productName", productName).put("productDesc", productDesc).put("price", price)
                .put("buyNum", buyNum).put("ratio", ratio);
    }

    static PayInfo fromJSON(JSONObject json) {
        PayInfo payInfo = new PayInfo();
        payInfo.gameOrderNO = json.optString("gameOrderNO");
        payInfo.productId = json.optString("productId");
        payInfo.productName = json.optString("productName");
        payInfo.productDesc = json.optString("productDesc");
        payInfo.price = (float) json.optDouble("price");
        payInfo.buyNum = json.optInt("buyNum");
        payInfo.ratio = json.optInt("ratio");
        return payInfo;
    }
}
