// Play services stand-in (no registry serves it): a table of string cells, one Bundle per row.
package com.google.android.gms.common.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.b;

public class DataHolder implements Parcelable {
    public static final DataHolderCreator CREATOR = new DataHolderCreator();
    private final Bundle[] rows;

    public DataHolder(Bundle... rows) {
        this.rows = rows;
    }

    /** All rows are held in one window, so the window index is not needed. */
    public String getString(String column, int row, int window) {
        // A column missing from the row gives null here, since Bundle.getString returns null for
        // an absent key, unlike the Play services DataHolder, which throws
        // IllegalArgumentException for an unknown column.
        return rows[row].getString(column);
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        int start = b.a(out);
        b.a(out, 1, rows, flags, false);
        b.a(out, start);
    }

    public static class DataHolderCreator implements Parcelable.Creator<DataHolder> {
        public DataHolder a(Parcel in) {
            int end = a.b(in);
            Bundle[] rows = null;
            while (in.dataPosition() < end) {
                int header = a.a(in);
                if (a.a(header) == 1) {
                    rows = a.b(in, header, Bundle.CREATOR);
                } else {
                    a.b(in, header);
                }
            }
            if (in.dataPosition() != end) {
                throw new a.a("Overread allowed size end=" + end, in);
            }
            return new DataHolder(rows);
        }

        public DataHolder createFromParcel(Parcel in) { return a(in); }

        public DataHolder[] newArray(int size) { return new DataHolder[size]; }
    }
}
