package maps.camera;

import Y.o_2;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Has factory methods for creating camera update.
 */
public abstract class CameraUpdateFactory {
	
	/**
	 * Shared by all callers and set through initialize, which must run before any factory method.
	 */
	private static o0.a_2 factory;

	/**
	 * Creates a CameraUpdate for the given bounds and padding.
	 */
	public static CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int padding) {
		o_2.j(latLngBounds, "bounds must not be null");
		try {
			return new CameraUpdate(getFactory().o(latLngBounds, padding));
		} catch (RemoteException e) {
			// The method declares no checked exceptions, so the remote failure is rethrown
			// wrapped.
			throw new p0.f_2(e);
		}
	}
	
	/** 
	 * Sets the delegate used to create camera updates.
	 */
	public static void initialize(o0.a_2 delegate) {
		factory = (o0.a_2) o_2.i(delegate);
	}
	
	/**
	 * Creates a CameraUpdate for the given position and zoom level.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		o_2.j(latLng, "latLng must not be null");
		try {
			return new CameraUpdate(getFactory().K(latLng, zoom));
		} catch (RemoteException e) {
			throw new p0.f_2(e);
		}
	}

	/**
	 * Every factory method reads the delegate through here, so the uninitialized case is handled
	 * in one place.
	 */
	private static o0.a_2 getFactory() {
		return (o0.a_2) o_2.j(factory,
				"CameraUpdateFactory is not initialized");
	}
}
