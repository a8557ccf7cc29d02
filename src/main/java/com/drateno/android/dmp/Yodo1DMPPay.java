/*
 * Carries one charge from the game to the analytics adapters' onChargeRequest and onChargeSuccess;
 * the fields start as null or 0.
 */
package com.drateno.android.dmp;

/**
 * A charge as the analytics adapters report it. Pay channel: 1 WeChat, 2 Alipay, 3 channel, 4 operator.
 */
public class Yodo1DMPPay {

	private String orderId;
	private String productName;
	/**
	 * Both adapters report a negative price or coin as 0, e.g. -6 and -60 become 0.0.
	 */
	private double productPrice;
	private String currencyType;
	private double coin;
	/**
	 * UMeng renumbers 1, 2, 3, 4 as 4, 2, 1, 5, and TalkingData turns each one into a text label.
	 */
	private int payChannel;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public double getCoin() {
		return coin;
	}

	public void setCoin(double coin) {
		this.coin = coin;
	}

	public int getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}
}
