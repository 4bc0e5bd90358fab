// Part of the SDK front's stand-in: the order that the game asks to pay.
package com.torrora.android.sdk.bean;

public class QGOrderInfo {
    private String productOrderId;
    private String orderSubject;
    private String goodsId;
    private float amount;
    private String suggestCurrency;
    private String extrasParams;

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setSuggestCurrency(String suggestCurrency) {
        this.suggestCurrency = suggestCurrency;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    @Override
    public String toString() {
        return "order{productOrderId=" + productOrderId + ", subject=" + orderSubject + ", goodsId=" + goodsId
                + ", amount=" + amount + " " + suggestCurrency + ", extras=" + extrasParams + "}";
    }
}
