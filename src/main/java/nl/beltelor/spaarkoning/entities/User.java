/*
 * Gson model for a user: id, email, and three sections (profile, points, QR codes) that arrive
 * wrapped in Data. Each wrapper has an unannotated field caching its content, which is filled on
 * the first getter call or when the wrapper's setter runs.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User extends BaseEntity {

	@SerializedName(value = "id")
	private int id;
	
	@SerializedName(value = "email")
	private String email;
	
	@SerializedName(value = "profile")
	private Data<UserProfile> userProfileData;
	/**
	 * Cache of userProfileData's content; setUserProfile replaces it without touching the wrapper.
	 */
	private UserProfile userProfile;
	
	@SerializedName(value = "points")
	private Data<List<UserPoint>> userPointData;
	private List<UserPoint> userPoints;
	
	@SerializedName(value = "qrcodes")
	private Data<List<UserQRCode>> userQRCodeData;
	private List<UserQRCode> userQRCodes;

	public User() {
		
	}

	public String getEmail() {
		return email;
	}


	public int getId() {
		return id;
	}

	

	public Data<List<UserPoint>> getUserPointData() {
		return userPointData;
	}

	/**
	 * Unwraps at most once. With no cache and a wrapper present, the list is taken from the
	 * wrapper; with no wrapper, the result is null.
	 */
	public List<UserPoint> getUserPoints() {
		if (userPoints == null && userPointData != null) {
			userPoints = userPointData.getData();
		}
		return userPoints;
	}

	/**
	 * Unlike getUserPoints, no wrapper check is made, so userProfileData must be set whenever the
	 * cache is null.
	 */
	public UserProfile getUserProfile() {
		if (userProfile == null) {
			userProfile = userProfileData.getData();
		}
		return userProfile;
	}

	public Data<UserProfile> getUserProfileData() {
		return userProfileData;
	}

	public Data<List<UserQRCode>> getUserQRCodeData() {
		return userQRCodeData;
	}


	/**
	 * Unwraps like getUserProfile, so userQRCodeData must be set whenever the cache is null.
	 */
	public List<UserQRCode> getUserQRCodes() {
		if (userQRCodes == null) {
			userQRCodes = userQRCodeData.getData();
		}
		return userQRCodes;
	}

	/**
	 * Compares companyId with each point's company id; null or empty points give false.
	 */
	public boolean isCompanySavedBefore(int companyId) {
		// Example: with points for companies 3 and 7, companyId 7 returns true and 5 returns
		// false.
		if (getUserPoints() != null && !getUserPoints().isEmpty()) {
			for (UserPoint point : getUserPoints()) {
				if (point.getCompanyId() == companyId) {
					return true;
				}
			}
		}
		return false;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	

	public void setUserPointData(Data<List<UserPoint>> userPointData) {
		this.userPointData = userPointData;
		// Refreshes the cache along with the wrapper so that getters never return an earlier
		// wrapper's content; null clears both.
		this.userPoints = userPointData != null ? userPointData.getData() : null;
	}

	public void setUserPoints(List<UserPoint> userPoints) {
		this.userPoints = userPoints;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public void setUserProfileData(Data<UserProfile> userProfileData) {
		this.userProfileData = userProfileData;
		this.userProfile = userProfileData != null ? userProfileData.getData() : null;
	}

	public void setUserQRCodeData(Data<List<UserQRCode>> userQRCodeData) {
		this.userQRCodeData = userQRCodeData;
		this.userQRCodes = userQRCodeData != null ? userQRCodeData.getData() : null;
	}

	public void setUserQRCodes(List<UserQRCode> userQRCodes) {
		this.userQRCodes = userQRCodes;
	}
}
