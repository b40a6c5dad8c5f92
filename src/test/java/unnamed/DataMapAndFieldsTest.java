/*
 * Checks that DataMap returns what was put, gives null for a missing key, and compares maps by
 * content, with an asset that has a digest compared by its digest alone. Also checks that the
 * field classes write to and read from a Bundle by name, and that they read DataHolder columns,
 * where a string list is kept as JSON text.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataMapAndFieldsTest {
    /**
     * Five entries; only the asset's digest and bytes vary between calls, so the equality checks
     * depend on the asset alone.
     */
    private static DataMap map(String digest, byte[] data) {
        DataMap map = new DataMap();
        map.putString("name", "quiz");
        map.putInt("score", 7);
        map.putLongArray("times", new long[] {1, 2});
        map.putStringArrayList("tags", new ArrayList<>(Arrays.asList("a", "b")));
        map.putAsset("icon", new Asset(1, data, digest, null, null));
        return map;
    }

    @Test
    public void dataMapGetsWhatWasPutAndComparesByContent() {
        DataMap map = map(null, new byte[] {1});
        assertEquals("quiz", map.get("name"));
        assertEquals(7, (int) map.<Integer>get("score"));
        assertArrayEquals(new long[] {1, 2}, map.<long[]>get("times"));
        assertNull(map.get("missing"));
        assertEquals(5, map.size());

        assertEquals(map(null, new byte[] {1}), map);
        // Without a digest, the asset's bytes decide equality.
        assertNotEquals(map(null, new byte[] {2}), map);
        // An asset with a digest is compared by digest alone.
        assertEquals(map("d1", new byte[] {1}), map("d1", new byte[] {2}));
        assertNotEquals(map("d1", new byte[] {1}), map("d2", new byte[] {1}));
        DataMap other = map(null, new byte[] {1});
        // A long array that differs in one element makes the maps unequal, so arrays are compared
        // element by element.
        other.putLongArray("times", new long[] {1, 3});
        assertNotEquals(other, map);
    }

    @Test
    public void fieldsKeepValuesInBundles() {
        Bundle bundle = new Bundle();
        StringField title = new StringField("title", 1);
        title.writeValue(bundle, "Quiz");
        assertEquals("Quiz", title.readValue(bundle));
        // A field with another name finds nothing in the same bundle and reads null.
        assertNull(new StringField("other", 1).readValue(bundle));

        StringListField tags = new StringListField("tags", 1);
        tags.writeValue(bundle, Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(tags.readValue(bundle)));

        // readFromDataHolder is overridden to return null, because this test only uses Bundle
        // reads.
        ParcelableField<Uri> link = new ParcelableField<Uri>("link", null, null, 0) {
            @Override
            protected Uri readFromDataHolder(DataHolder dataHolder, int row, int window) {
                return null;
            }
        };
        link.writeValue(bundle, Uri.parse("content://quiz/1"));
        assertEquals(Uri.parse("content://quiz/1"), link.readValue(bundle));
    }

    @Test
    public void fieldsReadDataHolderColumns() {
        Bundle row = new Bundle();
        row.putString("title", "Row");
        // The list is kept as JSON text; the number 1 comes back as the string "1".
        row.putString("tags", "[\"x\",1]");
        // Row 1 is the bundle with data; row 0 is empty, so reading tags there gives null.
        DataHolder holder = new DataHolder(new Bundle(), row);
        StringListField tags = new StringListField("tags", 1);

        assertEquals("Row", new StringField("title", 1).readFromDataHolder(holder, 1, 0));
        assertEquals(Arrays.asList("x", "1"), new ArrayList<>(tags.readFromDataHolder(holder, 1, 0)));
        assertNull(tags.readFromDataHolder(holder, 0, 0));
        // The row is changed after the holder is built, and the holder sees the change; truncated
        // JSON makes the read throw IllegalStateException.
        row.putString("tags", "[\"x\"");
        assertThrows(IllegalStateException.class, () -> tags.readFromDataHolder(holder, 1, 0));
    }
}
