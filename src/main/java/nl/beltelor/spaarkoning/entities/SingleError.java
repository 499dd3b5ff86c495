/*
 * Gson model for an error response whose "error" key holds a SingleMessage, where messages form
 * one flat list.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

public class SingleError extends BaseEntity {

	@SerializedName(value = "error")
	private SingleMessage error;
	
	public SingleError() { }

	public SingleMessage getError() {
		return error;
	}

	public void setError(SingleMessage error) {
		this.error = error;
	}
}
