/*
 * Sends a single metadata bundle through a parcel. writeToParcel places one nested parcelable
 * between beginHeader and endSizeHeader, and CREATOR turns the parcel back into a MetadataParcel.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import util.ParcelUtils;

/**
 * Wraps one MetadataBundle as field 2, the id MetadataParcelCreator reads back.
 */
public final class MetadataParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<MetadataParcel> CREATOR = new MetadataParcelCreator();
    /**
     * The constructor stores the bundle without checks, so a null bundle reaches writeParcelable
     * unchanged.
     */
    public final MetadataBundle metadataBundle;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeParcelable(parcel, 2, this.metadataBundle, flags, false);
        ParcelUtils.endSizeHeader(parcel, headerPosition);
    }

    public MetadataParcel(MetadataBundle metadataBundle) {
        this.metadataBundle = metadataBundle;
    }
}
