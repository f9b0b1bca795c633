package vn.pellerio.ivip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Controls of the background music service. The service runs in the app's own process, so the
 * Stub is a local Binder only: asInterface hands back the service's own Stub.
 */
public interface IMediaPlaybackService extends IInterface {

	public static abstract class Stub extends Binder implements IMediaPlaybackService {
		private static final String DESCRIPTOR = "vn.pellerio.ivip.IMediaPlaybackService";

		public Stub() {
			// attachInterface makes queryLocalInterface(DESCRIPTOR) return this Stub, which
			// asInterface depends on.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null when the binder is null or is not a Stub of this process.
		 */
		public static IMediaPlaybackService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Only a binder that attached this descriptor in this process answers. A binder from
			// another process gives null, as there is no proxy.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IMediaPlaybackService) {
				return (IMediaPlaybackService) iin;
			}
			return null;
		}

		@Override
		public IBinder asBinder() {
			// The Stub is both the interface and its own binder.
			return this;
		}
	}

	/**
	 * RemoteException is declared as for any binder interface, though the calls stay in this
	 * process.
	 */
	public void openFile(int resId) throws RemoteException;

	public void play() throws RemoteException;

	public void pause() throws RemoteException;

	public boolean isPlaying() throws RemoteException;
}
