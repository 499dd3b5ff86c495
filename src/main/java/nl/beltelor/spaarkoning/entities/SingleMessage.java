/*
 * Same shape as Messages, except that "messages" is a plain JSON array of texts rather than an
 * object of lists.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error code, extra data and messages.
 */
public class SingleMessage extends BaseEntity {

	@SerializedName(value = "code")
	private Integer code;
	
	@SerializedName(value = "extra")
	private Data<Extra> extra;
	
	/**
	 * Gson expects a JSON array of strings here, so a JSON object under this key fails to parse.
	 */
	@SerializedName(value = "messages") 
	private List<String> message;
	
	
	public SingleMessage() { }

	public Integer getCode() {
		return code;
	}

	public Data<Extra> getExtra() {
		return extra;
	}

	public List<String> getMessage() {
		return message;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setExtra(Data<Extra> extra) {
		this.extra = extra;
	}

	public void setMessage(List<String> message) {
		this.message = message;
	}
}
