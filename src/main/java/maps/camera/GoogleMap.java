package maps.camera;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.AdvancedMarker;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Has methods for controlling the map.
 */
public class GoogleMap {

	private final IGoogleMapDelegate delegate;
	private UiSettings uiSettings;
	
	private final Map overlays = new HashMap();
	private final Map tileOverlays = new HashMap();

	public GoogleMap(IGoogleMapDelegate delegate) {
		this.delegate = Preconditions.checkNotNull(delegate);
	}
	
	/**
	 * Returns null when the delegate creates no marker; a marker type (zzb) of 1 picks the
	 * AdvancedMarker wrapper instead of the plain Marker.
	 */
	public final Marker addMarker(MarkerOptions markerOptions) {
		try {
			Preconditions.checkNotNull(markerOptions, "MarkerOptions must not be null.");
			zzah delegate = this.delegate.addMarker(markerOptions);
			if (delegate != null) {
				if (markerOptions.zzb() == 1) {
					return new AdvancedMarker(delegate);
				}
				return new Marker(delegate);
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
			delegate.moveCamera(cameraUpdate.getDelegate());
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
				uiSettings = new UiSettings(delegate.getUiSettings());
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
			delegate.animateCamera(cameraUpdate.getDelegate());
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/**
	 * Sets the type of map tiles that should be displayed.
	 */
	public final void setMapType(int type) {
		try {
			delegate.setMapType(type);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/** 
	 * Enables or disables traffic layer display.
	 */
	public final void setTrafficEnabled(boolean enabled) {
		try {
			delegate.setTrafficEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	/** 
	 * Interface definition for a callback to be invoked when a marker is
	 * clicked.
	 */
	public static interface OnMarkerClickListener {

		boolean onMarkerClick(Marker marker);
	}
	
	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		try {
			// A null listener is forwarded as null rather than wrapped in an adapter.
			if (listener == null) {
				delegate.setOnMarkerClickListener(null);
			} else {
				// Each call wraps the listener in a fresh adapter.
				delegate.setOnMarkerClickListener(new OnMarkerClickAdapter(this, listener));
			}
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
}
