package provider;

/**
 * A shared service of the app that the activity holds; none is called yet.
 */
public interface Provider {
}
