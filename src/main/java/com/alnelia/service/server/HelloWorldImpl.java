/*
 * Implements the HelloWorld contract with fixed sample data and no state. test joins its
 * arguments, add wraps a name in a user with a fixed role, and listUser returns the same two users
 * on every call.
 */
package com.alnelia.service.server;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

@WebService(endpointInterface="com.alnelia.service.server.HelloWorld", serviceName="HelloWorld")
public class HelloWorldImpl implements HelloWorld {

	@Override
	public String test(String text, String time) {
		System.out.println("sayHi called");
		// The arguments are joined without a separator, so text "a" and time "b" give "Hello ab".
		return "Hello " + text + time;
	}

	@Override
	public User add(String username) {
		System.out.println("sayHi called");
		User user = new User();
		user.setUsername(username);
		user.setPassword(null);
		Role role = new Role();
		role.setRoleId("r12");
		role.setRoleName("管理员");
		user.setRole(role);
		return user;
	}

	@Override
	public List<User> listUser() {
		User u1 = new User();
		u1.setUsername("u1");
		u1.setPassword("p1");
		Role r1 = new Role();
		r1.setRoleId("r1");
		r1.setRoleName("管理员");
		u1.setRole(r1);
		
		User u2 = new User();
		u2.setUsername("u2");
		u2.setPassword("p2");
		Role r2 = new Role();
		r2.setRoleId("r2");
		r2.setRoleName("总经理");
		u2.setRole(r2);
		
		List<User> list = new ArrayList<User>();
		list.add(u1);
		list.add(u2);
		return list;
	}

}
