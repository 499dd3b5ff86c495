package maps.camera;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Has methods for controlling the map.
 */
public class GoogleMap {

	private final o0.b_2 delegate;
	private UiSettings uiSettings;
	
	private final Map overlays = new HashMap();
	private final Map tileOverlays = new HashMap();

	public GoogleMap(o0.b_2 delegate) {
		this.delegate = (o0.b_2) Preconditions.checkNotNull(delegate);
	}
	
	/**
	 * Returns null when the delegate creates no marker; a u() value of 1 picks the p0.a_2 wrapper
	 * instead of the plain p0.d_2.
	 */
	public final p0.d_2 addMarker(p0.e_2 markerOptions) {
		try {
			Preconditions.checkNotNull(markerOptions, "MarkerOptions must not be null.");
			k0.d_2 delegate = this.delegate.Q(markerOptions);
			if (delegate != null) {
				if (markerOptions.u() == 1) {
					return new p0.a_2(delegate);
				}
				return new p0.d_2(delegate);
			}
			return null;
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Moves the camera as described by the update.
	 */
	public final void moveCamera(CameraUpdate cameraUpdate) {
		// The null check sits inside the try, so it runs before any remote call is made.
		try {
			Preconditions.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
			delegate.X(cameraUpdate.getDelegate());
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * Removes everything from the map.
	 */
	public final void clear() {
		try {
			delegate.clear();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Gets the user interface settings for the map.
	 */
	public final UiSettings getUiSettings() {
		try {
			// Created on the first call and cached, so later calls make no remote call and return
			// the same instance.
			if (uiSettings == null) {
				uiSettings = new UiSettings(delegate.F());
			}
			return uiSettings;
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Animates the camera as described by the update.
	 */
	public final void animateCamera(CameraUpdate cameraUpdate) {
		try {
			Preconditions.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
			delegate.C(cameraUpdate.getDelegate());
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Sets the type of map tiles that should be displayed.
	 */
	public final void setMapType(int type) {
		try {
			delegate.m(type);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/** 
	 * Enables or disables traffic layer display.
	 */
	public final void setTrafficEnabled(boolean enabled) {
		try {
			delegate.I(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/** 
	 * Interface definition for a callback to be invoked when a marker is
	 * clicked.
	 */
	public static interface OnMarkerClickListener {

		boolean onMarkerClick(p0.d_2 marker);
	}
	
	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		try {
			// A null listener is forwarded as null rather than wrapped in an adapter.
			if (listener == null) {
				delegate.x(null);
			} else {
				// Each call wraps the listener in a fresh adapter.
				delegate.x(new OnMarkerClickAdapter(this, listener));
			}
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
}
