/*
 * Plain bean pairing a username and password with one Role, read back field by field from SOAP
 * answers in the tests.
 */
package com.alnelia.service.server;

public class User {

	private String username;

	private String password;

	private Role role;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
