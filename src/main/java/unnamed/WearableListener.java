/*
 * Defines a Binder interface with four callbacks, one taking a DataHolder, one an af and two an
 * ai, plus a Stub for the receiving side and a Proxy for the calling side. asInterface returns a
 * local implementation when queryLocalInterface yields one and otherwise wraps the binder in a
 * Proxy. Each Proxy method writes the interface token, a presence flag and, if present, the
 * object, then sends it under a fixed code. Stub.onTransact checks the token, reads the flag and
 * object in the same order, and calls the matching method. The descriptor string and codes 1 to 4
 * must stay identical on both sides.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.af;
import com.google.android.gms.wearable.internal.ai;

public interface WearableListener extends IInterface {
    public void onDataChanged(DataHolder dataHolder) throws RemoteException;

    public void onMessageReceived(af messageEvent) throws RemoteException;

    public void onPeerConnected(ai peerInfo) throws RemoteException;

    public void onPeerDisconnected(ai peerInfo) throws RemoteException;

    /**
     * Subclasses supply the four callbacks, and onTransact calls them with objects rebuilt from
     * incoming parcels. asBinder returns this, so the same instance is also the binder handed out.
     */
    public static abstract class Stub extends Binder implements WearableListener {
        /**
         * A null binder gives null. If queryLocalInterface returns a WearableListener, that object
         * is used directly with no parceling. Any other result, including null, leads to a new
         * Proxy around the binder.
         */
        public static WearableListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof WearableListener)) ? new Stub.Proxy(binder) : (WearableListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int j) throws RemoteException {
            ai peerInfo = null;
            af messageEvent = null;
            switch (i) {
                case 1:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    // A nonzero int means an object follows; 0 means the sender passed null, and
                    // the callback then receives null. Nothing is written to the reply, because
                    // the Proxy sends these calls one-way.
                    onDataChanged(parcel.readInt() != 0 ? (DataHolder)DataHolder.CREATOR.a(parcel) : null);
                    return true;
                case 2:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    // messageEvent is still null at this point, so it serves as the argument when
                    // the flag is 0. peerInfo plays the same role in cases 3 and 4.
                    onMessageReceived(parcel.readInt() != 0 ? (af)af.CREATOR.createFromParcel(parcel) : messageEvent);
                    return true;
                case 3:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    onPeerConnected(parcel.readInt() != 0 ? (ai)ai.CREATOR.createFromParcel(parcel) : peerInfo);
                    return true;
                case 4:
                    parcel.enforceInterface("com.google.android.gms.wearable.internal.IWearableListener");
                    onPeerDisconnected(parcel.readInt() != 0 ? (ai)ai.CREATOR.createFromParcel(parcel) : peerInfo);
                    return true;
                case 1598968902:
                    // interface descriptor query
                    parcel2.writeString("com.google.android.gms.wearable.internal.IWearableListener");
                    return true;
                default:
                    // Other codes go to Binder's own handling, which returns false for a code it
                    // does not recognize.
                    return super.onTransact(i, parcel, parcel2, j);
            }
        }

        static class Proxy implements WearableListener {
            /**
             * Every call from this Proxy is sent through this remote binder, and asBinder returns
             * it.
             */
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onDataChanged(DataHolder dataHolder) throws RemoteException {
                // Parcel.obtain takes a parcel from a shared pool. The finally block returns it
                // with recycle even when transact throws RemoteException.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableListener");
                    if (dataHolder != null) {
                        obtain.writeInt(1);
                        // Writing 1 before the object, or 0 alone for null, is what lets
                        // onTransact tell the two cases apart.
                        dataHolder.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // No reply parcel is passed, and flag 1 is IBinder.FLAG_ONEWAY, so transact
                    // returns without waiting for the receiver to run onDataChanged.
                    this.binder.transact(1, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onMessageReceived(af messageEvent) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableListener");
                    if (messageEvent != null) {
                        obtain.writeInt(1);
                        messageEvent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 2 must stay paired with case 2 in onTransact, which reads an af and
                    // calls onMessageReceived.
                    this.binder.transact(2, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onPeerConnected(ai peerInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableListener");
                    if (peerInfo != null) {
                        obtain.writeInt(1);
                        peerInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 3 matches case 3 in onTransact, which calls onPeerConnected. It is sent
                    // one-way like the others.
                    this.binder.transact(3, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onPeerDisconnected(ai peerInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.wearable.internal.IWearableListener");
                    if (peerInfo != null) {
                        obtain.writeInt(1);
                        peerInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 4 matches case 4, which calls onPeerDisconnected. Sending 3 here
                    // instead would reach onPeerConnected with the same ai.
                    this.binder.transact(4, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
