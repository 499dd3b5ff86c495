package nl.beltelor.spaarkoning.entities;

import Q0.c_2;

/**
 * Holds a Messages with keyed message lists; SingleError holds a flat list instead.
 */
public class Error {

	@c_2(value = "error")
	private Messages error;
	
	public Error() { }

	public Messages getError() {
		return error;
	}

	public void setError(Messages error) {
		this.error = error;
	}
}
