/*
 * Plain bean holding a role's id and name; nothing is validated or defaulted, so unset fields read
 * as null.
 */
package com.alnelia.service.server;

public class Role {

	private String roleId;

	private String roleName;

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
}
