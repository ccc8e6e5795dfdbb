/*
 * Binder interface for reading a remote task's name and active state and for cancelling the task.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteTaskController extends IInterface {
  String getTaskName() throws RemoteException;
  
  boolean isActive() throws RemoteException;
  
  void cancel() throws RemoteException;
}
