/*
 * Rebuilds a zzk from a safe-parcel stream. The object header gives the end position, each field
 * header selects one of four fields, and unknown fields are skipped. The values are then copied
 * into a new zzk(0). newArray supplies typed arrays for Parcelable.Creator.
 */
package app.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzk;

public final class TelemetryConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        Bundle bundle = null;
        Feature[] features = null;
        ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
        // Fields may come in any order. A repeated id overwrites the earlier value, and an absent
        // one keeps its default: a parcel with only field 3 yields code set and bundle, features
        // and configuration null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    features = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than the end the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);

        zzk info = new zzk(0);
        info.l = bundle;
        info.m = features;
        info.n = code;
        info.o = connectionTelemetryConfiguration;

        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }
}
