/*
 * Gson model for one points mutation: a datetime string, the value of the "dayTotal" key read into
 * points, and a mutation type.
 */
package nl.beltelor.spaarkoning.entities;

import com.google.gson.annotations.SerializedName;

public class Mutation extends BaseEntity {

	private String datetime;
	
	@SerializedName(value = "dayTotal")
	private int points;
	
	@SerializedName(value = "mutationType")
	private int mutationType;
	
	public Mutation() { }

	public String getDatetime() {
		return datetime;
	}

	public int getMutationType() {
		return mutationType;
	}

	public int getPoints() {
		return points;
	}
	
	/**
	 * Zero counts as plus: points of 0 give true, and -5 gives false.
	 */
	public boolean isPlus() {
		return points >= 0;
	}
	
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setMutationType(int mutationType) {
		this.mutationType = mutationType;
	}

	public void setPoints(int points) {
		this.points = points;
	}

}
