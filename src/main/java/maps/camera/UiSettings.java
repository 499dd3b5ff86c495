package maps.camera;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import android.os.RemoteException;

public final class UiSettings {
	private final o0.d_2 delegate;

	/**
	 * Package-private; GoogleMap builds the one cached instance from its delegate.
	 */
	UiSettings(o0.d_2 delegate) {
		this.delegate = delegate;
	}
	
	public void setZoomControlsEnabled(boolean enabled) {
		try {
			delegate.J(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	public void setCompassEnabled(boolean enabled) {
		try {
			delegate.H(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
}
