/*
 * Builds the OkHttp client for authenticated API calls. An interceptor adds a Bearer header from
 * the token stored as the password of the app's first account. An authenticator answers a 401 by
 * refreshing the token through a separate client, storing the new token in that account and
 * retrying the request with it. The account manager is the shared state: the authenticator writes
 * the token there, and the interceptor reads it on later requests.
 */
package app.api;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import nl.beltelor.spaarkoning.entities.UserToken;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Response;

public final class AuthClientFactory {
    private final AccountManager accountManager;

    public AuthClientFactory(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * The account is looked up once here. The header interceptor reads its token on each request,
     * so it sends the one the authenticator last stored.
     */
    private final ArrayList buildInterceptors() {
        ArrayList interceptors = new ArrayList<>();
        Account[] accountsByType = this.accountManager.getAccountsByType("nl.beltelor.spaarkoning");
        Account account = null;
        // Only the first account of the app's account type is used; with none, requests go out
        // without an Authorization header.
        if (!(accountsByType.length == 0)) {
            account = accountsByType[0];
        }
        Account tokenAccount = account;
        interceptors.add((Interceptor) chain -> addAuthHeader(tokenAccount == null ? null : this.accountManager.getPassword(tokenAccount), chain));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At NONE nothing is logged, so headers carrying the Bearer token never reach the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        interceptors.add(loggingInterceptor);
        return interceptors;
    }

    /**
     * Copies the outgoing request and appends the header only when a token exists; with a null
     * token the request is sent unchanged.
     */
    private static final okhttp3.Response addAuthHeader(String token, Interceptor.Chain chain) throws IOException {
        Request.Builder newBuilder = chain.request().newBuilder();
        if (token != null) {
            newBuilder.addHeader("Authorization", "Bearer " + token);
        }
        return chain.proceed(newBuilder.build());
    }

    public final OkHttpClient buildClient() {
        Iterable<Interceptor> iterable = buildInterceptors();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : iterable) {
            builder.addInterceptor(interceptor);
        }
        // OkHttp calls this when a response asks for credentials; returning null gives up and
        // hands the failing response to the caller, while returning a request retries with it.
        builder.authenticator(new Authenticator() {
            private int unauthorizedCode = 401;

            // Rethrows checked exceptions (such as IOException from the refresh call) unchanged.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                throw (T) throwable;
            }

            @Override
            public Request authenticate(Route route, okhttp3.Response response) {
                try {
                    AuthClientFactory authClientFactory = AuthClientFactory.this;
                    if (response.code() != this.unauthorizedCode) {
                        return null;
                    }
                    Address address;
                    HttpUrl url;
                    List pathSegments;
                    String pathSegment = null;
                    // Any link of this chain may be null, and then pathSegment stays null so the
                    // check below does not match.
                    if (route != null && (address = route.address()) != null && (url = address.url()) != null && (pathSegments = url.pathSegments()) != null) {
                        pathSegment = (String) CollectionsKt.first(pathSegments);
                    }
                    // A case-insensitive match of "refresh" as the first path segment of the
                    // route's address gives up without refreshing.
                    if (StringsKt.equals(pathSegment, "refresh", true)) {
                        return null;
                    }
                    Account[] accountsByType = authClientFactory.accountManager.getAccountsByType("nl.beltelor.spaarkoning");
                    Account account = null;
                    if (!(accountsByType.length == 0)) {
                        account = accountsByType[0];
                    }
                    // Without an account or a stored token there is nothing to refresh with, so
                    // the 401 goes back to the caller.
                    String storedToken = account == null ? null : authClientFactory.accountManager.getPassword(account);
                    if (storedToken == null) {
                        return null;
                    }
                    // Runs synchronously on the thread handling the failed call, through
                    // ApiClientFactory's client, which has no authenticator, so a 401 here is just
                    // an unsuccessful response.
                    Response<UserToken> refreshResponse = new ApiClientFactory(RemoteApiService.baseUrl()).createService().refreshToken("Bearer " + storedToken).execute();
                    if (refreshResponse.isSuccessful()) {
                        UserToken body = refreshResponse.body();
                        if (body == null) {
                            return null;
                        }
                        String token = body.getToken();
                        // Stored before retrying so later requests read the new token through the
                        // header interceptor.
                        authClientFactory.accountManager.setPassword(accountsByType[0], token);
                        // header() replaces the Authorization value the interceptor added instead
                        // of adding a second one.
                        return response.request().newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return null;
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        });
        return builder.build();
    }
}
