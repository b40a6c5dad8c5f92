/*
 * Base of typed fields keyed by name. Each constructor keeps only the name, and subclasses supply
 * the three conversions: writing to a Bundle, reading from a Bundle, and reading one DataHolder
 * row in a given window.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;

import java.util.Collection;

/**
 * A named value kept in a Bundle, or in a DataHolder column of the same name; subclasses say how a
 * value of type T is stored and read. The version and permission arguments are not checked here.
 */
public abstract class DataField<T> {
    private final String name;

    public DataField(String name, int version) {
        this.name = name;
    }

    public DataField(String name, Collection exactVersions, Collection expectedVersions, int apiPermission) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    protected abstract void writeValue(Bundle out, T value);

    protected abstract T readValue(Bundle in);

    protected abstract T readFromDataHolder(DataHolder dataHolder, int row, int window);
}
