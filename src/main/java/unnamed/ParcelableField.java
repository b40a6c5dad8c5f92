/*
 * Stores and loads a Parcelable value in an android Bundle under the key returned by getName(),
 * for DataField subclasses whose value type is Parcelable.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Collection;

public abstract class ParcelableField<T extends Parcelable> extends DataField<T> {
    public ParcelableField(String name, Collection exactVersions,
            Collection expectedVersions, int apiPermission) {
        super(name, exactVersions, expectedVersions, apiPermission);
    }

    @Override
    protected void writeValue(Bundle result, T value) {
        putParcelableValue(result, value);
    }

    protected void putParcelableValue(Bundle out, T value) {
        out.putParcelable(getName(), value);
    }

    @Override
    protected T readValue(Bundle in) {
        return readParcelable(in);
    }

    protected T readParcelable(Bundle in) {
        // Returns null when the bundle has no entry for the name.
        return in.getParcelable(getName());
    }
}
