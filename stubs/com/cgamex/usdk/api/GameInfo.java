// Stand-in for the CGamex channel SDK (outside code that cannot be had): only what the adapter calls.
package com.cgamex.usdk.api;

public class GameInfo {
	String roleId, roleName, roleLevel, serverId, serverName;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoldName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
