/*
 * Order handed back through the pay callback: an id string and a float amount, with plain getters
 * and setters.
 */
package com.telvato.vo;

/**
 * 支付回调给游戏的订单
 */
public class OrderVo {
	private String orderId;
	private float orderAmount;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}
}
