/*
 * Plain mutable holder for one payment request, filled through setters and handed to IPay.pay. No
 * field is checked, so unset strings stay null and unset numbers stay 0.
 */
package com.melsalia.mixsdk.model;

/**
 * 渠道支付参数
 */
public class PayParams {
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Held as a float, so a value set as 0.1f reads back as the nearest float, not exactly 0.1.
	 */
	private float price;
	/**
	 * Not checked; zero and negative counts are accepted.
	 */
	private int buyNum;
	/**
	 * Not checked; any int is accepted.
	 */
	private int ratio;
	private String orderID;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;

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

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
