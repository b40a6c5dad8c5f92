/*
 * Checks that WearableListener calls made through the interface from asInterface reach the stub's
 * methods in order, with their arguments intact, null included, and that the interface transaction
 * replies with the descriptor. Also checks that MapsInitializer reports a missing service under
 * Robolectric, rejects a null context, and calls the client and then the registrar, wrapping the
 * registrar's RemoteException with the original as cause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.af;
import com.google.android.gms.wearable.internal.ai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListenerAndMapsTest {
    @Test
    public void listenerCallsTravelThroughTheBinder() throws Exception {
        List<Object> calls = new ArrayList<>();
        WearableListener.Stub stub = new WearableListener.Stub() {
            public void onDataChanged(DataHolder dataHolder) { calls.add(dataHolder.getString("k", 0, 0)); }
            public void onMessageReceived(af messageEvent) { calls.add(messageEvent.b()); }
            public void onPeerConnected(ai peerInfo) { calls.add("+" + peerInfo.a()); }
            public void onPeerDisconnected(ai peerInfo) { calls.add(peerInfo); }
        };
        // Calls go through the interface from asInterface, not straight to the stub's methods.
        WearableListener listener = WearableListener.Stub.asInterface(stub);
        Bundle row = new Bundle();
        row.putString("k", "v");
        listener.onDataChanged(new DataHolder(row));
        listener.onMessageReceived(new af(1, 2, "/path", new byte[] {1}, "node"));
        listener.onPeerConnected(new ai(1, "peer", "name"));
        // A null peer must arrive as null, not fail.
        listener.onPeerDisconnected(null);
        assertEquals(Arrays.asList("v", "/path", "+peer", null), calls);

        Parcel reply = Parcel.obtain();
        // The interface transaction answers with the listener's descriptor string.
        stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        assertEquals("com.google.android.gms.wearable.internal.IWearableListener", reply.readString());
    }

    @Test
    public void mapsInitializer() {
        // Robolectric's application has no maps service, so initialize reports SERVICE_MISSING.
        assertEquals(ServiceProvider.SERVICE_MISSING, MapsInitializer.initialize(RuntimeEnvironment.getApplication()));
        assertThrows(NullPointerException.class, () -> MapsInitializer.initialize(null));

        List<String> asked = new ArrayList<>();
        ServiceBundle bundle = new ServiceBundle() {
            public ServiceClient getClient() {
                asked.add("client");
                return new ServiceClient() { };
            }

            public Object getRegistrarService() throws RemoteException {
                asked.add("registrar");
                throw new RemoteException("gone");
            }
        };
        // The RemoteException's message survives as the cause, and the client was fetched before
        // the registrar.
        RemoteWrapperException e = assertThrows(RemoteWrapperException.class, () -> MapsInitializer.initializeServices(bundle));
        assertEquals("gone", e.getCause().getMessage());
        assertEquals(Arrays.asList("client", "registrar"), asked);
    }
}
