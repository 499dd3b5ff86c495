package maps.camera;

/**
 * Receives the map once it is available.
 */
public interface OnMapReadyCallback {

	/**
	 * Implementations receive the GoogleMap wrapper, not its underlying delegate.
	 */
	void onMapReady(GoogleMap googleMap);
}
