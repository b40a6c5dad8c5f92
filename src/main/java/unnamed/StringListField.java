/*
 * Handles a collection of strings as a list-valued field: in a Bundle it is stored as a string
 * ArrayList under getName(), while a DataHolder holds it as JSON array text that parseJsonList
 * turns into a collection.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class StringListField extends ListDataField<Collection<String>> {
    public StringListField(String str, int i) {
        super(str, i);
    }

    /**
     * Null input returns null; otherwise, for example, a JSON array of a and b yields an
     * unmodifiable collection of a then b, and malformed text throws JSONException.
     */
    public static final Collection<String> parseJsonList(String str) throws JSONException {
        if (str == null) {
            return null;
        }
        Collection<String> arrayList = new ArrayList();
        JSONArray jSONArray = new JSONArray(str);
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(jSONArray.getString(i));
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    protected Collection<String> readStringListFromBundle(Bundle in) {
        return in.getStringArrayList(getName());
    }

    @Override
    protected void writeValue(Bundle out, Collection<String> value) {
        putStringListValue(out, value);
    }

    protected void putStringListValue(Bundle out, Collection<String> value) {
        // The value is copied into a new ArrayList because putStringArrayList accepts only that
        // type.
        out.putStringArrayList(getName(), new ArrayList(value));
    }

    @Override
    protected Collection<String> readFromDataHolder(DataHolder dataHolder, int row, int col) {
        return readFromDataHolderTyped(dataHolder, row, col);
    }

    @Override
    protected Collection<String> readFromDataHolderTyped(DataHolder dataHolder, int row, int col) {
        try {
            return parseJsonList(dataHolder.getString(getName(), row, col));
        } catch (JSONException e) {
            // A bad JSON string from the DataHolder becomes an unchecked IllegalStateException,
            // keeping the override free of checked exceptions.
            throw new IllegalStateException("DataHolder supplied invalid JSON", e);
        }
    }

    @Override
    protected Collection<String> readValue(Bundle in) {
        return readStringListFromBundle(in);
    }
}
