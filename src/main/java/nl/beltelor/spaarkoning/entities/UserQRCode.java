/*
 * Gson model for one user QR code: an id, the code string, and an activated flag sent as an
 * integer.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

/**
 * User QR code entity.
 */
public class UserQRCode extends BaseEntity {

	@SerializedName(value = "id")
	private int id;
	
	@SerializedName(value = "qrCode")
	private String qrCode;
	
	/**
	 * Read as int, so a JSON boolean under this key fails to parse.
	 */
	@SerializedName(value = "activated")
	private int activated;
	
	public UserQRCode() {
		
	}

	public int getActivated() {
		return activated;
	}

	public int getId() {
		return id;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setActivated(int activated) {
		this.activated = activated;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
}
