/*
 * Carries one order from the host to a pay adapter: createOrderExtra gets it for the game server's
 * pre-order request, and pay gets it afterwards, once response holds the server's answer. It is a
 * plain mutable bean, and GameExample reuses one instance for both channels by overwriting orderId
 * and response.
 */
package com.drateno.sdk.adapter.entity;

public class ChannelPayInfo {

    /**
     * For WeChat, GameExample sets this from createOrderId, so a null from that call leaves it
     * null.
     */
    private String orderId;
    /**
     * Set this before pay is called; GameExample stores a JSON string here.
     */
    private String response;
    private String productId;
    private String productName;
    private String productDesc;
    private double productPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @describe the game server's answer to the order
     */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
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

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }
}
