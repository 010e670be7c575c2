// Stand-in for the CGamex channel SDK (outside code that cannot be had): only what the adapter calls.
package com.cgamex.usdk.api;

public class PayParams {
	int price, buyNum;
	String orderId, roleId, roleName, roleLevel, serverId, productId, productName;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
}
