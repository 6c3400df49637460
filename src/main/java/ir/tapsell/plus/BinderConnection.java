/*
 * Final BaseBinderProxy subclass that only forwards the binder, interface token and offset to the
 * superclass constructor.
 */
package ir.tapsell.plus;

import android.os.IBinder;

public final class BinderConnection extends BaseBinderProxy {

    public BinderConnection(IBinder binder, String objectInterfaceToken, int interfaceTokenFlagsOffset) {
        super(binder, objectInterfaceToken, interfaceTokenFlagsOffset);
    }
}
