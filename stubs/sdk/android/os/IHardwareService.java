// Stand-in for the hidden platform interface android.os.IHardwareService (the torch), gone from the public SDK.
package android.os;

public interface IHardwareService {

	void setFlashlightEnabled(boolean on) throws RemoteException;

	abstract class Stub {

		// the torch state last set through a service handle
		private static boolean flashlightEnabled = false;

		/** A handle on the service behind the binder, or null without one, as for any hidden service. */
		public static IHardwareService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			return new IHardwareService() {
				@Override
				public void setFlashlightEnabled(boolean on) {
					// Only stores the flag, whereas the real proxy asks the platform service over
					// binder to switch the torch.
					flashlightEnabled = on;
				}
			};
		}
	}
}
