/*
 * Maps a String value between a DataField and its storage: writeValue and readValue use an android
 * Bundle keyed by getName(), while readFromDataHolder reads the column of that same name from a
 * DataHolder at the given row and col.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;

public class StringField extends DataField<String> {
    public StringField(String str, int i) {
        super(str, i);
    }

    @Override
    protected void writeValue(Bundle out, String value) {
        putStringValue(out, value);
    }

    protected void putStringValue(Bundle out, String value) {
        out.putString(getName(), value);
    }

    @Override
    protected String readFromDataHolder(DataHolder dataHolder, int row, int col) {
        return readStringFromDataHolder(dataHolder, row, col);
    }

    @Override
    protected String readValue(Bundle in) {
        return readStringFromBundle(in);
    }

    protected String readStringFromDataHolder(DataHolder dataHolder, int row, int col) {
        return dataHolder.getString(getName(), row, col);
    }

    protected String readStringFromBundle(Bundle in) {
        return in.getString(getName());
    }
}
