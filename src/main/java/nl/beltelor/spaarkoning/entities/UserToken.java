/*
 * Holds the token string that the login call returns, read from token.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

public class UserToken extends BaseEntity {

	@SerializedName(value = "token")
	private String token;

	public String getToken() {
		return token;
	}
}
