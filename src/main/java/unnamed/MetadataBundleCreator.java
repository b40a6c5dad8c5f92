/*
 * Serializes a MetadataBundle as a SafeParcel object with field a as an int under id 1 and field
 * b, written as an android Bundle, under id 2, and parses it back in readFromParcel. Unlike the
 * filter creators in this package, the int here uses id 1 rather than 1000, so these ids must
 * match each other, not the other creators.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public class MetadataBundleCreator implements Parcelable.Creator {
    public static void writeToParcel(MetadataBundle metadataBundle, Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, metadataBundle.a);
        // A null Bundle is left out of the parcel because of the false flag.
        SafeParcelWriter.writeBundle(parcel, 2, metadataBundle.b, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public MetadataBundle readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The bundle is read within this field's declared size; when id 2 is absent
                    // the constructor receives null.
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new MetadataBundle(i, bundle);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public MetadataBundle[] createArray(int i) {
        return new MetadataBundle[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
