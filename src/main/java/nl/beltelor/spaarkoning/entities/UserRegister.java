/*
 * Adds optional gender and birthday to the email and password held by UserLogin; the two-argument
 * constructor leaves both null.
 */
package nl.beltelor.spaarkoning.entities;

/**
 * User entity for registration.
 */
public class UserRegister extends UserLogin {
	
	/**
	 * Boxed, so an unset gender stays null rather than 0.
	 */
	private Integer gender;
	private String birthday;


	public UserRegister(String email, String password) {
		super(email, password);
	}
	
	public String getBirthday() {
		return birthday;
	}
	
	public Integer getGender() {
		return gender;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	
	public UserRegister(String email, String password, Integer gender, String birthday) {
		super(email, password);
		this.gender = gender;
		this.birthday = birthday;
	}

}
