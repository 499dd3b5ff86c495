/*
 * Gson model for an error response whose "error" key holds a Messages object.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

public class Error {

	@SerializedName(value = "error")
	private Messages error;
	
	public Error() { }

	public Messages getError() {
		return error;
	}

	public void setError(Messages error) {
		this.error = error;
	}
}
