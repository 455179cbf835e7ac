package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.Contents: the file descriptor an
 * opened file body is read or written through, parcelled as field 2.
 */
public class Contents extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Contents> CREATOR = new Parcelable.Creator<Contents>() {
        @Override
        public Contents createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            ParcelFileDescriptor descriptor = null;
            while (in.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(in);
                // Only the descriptor in field 2 is kept and every other field is skipped, whereas
                // the play-services class also carries further fields, such as the open mode.
                if (SafeParcelReader.getFieldId(header) == 2)
                    descriptor = SafeParcelReader.createParcelable(in, header, ParcelFileDescriptor.CREATOR);
                else SafeParcelReader.skipUnknownField(in, header);
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new Contents(descriptor);
        }

        @Override
        public Contents[] newArray(int size) {
            return new Contents[size];
        }
    };
    private final ParcelFileDescriptor descriptor;

    public Contents(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return descriptor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
