// Play services stand-in (no registry serves it): reads the id-tagged fields that SafeParcelWriter writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * A field is a header int (id in the low 16 bits, payload size in the high 16 bits, or 0xFFFF when
 * the size follows as the next int) and its payload; an object is a field with id
 * SafeParcelWriter.OBJECT_ID around its own fields. Callers use both the long and the short names.
 */
public class SafeParcelReader {
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
        }
    }

    /** The same failure under the short name; subclass a inherits it as a.a. */
    public static class a extends ParseException {
        public a(String message, Parcel parcel) {
            super(message, parcel);
        }
    }

    public static int readHeader(Parcel p) { return p.readInt(); }
    public static int a(Parcel p) { return readHeader(p); }

    public static int getFieldId(int header) { return header & 0xFFFF; }
    public static int a(int header) { return getFieldId(header); }

    /** The payload size of the field whose header was just read; the position is left on the payload. */
    private static int size(Parcel p, int header) {
        int size = header >>> 16;
        return size == 0xFFFF ? p.readInt() : size;
    }

    /** Reads an object header and returns the absolute position where the object ends. */
    public static int validateObjectHeader(Parcel p) {
        int header = readHeader(p);
        if (getFieldId(header) != SafeParcelWriter.OBJECT_ID) {
            throw new ParseException("Expected object header, got field " + getFieldId(header), p);
        }
        int size = size(p, header);
        int end = p.dataPosition() + size;
        if (size < 0 || end > p.dataSize()) {
            throw new ParseException("Size read is invalid end=" + end, p);
        }
        return end;
    }
    public static int b(Parcel p) { return validateObjectHeader(p); }

    public static void skipUnknownField(Parcel p, int header) {
        int size = size(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }
    public static void b(Parcel p, int header) { skipUnknownField(p, header); }

    /** False for an empty (null) field; otherwise the field must have the size of its kind. */
    private static boolean present(Parcel p, int header, int expected) {
        int size = size(p, header);
        // An empty field reads here as false or 0 through readBoolean, readInt, e, i, l and m,
        // unlike Play services, whose primitive readers demand exactly the expected size and throw
        // ParseException on an empty field; there only the boxed readers such as h and j give
        // null.
        if (size != 0 && size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, p);
        }
        return size != 0;
    }

    public static boolean readBoolean(Parcel p, int header) { return present(p, header, 4) && p.readInt() != 0; }
    public static boolean c(Parcel p, int header) { return readBoolean(p, header); }
    public static byte e(Parcel p, int header) { return present(p, header, 4) ? (byte) p.readInt() : 0; }
    public static int readInt(Parcel p, int header) { return present(p, header, 4) ? p.readInt() : 0; }
    public static int g(Parcel p, int header) { return readInt(p, header); }
    public static Integer h(Parcel p, int header) { return present(p, header, 4) ? p.readInt() : null; }
    public static long i(Parcel p, int header) { return present(p, header, 8) ? p.readLong() : 0; }
    public static Long j(Parcel p, int header) { return present(p, header, 8) ? p.readLong() : null; }
    public static float l(Parcel p, int header) { return present(p, header, 4) ? p.readFloat() : 0; }
    public static double m(Parcel p, int header) { return present(p, header, 8) ? p.readDouble() : 0; }

    /** Reads a sized field (null when empty) and leaves the position at its end. */
    private static <T> T read(Parcel p, int header, Function<Parcel, T> reader) {
        int size = size(p, header);
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        T value = reader.apply(p);
        p.setDataPosition(start + size);
        return value;
    }

    public static String createString(Parcel p, int header) { return read(p, header, Parcel::readString); }
    public static String o(Parcel p, int header) { return createString(p, header); }
    public static IBinder p(Parcel p, int header) { return read(p, header, Parcel::readStrongBinder); }
    public static Bundle createBundle(Parcel p, int header) { return read(p, header, Parcel::readBundle); }
    public static Bundle q(Parcel p, int header) { return createBundle(p, header); }
    public static byte[] r(Parcel p, int header) { return read(p, header, Parcel::createByteArray); }

    public static <T> T createParcelable(Parcel p, int header, Parcelable.Creator<T> creator) {
        return read(p, header, creator::createFromParcel);
    }
    public static <T> T a(Parcel p, int header, Parcelable.Creator<T> creator) { return createParcelable(p, header, creator); }

    public static <T> T[] b(Parcel p, int header, Parcelable.Creator<T> creator) {
        return read(p, header, in -> in.createTypedArray(creator));
    }

    public static <T> ArrayList<T> createTypedList(Parcel p, int header, Parcelable.Creator<T> creator) {
        return read(p, header, in -> in.createTypedArrayList(creator));
    }
    public static <T> ArrayList<T> c(Parcel p, int header, Parcelable.Creator<T> creator) { return createTypedList(p, header, creator); }
}
