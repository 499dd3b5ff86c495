/*
 * Gson builds a User from JSON without points, and isCompanySavedBefore must then answer false.
 */
package nl.beltelor.spaarkoning.entities;

import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import org.junit.Test;

public class UserTest {
    @Test
    public void userWithoutPointsHasNoCompanySavedBefore() {
        User user = new Gson().fromJson("{\"id\":1,\"email\":\"anna@example.nl\"}", User.class);
        assertFalse(user.isCompanySavedBefore(1));
    }
}
