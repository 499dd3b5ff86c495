package nl.beltelor.spaarkoning.entities;

import Q0.c_2;

/**
 * Like Error, but its message holds a flat list of texts.
 */
public class SingleError extends BaseEntity {

	@c_2(value = "error")
	private SingleMessage error;
	
	public SingleError() { }

	public SingleMessage getError() {
		return error;
	}

	public void setError(SingleMessage error) {
		this.error = error;
	}
}
