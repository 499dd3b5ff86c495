package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A reward; enoughPoints tells whether the user's points at its company pay for it.
 */
public class Product extends BaseEntity {

	@SerializedName(value = "name")
	private String name;

	@SerializedName(value = "image")
	private String image;

	@SerializedName(value = "points")
	private int points;

	@SerializedName(value = "enoughPoints")
	private boolean enoughPoints;

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	public boolean isEnoughPoints() {
		return enoughPoints;
	}
}
