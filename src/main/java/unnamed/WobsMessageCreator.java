package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class WobsMessageCreator
    implements Parcelable.Creator {

    /**
     * This method writes a entry to the Parcel which can be used by Android for Marshalling.
     * 
     * @param value
     *            Object from which data is extracted and added to the Parcel.
     * @param parcel
     *            Parcel for marshalling the object.
     * @param i
     *            Indicates a specific control characteristic of the object. It's not used here.
     */
    public static void writeToParcel(com.google.android.gms.wallet.wobs.n value, Parcel parcel, int i) {
        // The returned position marks where the header was written; passing it to the final call
        // closes the object so its total length is stored.
        int j = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, value.a());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, value.a, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, value.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, j);
    }

    /**
     * This method parses a Parcel and returns the object read from it.
     * 
     * @param parcel
     *            Parcel from which the object is parsed.
     * @return Parsed object.
     */
    public com.google.android.gms.wallet.wobs.n parse(Parcel parcel) {
        int i = com.google.android.gms.common.internal.safeparcel.a.b(parcel);
        int j = 0;
        String firstString = null;
        String secondString = null;
        do {
            if (parcel.dataPosition() < i) {
                int k = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
                // Only the field id decides which value is read, so fields may arrive in any order
                // and a repeated id keeps the last value.
                switch (com.google.android.gms.common.internal.safeparcel.a.a(k)) {
                    case 1:
                        j = com.google.android.gms.common.internal.safeparcel.a.g(parcel, k);
                        break;
                    case 2:
                        firstString = com.google.android.gms.common.internal.safeparcel.a.o(parcel, k);
                        break;
                    case 3:
                        secondString = com.google.android.gms.common.internal.safeparcel.a.o(parcel, k);
                        break;
                    // Unknown ids are skipped rather than rejected, so a parcel written with extra
                    // fields can still be read.
                    default:
                        com.google.android.gms.common.internal.safeparcel.a.b(parcel, k);
                        break;
                }
                continue;
            }
            // A field that claims more bytes than the object holds leaves the position past the
            // end; that mismatch is reported instead of returning half-read data.
            if (parcel.dataPosition() != i) {
                throw new com.google.android.gms.common.internal.safeparcel.a.a((new StringBuilder()).append("Overread allowed size end=").append(i).toString(),
                        parcel);
            }
            // Fields absent from the parcel keep their defaults: 0 for the int and null for both
            // strings.
            return new com.google.android.gms.wallet.wobs.n(j, firstString, secondString);
        } while (true);
    }

    public com.google.android.gms.wallet.wobs.n[] createArray(int i) {
        return new com.google.android.gms.wallet.wobs.n[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parse(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public WobsMessageCreator() {
    }
}
