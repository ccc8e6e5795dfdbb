/*
 * Defines a Binder callback contract that reports download lifecycle events (start, pause, cancel,
 * progress, retry, failure, completion and more) and answers a status query, with the usual Stub
 * and Proxy pair. A caller turns an IBinder into this interface with Stub.asInterface. Each call
 * on the returned Proxy writes its arguments into a Parcel and sends them with a numeric
 * transaction code. The receiving Stub.onTransact reads them back in the same order and calls the
 * matching abstract method. Both sides must agree on the descriptor string, on the code for each
 * method and on the layout, an int presence flag before each parcelable. When the remote side does
 * not handle a code, the Proxy forwards the call to a static default implementation if one is set.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Implemented on the receiving side through Stub and on the calling side by Proxy; through a
 * Proxy, any method can throw RemoteException when the transaction to the other process fails.
 */
public interface DownloadAidlListener extends IInterface {
  /**
   * The three methods taking a BaseException send it as a second parcelable after the
   * DownloadInfo; either argument can arrive as null, because a zero flag is sent for a null
   * value.
   */
  void onFailedWithException(DownloadInfo info, BaseException exception) throws RemoteException;
  
  void onErrorOccurred(DownloadInfo info, BaseException exception) throws RemoteException;
  
  void onFailure(DownloadInfo info, BaseException exception) throws RemoteException;
  
  void onIntercepted(DownloadInfo info) throws RemoteException;
  
  void onProgress(DownloadInfo info) throws RemoteException;
  
  void onWaiting(DownloadInfo info) throws RemoteException;
  
  void onCompleted(DownloadInfo info) throws RemoteException;
  
  void onSuccess(DownloadInfo info) throws RemoteException;
  
  void onRetry(DownloadInfo info) throws RemoteException;
  
  /**
   * The only method with a result: the Stub writes the int after the no-exception header, and the
   * Proxy reads both back in that order.
   */
  int getStatus() throws RemoteException;
  
  void onStart(DownloadInfo info) throws RemoteException;
  
  void onPause(DownloadInfo info) throws RemoteException;
  
  void onCancel(DownloadInfo info) throws RemoteException;
  
  /**
   * Receiving side: a concrete subclass implements the callbacks and is handed out as an IBinder,
   * and onTransact turns incoming Parcels back into method calls.
   */
  public static abstract class Stub extends Binder implements DownloadAidlListener {
    public Stub() {
      // Registers this object under the descriptor, so queryLocalInterface in asInterface can
      // return the object itself when caller and receiver share a process.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
    }
    
    /**
     * Returns null for a null binder, the object itself when the binder lives in this process (no
     * parceling), and otherwise a new Proxy around the binder; each call for a remote binder
     * creates a fresh Proxy.
     */
    public static DownloadAidlListener asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
      if (localInterface != null && localInterface instanceof DownloadAidlListener)
        return (DownloadAidlListener)localInterface; 
      return new Proxy(binder);
    }
    
    /**
     * Exposes the static fallback that every Proxy method uses when transact reports the code as
     * not handled; it is null unless some code assigns Proxy.sDefaultImpl.
     */
    public static DownloadAidlListener getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
    
    @Override
    public IBinder asBinder() {
      // A Stub is its own Binder, so the object passed to other processes is this instance.
      return this;
    }
    
    /**
     * Reads each argument in the exact order Proxy wrote it, then answers with a no-exception
     * header; returns true for every code it recognises and passes unknown codes to Binder.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // INTERFACE_TRANSACTION is answered with the interface descriptor
      if (code != IBinder.INTERFACE_TRANSACTION) {
        // Both start as null, so a zero presence flag leaves the callback argument null.
        DownloadInfo info = null;
        BaseException exception = null;
        // Transaction codes: 1 getStatus, 2 onStart, 3 onPause, 4 onCancel, 5 onSuccess, 6
        // onRetry, 7 onFailure, 8 onProgress, 9 onWaiting, 10 onCompleted, 11 onErrorOccurred, 12
        // onFailedWithException, 13 onIntercepted; these must match the numbers Proxy passes to
        // transact.
        switch (code) {
          default:
            return super.onTransact(code, data, reply, flags);
          case 13:
            // Checks the interface token that Proxy writes first; a Parcel carrying a different
            // descriptor makes this throw SecurityException before any argument is read.
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            // A nonzero int means a DownloadInfo follows; zero means the caller passed null and
            // nothing else was written for it.
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onIntercepted(info);
            // Proxy reads this header with readException before it reads anything else from the
            // reply.
            reply.writeNoException();
            return true;
          case 12:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            // Layout is token, info flag and info, then exception flag and exception; for example,
            // onFailedWithException(info, null) arrives as token, 1, info bytes, 0, and the
            // callback receives (info, null).
            if (data.readInt() != 0)
              exception = BaseException.CREATOR.createFromParcel(data); 
            onFailedWithException(info, exception);
            reply.writeNoException();
            return true;
          case 11:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            if (data.readInt() != 0)
              exception = BaseException.CREATOR.createFromParcel(data); 
            onErrorOccurred(info, exception);
            reply.writeNoException();
            return true;
          case 10:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onCompleted(info);
            reply.writeNoException();
            return true;
          case 9:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onWaiting(info);
            reply.writeNoException();
            return true;
          case 8:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onProgress(info);
            reply.writeNoException();
            return true;
          case 7:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            if (data.readInt() != 0)
              exception = BaseException.CREATOR.createFromParcel(data); 
            onFailure(info, exception);
            reply.writeNoException();
            return true;
          case 6:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onRetry(info);
            reply.writeNoException();
            return true;
          case 5:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onSuccess(info);
            reply.writeNoException();
            return true;
          case 4:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onCancel(info);
            reply.writeNoException();
            return true;
          case 3:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onPause(info);
            reply.writeNoException();
            return true;
          case 2:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            if (data.readInt() != 0)
              info = DownloadInfo.CREATOR.createFromParcel(data); 
            onStart(info);
            reply.writeNoException();
            return true;
          case 1:
            data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
            // Runs the local getStatus and sends the value back, header first and then the int,
            // matching the read order in Proxy.getStatus.
            int status = getStatus();
            reply.writeNoException();
            reply.writeInt(status);
            return true;
        } 
      } 
      reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
      return true;
    }
    
    /**
     * Calling side: wraps a remote IBinder and turns each interface call into one blocking
     * transaction, using the code listed in Stub.onTransact.
     */
    public static class Proxy implements DownloadAidlListener {
      /**
       * Shared by all Proxy instances and read through Stub.getDefaultImpl; when set, it receives
       * the calls that the remote Binder did not handle.
       */
      public static DownloadAidlListener sDefaultImpl;
      
      /**
       * Binder of the remote Stub; every transaction goes through it, and asBinder returns it so
       * the proxy can be passed on unchanged.
       */
      public IBinder mRemote;
      
      public Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      @Override
      public void onFailedWithException(DownloadInfo info, BaseException exception) throws RemoteException {
        // Both Parcels come from the shared pool and are returned in the finally block on every
        // path, including the early return and exceptions; neither may be used after the method
        // ends.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token must be written first, because the Stub's enforceInterface reads it before
          // the arguments.
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          // Writes a flag of 1 followed by the parcelable, or 0 alone for null, so the Stub can
          // rebuild a null argument.
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (exception != null) {
            data.writeInt(1);
            exception.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          // Flags 0 make this a two-way call: it returns only after the remote onTransact finishes
          // and the reply is filled.
          boolean handled = this.mRemote.transact(12, data, reply, 0);
          // False means the remote side did not handle code 12; the call then goes to the default
          // implementation if there is one, and the reply is not read.
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onFailedWithException(info, exception);
            return;
          } 
          // Rethrows an exception that the remote side recorded in the reply; if none was
          // recorded, the method simply returns.
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Same two-argument layout as onFailedWithException, sent as code 11.
       */
      @Override
      public void onErrorOccurred(DownloadInfo info, BaseException exception) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (exception != null) {
            data.writeInt(1);
            exception.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(11, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onErrorOccurred(info, exception);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Same two-argument layout, sent as code 7.
       */
      @Override
      public void onFailure(DownloadInfo info, BaseException exception) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (exception != null) {
            data.writeInt(1);
            exception.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(7, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onFailure(info, exception);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Single DownloadInfo argument, sent as code 13; the other single-argument callbacks differ
       * only in their code.
       */
      @Override
      public void onIntercepted(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(13, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onIntercepted(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 8.
       */
      @Override
      public void onProgress(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(8, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onProgress(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 9.
       */
      @Override
      public void onWaiting(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(9, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onWaiting(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 10.
       */
      @Override
      public void onCompleted(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(10, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onCompleted(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 5.
       */
      @Override
      public void onSuccess(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(5, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onSuccess(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 6.
       */
      @Override
      public void onRetry(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(6, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onRetry(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sends only the token, under code 1; when the remote side does not handle the code, the
       * result comes from the default implementation instead.
       */
      @Override
      public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          boolean handled = this.mRemote.transact(1, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null)
            return DownloadAidlListener.Stub.getDefaultImpl().getStatus(); 
          // The header must be read before readInt; otherwise the int read would be the header
          // rather than the status.
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 2.
       */
      @Override
      public void onStart(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(2, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onStart(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 3.
       */
      @Override
      public void onPause(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(3, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onPause(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      /**
       * Sent as code 4.
       */
      @Override
      public void onCancel(DownloadInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (info != null) {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          boolean handled = this.mRemote.transact(4, data, reply, 0);
          if (!handled && DownloadAidlListener.Stub.getDefaultImpl() != null) {
            DownloadAidlListener.Stub.getDefaultImpl().onCancel(info);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
