/*
 * Hands out one shared, empty Provider, created when the class loads.
 */
package provider;

public abstract class ProviderFactory {
    private static final Provider instance = new Provider() {
    };

    public static Provider getInstance() {
        return instance;
    }
}
