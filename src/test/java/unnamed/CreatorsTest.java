/*
 * Round-trips each Parcelable creator in package unnamed. For every entity name it loads the class
 * named name plus "Creator", builds an entity with distinct reflected values, writes it with the
 * creator's static three-argument writer and reads it back with the same creator. The test then
 * checks that reading stopped exactly where writing ended and that the copy equals the original
 * field by field. Extra tests cover the stand-alone GoogleMapOptions writer, skipping an unknown
 * field id, and a failed read when a field runs past the recorded object size. seed is shared by
 * every value call, so each generated value differs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.realtime.internal.EndCompoundOperationRequest;
import com.google.android.gms.maps.GoogleMapOptions;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each creator writes an entity full of distinct values and reads back an equal one. */
@RunWith(RobolectricTestRunner.class)
public class CreatorsTest {
    /**
     * JUnit makes a new instance for each test method, so the count restarts at 0 in every test.
     */
    private int seed;

    @Test
    public void games() throws Exception {
        // Each name is looked up as class unnamed.<name>Creator.
        roundTrip("ConnectionInfo EventEntity ExtendedGameEntity GameBadgeEntity GameEntity GameRequestCluster"
                + " GameRequestEntity InvitationEntity MilestoneEntity MostRecentGameInfoEntity ParticipantEntity"
                + " ParticipantResult PlayerEntity PlayerLevel PlayerLevelInfo QuestEntity RoomEntity"
                + " SnapshotMetadataChange SnapshotMetadataEntity TurnBasedMatchEntity ZInvitationCluster");
    }

    @Test
    public void driveQuery() throws Exception {
        roundTrip("ComparisonFilter FieldOnlyFilter FieldWithSortOrder FilterHolder HasFilter InFilter LogicalFilter"
                + " MatchAllFilter MetadataBundle NotFilter Operator Query SortOrder");
    }

    @Test
    public void driveRealtime() throws Exception {
        roundTrip("BeginCompoundOperationRequest EndCompoundOperationRequest ParcelableCollaborator ParcelableEvent"
                + " ParcelableEventList ParcelableIndexReference ParcelableObjectChangedEvent ReferenceShiftedDetails"
                + " TextDeletedDetails TextInsertedDetails ValueChangedDetails ValuesAddedDetails"
                + " ValuesRemovedDetails ValuesSetDetails");
    }

    @Test
    public void wearable() throws Exception {
        roundTrip("Asset ChannelCallback ChannelEvent EventBatch FilterRegistration MessageEvent PeerInfo"
                + " PutDataRequest TaskRequest VersionInfo WearableNode WearableStatus");
    }

    @Test
    public void maps() throws Exception {
        roundTrip("GoogleMapOptions StreetViewPanoramaOptions");
        // The stand-alone writer lays the options out as the creator reads them.
        GoogleMapOptions options = (GoogleMapOptions) value(GoogleMapOptions.class, 0);
        Parcel parcel = Parcel.obtain();
        GoogleMapOptionsWriter.writeToParcel(options, parcel, 0);
        // The parcel is rewound so the creator reads from the first byte written.
        parcel.setDataPosition(0);
        assertEqual("GoogleMapOptionsWriter", options, new GoogleMapOptionsCreator().createFromParcel(parcel));
    }

    @Test
    public void wallet() throws Exception {
        roundTrip("Amount CommonWalletObject IntStringPair ItemList PaymentInfo StringPair TimestampRange"
                + " WalletObject WobsMessage");
    }

    @Test
    public void unknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 77 is written ahead of field 1, so a reader must skip a field it does not know
        // to reach the one it does.
        SafeParcelWriter.writeString(parcel, 77, "from a newer writer", false);
        SafeParcelWriter.writeInt(parcel, 1, 5);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        // Field id 1 comes back in field a with the value 5, with both the creator and
        // MetadataBundleCreator's own reader.
        assertEquals(5, ((EndCompoundOperationRequest) new EndCompoundOperationRequestCreator().createFromParcel(parcel)).a);
        parcel.setDataPosition(0);
        assertEquals(5, new MetadataBundleCreator().readFromParcel(parcel).a);
    }

    @Test
    public void readingPastTheObjectEndFails() {
        Parcel parcel = Parcel.obtain();
        MetadataBundleCreator.writeToParcel(new MetadataBundle(3, new Bundle()), parcel, 0);
        // Shrink the recorded object size so that its last field runs past the end.
        parcel.setDataPosition(4);
        int size = parcel.readInt();
        parcel.setDataPosition(4);
        parcel.writeInt(size - 4);
        parcel.setDataPosition(0);
        // Reading must then fail with ParseException rather than run into bytes past the object.
        assertThrows(SafeParcelReader.ParseException.class, () -> new MetadataBundleCreator().createFromParcel(parcel));
    }

    private void roundTrip(String entities) throws Exception {
        for (String entity : entities.split(" ")) {
            Class<?> type = Class.forName("unnamed." + entity + "Creator");
            Method write = null;
            // Every public static method with three parameters is taken as the writer; if several
            // match, the last one found wins.
            for (Method m : type.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 3) {
                    write = m;
                }
            }
            // The entity type is the writer's first parameter type.
            Object original = value(write.getParameterTypes()[0], 0);
            Parcel parcel = Parcel.obtain();
            write.invoke(null, original, parcel, 0);
            // The write's end position is kept to check that the reader consumes exactly the bytes
            // written.
            int end = parcel.dataPosition();
            parcel.setDataPosition(0);
            // The creator is built through its no-argument constructor.
            Object copy = ((Parcelable.Creator<?>) type.getDeclaredConstructor().newInstance()).createFromParcel(parcel);
            // A reader that stops short of, or runs past, the end of the write fails here, named
            // by entity.
            assertEquals(entity, end, parcel.dataPosition());
            assertEqual(entity, original, copy);
            parcel.recycle();
        }
    }

    /** A new value of the type; entities get distinct values in every field, nested ones up to a depth. */
    private Object value(Type type, int depth) throws Exception {
        // A parameterized type such as ArrayList<String> is reduced to its raw class.
        Class<?> c = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        // seed rises on every call, even for values that ignore it, so two calls never share a
        // number.
        int n = ++seed;
        if (c == int.class || c == Integer.class) return n;
        // This sets bits in both halves of the long: n = 3 gives 3 << 33 | 3 = 25769803779, so a
        // reader that kept only an int would fail.
        if (c == long.class || c == Long.class) return (long) n << 33 | n;
        if (c == byte.class) return (byte) n;
        // Always true, which differs from a field's default of false.
        if (c == boolean.class) return true;
        // The 0.5 fraction catches a reader that rounds to an int.
        if (c == float.class) return n + 0.5f;
        if (c == double.class) return n + 0.25;
        if (c == String.class) return "s" + n;
        if (c == byte[].class) return new byte[] {(byte) n, 7};
        if (c == Uri.class) return Uri.parse("content://test/" + n);
        if (c == IBinder.class) return new Binder();
        if (c == IntentFilter.class) return new IntentFilter("action" + n);
        if (c == Bundle.class) {
            Bundle bundle = new Bundle();
            bundle.putString("key", "v" + n);
            return bundle;
        }
        // Beyond depth 3, lists, arrays and entities become null, which ends recursion through
        // self-nesting types; the simple values above are still filled in.
        if (depth > 3) return null;
        if (c == ArrayList.class) {
            ArrayList<Object> list = new ArrayList<>();
            // Each list holds one element of the declared element type.
            list.add(value(((ParameterizedType) type).getActualTypeArguments()[0], depth + 1));
            return list;
        }
        if (c.isArray()) {
            Object array = Array.newInstance(c.getComponentType(), 1);
            Array.set(array, 0, value(c.getComponentType(), depth + 1));
            return array;
        }
        // Any other class outside com.google.android.gms gets null.
        if (!c.getName().startsWith("com.google.android.gms.")) return null;
        // Of the public constructors, the one reflection lists first is used, and every parameter
        // is filled recursively.
        Constructor<?> constructor = c.getConstructors()[0];
        Type[] parameters = constructor.getGenericParameterTypes();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = value(parameters[i], depth + 1);
        }
        return constructor.newInstance(args);
    }

    /** Compares entities field by field, and Bundles, lists and arrays element by element. */
    private static void assertEqual(String path, Object x, Object y) throws Exception {
        // When either side is null, both must be null.
        if (x == null || y == null) {
            assertEquals(path, x, y);
        } else if (x.getClass().isArray()) {
            assertEquals(path, Array.getLength(x), Array.getLength(y));
            for (int i = 0; i < Array.getLength(x); i++) assertEqual(path + "[" + i + "]", Array.get(x, i), Array.get(y, i));
        } else if (x instanceof List) {
            // Lists are compared as arrays, element by element.
            assertEqual(path, ((List<?>) x).toArray(), ((List<?>) y).toArray());
        } else if (x instanceof Bundle) {
            // Bundles must have the same key set, then equal values key by key.
            assertEquals(path, ((Bundle) x).keySet(), ((Bundle) y).keySet());
            for (String key : ((Bundle) x).keySet()) assertEqual(path + "." + key, ((Bundle) x).get(key), ((Bundle) y).get(key));
        } else if (x instanceof IntentFilter) {
            // Only the first action of an IntentFilter is compared, which is the one value sets.
            assertEquals(path, ((IntentFilter) x).getAction(0), ((IntentFilter) y).getAction(0));
        } else if (x.getClass().getName().startsWith("com.google.android.gms.")) {
            assertEquals(path, x.getClass(), y.getClass());
            for (Field f : x.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    assertEqual(path + "." + f.getName(), f.get(x), f.get(y));
                }
            }
        } else {
            assertEquals(path, x, y);
        }
    }
}
