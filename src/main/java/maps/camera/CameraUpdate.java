package maps.camera;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Is in charge of moving the map camera.
 */
public final class CameraUpdate {

	private final IObjectWrapper delegate;

	CameraUpdate(IObjectWrapper delegate) {
		this.delegate = Preconditions.checkNotNull(delegate);
	}

	public final IObjectWrapper getDelegate() {
		return delegate;
	}
}
