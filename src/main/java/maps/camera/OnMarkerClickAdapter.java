package maps.camera;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.internal.zzau;
import com.google.android.gms.maps.model.Marker;

/**
 * Forwards marker clicks from the map delegate to the listener.
 */
final class OnMarkerClickAdapter extends zzau {
	final GoogleMap.OnMarkerClickListener listener;

	OnMarkerClickAdapter(GoogleMap googleMap,
			GoogleMap.OnMarkerClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Wraps each clicked marker delegate in a new Marker and returns the listener's result
	 * unchanged.
	 */
	@Override
	public final boolean zzb(zzah markerDelegate) {
		return listener.onMarkerClick(new Marker(markerDelegate));
	}
}
