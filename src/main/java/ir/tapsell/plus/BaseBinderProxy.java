/*
 * Shared client half of a Binder interface. A subclass takes a request parcel from
 * obtainAndWriteInterfaceToken, writes its arguments into it, and passes it to
 * transactAndReadException with the method code. The token at the front lets the receiving side
 * check that the request is meant for its interface. The caller owns the returned reply and is
 * responsible for recycling it.
 */
package ir.tapsell.plus;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a remote interface: requests carry its interface token and go to the binder. */
public class BaseBinderProxy implements IInterface {
    public final IBinder binder;
    public final String interfaceToken;

    /** Kept as the caller gives it; no call here reads it. */
    public final int flagsOffset;

    public BaseBinderProxy(IBinder binder, String interfaceToken, int flagsOffset) {
        this.binder = binder;
        this.interfaceToken = interfaceToken;
        this.flagsOffset = flagsOffset;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A new request parcel that starts with the interface token. */
    public Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(interfaceToken);
        return data;
    }

    /**
     * Sends data (recycled here) and returns the reply after its exception header; an exception the
     * other side wrote is thrown here, and the reply is then recycled.
     */
    public Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, so reply is filled before transact returns.
            binder.transact(code, data, reply, 0);
            // An exception the remote side wrote is rethrown here, before the reply is handed
            // back.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, so the caller must not touch it after this call.
            data.recycle();
        }
        return reply;
    }
}
