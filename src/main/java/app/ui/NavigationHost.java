/*
 * Gives fragments the API service and navigation to a class with arguments.
 */
package app.ui;

import app.api.ApiService;

public interface NavigationHost
{
    ApiService getApiService();

    boolean navigate(Class target, Object... args);
}
