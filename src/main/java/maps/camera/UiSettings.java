/*
 * Wraps a settings delegate and forwards each UI toggle to it, rethrowing any RemoteException as
 * the unchecked RuntimeRemoteException.
 */
package maps.camera;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import android.os.RemoteException;

public final class UiSettings {
	private final IUiSettingsDelegate delegate;

	/**
	 * The delegate is stored as given; GoogleMap.getUiSettings creates one instance per map and
	 * caches it.
	 */
	UiSettings(IUiSettingsDelegate delegate) {
		this.delegate = delegate;
	}
	
	public void setZoomControlsEnabled(boolean enabled) {
		try {
			delegate.setZoomControlsEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
	
	public void setCompassEnabled(boolean enabled) {
		try {
			delegate.setCompassEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
}
