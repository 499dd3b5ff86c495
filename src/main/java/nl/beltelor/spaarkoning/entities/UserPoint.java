/*
 * Gson fills this from the companyId, companyName and points keys; a tapped row passes the company
 * id on to open that company's detail.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A user's point balance at one company.
 */
public class UserPoint extends BaseEntity {

	@SerializedName(value = "companyId")
	private int companyId;

	@SerializedName(value = "companyName")
	private String companyName;

	@SerializedName(value = "points")
	private int points;

	public int getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getPoints() {
		return points;
	}
}
