package maps.camera;

import Y.o_2;

/**
 * Is in charge of moving the map camera.
 */
public final class CameraUpdate {

	private final f0.b_2 delegate;

	CameraUpdate(f0.b_2 delegate) {
		this.delegate = (f0.b_2) o_2.i(delegate);
	}

	public final f0.b_2 getDelegate() {
		return delegate;
	}
}
