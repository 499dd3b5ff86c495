package maps.camera;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.common.internal.Preconditions;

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
	private static ICameraUpdateFactoryDelegate factory;

	/**
	 * Creates a CameraUpdate for the given bounds and padding.
	 */
	public static CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int padding) {
		Preconditions.checkNotNull(latLngBounds, "bounds must not be null");
		try {
			return new CameraUpdate(getFactory().newLatLngBounds(latLngBounds, padding));
		} catch (RemoteException e) {
			// The method declares no checked exceptions, so the remote failure is rethrown
			// wrapped.
			throw new RuntimeRemoteException(e);
		}
	}
	
	/** 
	 * Sets the delegate used to create camera updates.
	 */
	public static void initialize(ICameraUpdateFactoryDelegate delegate) {
		factory = Preconditions.checkNotNull(delegate);
	}
	
	/**
	 * Creates a CameraUpdate for the given position and zoom level.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		Preconditions.checkNotNull(latLng, "latLng must not be null");
		try {
			return new CameraUpdate(getFactory().newLatLngZoom(latLng, zoom));
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * Every factory method reads the delegate through here, so the uninitialized case is handled
	 * in one place.
	 */
	private static ICameraUpdateFactoryDelegate getFactory() {
		return Preconditions.checkNotNull(factory,
				"CameraUpdateFactory is not initialized");
	}
}
