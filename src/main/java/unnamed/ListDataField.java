/*
 * Adds a typed DataHolder read for collection fields, taking the same row and window arguments as
 * readFromDataHolder.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * A field whose value T is a collection.
 */
public abstract class ListDataField<T> extends DataField<T> {
    public ListDataField(String name, int version) {
        super(name, version);
    }

    protected abstract T readFromDataHolderTyped(DataHolder dataHolder, int row, int window);
}
