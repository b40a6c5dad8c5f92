// Play services stand-in (no registry serves it): writes objects as id-tagged, sized fields (see SafeParcelReader).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * A null value is left out when writeNull is false (the reader then keeps its default) and written
 * as an empty field when it is true. Callers use both the long and the short names.
 */
public class SafeParcelWriter {
    /** The field id of an object header. */
    public static final int OBJECT_ID = 20293;

    private static void header(Parcel p, int id, int size) {
        p.writeInt(size << 16 | id);
    }

    /** Writes a header whose size is filled in by finishObjectHeader; returns the payload start. */
    private static int begin(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static int beginObjectHeader(Parcel p) { return begin(p, OBJECT_ID); }
    public static int a(Parcel p) { return beginObjectHeader(p); }

    /** Records the size of the object or field whose payload began at start. */
    public static void finishObjectHeader(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }
    public static void a(Parcel p, int start) { finishObjectHeader(p, start); }

    public static void writeBoolean(Parcel p, int id, boolean value) { header(p, id, 4); p.writeInt(value ? 1 : 0); }
    public static void a(Parcel p, int id, boolean value) { writeBoolean(p, id, value); }
    public static void a(Parcel p, int id, byte value) { writeInt(p, id, value); }
    public static void writeInt(Parcel p, int id, int value) { header(p, id, 4); p.writeInt(value); }
    public static void a(Parcel p, int id, int value) { writeInt(p, id, value); }
    public static void a(Parcel p, int id, long value) { header(p, id, 8); p.writeLong(value); }
    public static void a(Parcel p, int id, float value) { header(p, id, 4); p.writeFloat(value); }
    public static void a(Parcel p, int id, double value) { header(p, id, 8); p.writeDouble(value); }

    private static <T> void write(Parcel p, int id, T value, boolean writeNull, BiConsumer<Parcel, T> writer) {
        if (value == null) {
            if (writeNull) {
                header(p, id, 0);
            }
            return;
        }
        int start = begin(p, id);
        writer.accept(p, value);
        finishObjectHeader(p, start);
    }

    public static void a(Parcel p, int id, Integer value, boolean writeNull) { write(p, id, value, writeNull, Parcel::writeInt); }
    public static void a(Parcel p, int id, Long value, boolean writeNull) { write(p, id, value, writeNull, Parcel::writeLong); }
    public static void writeString(Parcel p, int id, String value, boolean writeNull) { write(p, id, value, writeNull, Parcel::writeString); }
    public static void a(Parcel p, int id, String value, boolean writeNull) { writeString(p, id, value, writeNull); }
    public static void a(Parcel p, int id, IBinder value, boolean writeNull) { write(p, id, value, writeNull, Parcel::writeStrongBinder); }
    public static void writeBundle(Parcel p, int id, Bundle value, boolean writeNull) { write(p, id, value, writeNull, Parcel::writeBundle); }
    public static void a(Parcel p, int id, Bundle value, boolean writeNull) { writeBundle(p, id, value, writeNull); }
    public static void a(Parcel p, int id, byte[] value, boolean writeNull) { write(p, id, value, writeNull, Parcel::writeByteArray); }

    public static void writeParcelable(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        write(p, id, value, writeNull, (out, v) -> v.writeToParcel(out, flags));
    }
    public static void a(Parcel p, int id, Parcelable value, int flags, boolean writeNull) { writeParcelable(p, id, value, flags, writeNull); }

    public static <T extends Parcelable> void a(Parcel p, int id, T[] value, int flags, boolean writeNull) {
        // Each element gets the int 1 that Parcel.writeTypedArray writes before it, and
        // writeTypedList does the same through Parcel.writeTypedList. Play services'
        // SafeParcelWriter writes each element's payload size in that slot instead, and
        // Parcel.createTypedArray reads either one as a non-null marker.
        write(p, id, value, writeNull, (out, v) -> out.writeTypedArray(v, flags));
    }

    public static <T extends Parcelable> void writeTypedList(Parcel p, int id, List<T> value, boolean writeNull) {
        write(p, id, value, writeNull, Parcel::writeTypedList);
    }
    public static <T extends Parcelable> void b(Parcel p, int id, List<T> value, boolean writeNull) { writeTypedList(p, id, value, writeNull); }
}
