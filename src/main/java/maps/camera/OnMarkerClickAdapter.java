package maps.camera;

/**
 * Forwards marker clicks from the map delegate to the listener.
 */
final class OnMarkerClickAdapter extends o0.h_2 {
	final GoogleMap.OnMarkerClickListener listener;

	OnMarkerClickAdapter(GoogleMap googleMap,
			GoogleMap.OnMarkerClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Wraps each clicked marker delegate in a new p0.d_2 and returns the listener's result
	 * unchanged.
	 */
	@Override
	public final boolean w(k0.d_2 markerDelegate) {
		return listener.onMarkerClick(new p0.d_2(markerDelegate));
	}
}
