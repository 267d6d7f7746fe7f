/*
 * Mutable holder for one payment request: product, price, server, role, pass-through extra and
 * game order id, plus the platform order data added later.
 */
package com.garlador.sdk.Entity;

/**
 * One payment as the game fills it. platformData is set from the platform order's answer before
 * the channel pays.
 */
public class PayData {

	private String productId; // 商品id
	private String price; // 价格，整数字符串，Platform.pay 用 Integer.parseInt 读取
	private String serverId; // 服务器id
	private String userRoleId; // 角色id
	private String extra; // 透传参数
	private String gameOrderId; // 游戏订单号
	private String platformData; // 平台下单返回的数据

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Stored as given; a string that is not an integer is only caught when it is parsed, not here.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(String userRoleId) {
		this.userRoleId = userRoleId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getPlatformData() {
		return platformData;
	}

	/**
	 * Overwrites any earlier value, so a PayData reused for a second order carries only the latest
	 * order's data.
	 */
	public void setPlatformData(String platformData) {
		this.platformData = platformData;
	}
}
