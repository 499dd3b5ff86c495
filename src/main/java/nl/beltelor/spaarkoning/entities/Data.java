package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope the server puts around every payload: {"data": ...}.
 */
public class Data<T> extends BaseEntity {

	@SerializedName(value = "data")
	private T data;

	public T getData() {
		return data;
	}
}
