/*
 * Wraps a list of Item objects and a count for transfer as a safe parcel. The list is written as
 * field 2 and the count as field 3, between beginHeader and endSizeHeader. ItemListParcelCreator
 * reads them back.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

public final class ItemListParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ItemListParcelCreator();

    public final List<Item> items;
    /**
     * Stored as given; nothing here ties it to the size of items.
     */
    public final int count;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelableList(parcel, 2, this.items, false);
        ParcelUtils.writeInt(parcel, 3, this.count);
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    public ItemListParcel(List<Item> items, int count) {
        this.items = items;
        this.count = count;
    }
}
