/*
 * Binder interface for fetching an open ID string from a service identified by a fixed descriptor.
 * Stub.asInterface returns the in-process implementation when the binder is local. Otherwise it
 * wraps the binder in a Proxy, which writes the interface token and three strings, makes a
 * synchronous transaction, rethrows any remote exception and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/***
 * OpenID 服务的 Binder 接口
 */
public interface OpenIdInterface extends IInterface {

    /**
     * Throws RemoteException when the transaction to the remote side fails.
     */
    String getOpenId(String pkgName, String appKey, String appSecret)
            throws RemoteException;

    abstract class Stub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;

            // queryLocalInterface is non-null only for a binder in this process registered under
            // this descriptor.
            IInterface iInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (iInterface == null || !(iInterface instanceof OpenIdInterface))
                    ? new Proxy(iBinder) : (OpenIdInterface) iInterface;
        }

        public static class Proxy implements OpenIdInterface {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public String getOpenId(String pkgName, String appKey, String appSecret) throws RemoteException {
                Parcel reqP = Parcel.obtain();
                Parcel resP = Parcel.obtain();
                try {
                    // The token must match the descriptor the remote stub checks, and the three
                    // strings must keep this order.
                    reqP.writeInterfaceToken("com.heytap.openid.IOpenID");
                    reqP.writeString(pkgName);
                    reqP.writeString(appKey);
                    reqP.writeString(appSecret);
                    // Flag 0 makes the call synchronous: it blocks until the reply parcel is
                    // filled.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, reqP, resP, 0);
                    // Any exception written by the remote side is rethrown here before the result
                    // is read.
                    resP.readException();
                    String openId = resP.readString();
                    return openId;
                } finally {
                    // Both parcels are recycled in finally, so they are returned to the pool even
                    // when the call throws.
                    resP.recycle();
                    reqP.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
