/*
 * Asynchronous front to the server API: each call returns at once and later reports through the
 * given ResultHandler, with errors going to an error handler. Only getUserWithErrorHandler lets
 * the caller pick that error handler, and logout takes no handler.
 */
package app.api;

import nl.beltelor.spaarkoning.entities.UserLogin;
import nl.beltelor.spaarkoning.entities.UserRegister;

public interface ApiService {
    void getCompany(int id, ResultHandler resultHandler);

    void getCompanyHistory(int id, ResultHandler resultHandler);

    void getCompanyLocations(int id, ResultHandler resultHandler);

    void getUser(int id, ResultHandler resultHandler);

    void getUserWithErrorHandler(int id, ResultHandler resultHandler, ErrorHandler errorHandler);

    void login(UserLogin userLogin, ResultHandler resultHandler);

    void logout();

    void register(UserRegister userRegister, ResultHandler resultHandler);

    void searchCompanies(String companyName, String city, ResultHandler resultHandler);
}
