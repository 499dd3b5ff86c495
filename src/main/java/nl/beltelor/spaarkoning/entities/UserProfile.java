/*
 * Holds the user's full name, which Gson reads from the fullname key.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

public class UserProfile extends BaseEntity {

	@SerializedName(value = "fullname")
	private String fullname;

	public String getFullname() {
		return fullname;
	}
}
