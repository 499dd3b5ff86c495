/*
 * Gson model for an error body: a numeric code, wrapped extra data, and messages keyed by string,
 * each key mapping to a list of texts.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Error code, extra data and messages.
 */
public class Messages extends BaseEntity {

	@SerializedName(value = "code")
	private Integer code;
	
	@SerializedName(value = "extra")
	private Data<Extra> extra;
	
	/**
	 * The JSON key is "messages" while the field is message; Gson maps by the annotation, so
	 * renaming the field leaves the JSON unchanged.
	 */
	@SerializedName(value = "messages") 
	private Map<String, List<String>> message;
	
	
	public Messages() { }

	public Integer getCode() {
		return code;
	}

	public Data<Extra> getExtra() {
		return extra;
	}

	public Map<String, List<String>> getMessage() {
		return message;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setExtra(Data<Extra> extra) {
		this.extra = extra;
	}

	public void setMessage(Map<String, List<String>> message) {
		this.message = message;
	}
}
