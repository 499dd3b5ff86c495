/*
 * Holds one company as Gson reads it from the server's JSON: each field is filled from the key
 * named in its SerializedName, and the getters return what was read. The one exception is
 * getLatLng, which combines the two coordinates for the map. Products and mutations arrive inside
 * the Data envelope, so reading them takes getProducts().getData() and getMutations().getData().
 */
package nl.beltelor.spaarkoning.entities;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A shop; totalPoints and the products' enoughPoints are those of the signed-in user.
 */
public class Company extends BaseEntity {

	@SerializedName(value = "id")
	private int id;

	@SerializedName(value = "name")
	private String name;

	@SerializedName(value = "logo")
	private String logo;

	@SerializedName(value = "city")
	private String city;

	@SerializedName(value = "streetAddress")
	private String streetAddress;

	@SerializedName(value = "description")
	private String description;

	@SerializedName(value = "email")
	private String email;

	@SerializedName(value = "phoneNumber")
	private String phoneNumber;

	@SerializedName(value = "link")
	private String link;

	/**
	 * A primitive field whose key is missing from the JSON keeps its default of 0, 0.0 or false,
	 * so a company without coordinates sits at 0.0, 0.0.
	 */
	@SerializedName(value = "latitude")
	private double latitude;

	@SerializedName(value = "longitude")
	private double longitude;

	@SerializedName(value = "totalPoints")
	private int totalPoints;

	@SerializedName(value = "maxPointsAllowed")
	private int maxPointsAllowed;

	@SerializedName(value = "hasPointsRestriction")
	private boolean hasPointsRestriction;

	@SerializedName(value = "pointsConditions")
	private String pointsConditions;

	/**
	 * This is null when the key is absent, so callers check both this and its getData().
	 */
	@SerializedName(value = "products")
	private Data<List<Product>> products;

	/**
	 * Keyed by the mutation's datetime; only the history call fills it.
	 */
	@SerializedName(value = "mutations")
	private Data<Map<String, Mutation>> mutations;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getCity() {
		return city;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getLink() {
		return link;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Builds a new LatLng on each call, and LatLng itself clamps latitude to -90..90 and wraps
	 * longitude into -180..180.
	 */
	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}

	public int getTotalPoints() {
		return totalPoints;
	}

	public int getMaxPointsAllowed() {
		return maxPointsAllowed;
	}

	/**
	 * Gson fills fields directly, so this getter's name has no bearing on the JSON key.
	 */
	public boolean hasPointsRestriction() {
		return hasPointsRestriction;
	}

	public String getPointsConditions() {
		return pointsConditions;
	}

	public Data<List<Product>> getProducts() {
		return products;
	}

	public Data<Map<String, Mutation>> getMutations() {
		return mutations;
	}
}
