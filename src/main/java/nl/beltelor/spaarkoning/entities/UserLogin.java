/*
 * Holds the email and password that login sends; the constructor sets both, and afterwards they
 * are only read.
 */
package nl.beltelor.spaarkoning.entities;

/**
 * User entity for login.
 */
public class UserLogin extends BaseEntity {

	private String email;
	private String password;

	public UserLogin(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}
}
