/*
 * Rebuilds a WakeLockEvent from a parcel in the SafeParcelable format. createFromParcel reads the
 * object header to find where the data ends, then reads tagged fields in whatever order they
 * appear. Each known field id goes into its own local, and unknown ids are skipped. It then checks
 * that reading stopped exactly at the end, and any field that never appears keeps its default of
 * zero, false or null. newArray meets the Parcelable creator contract by allocating a typed array.
 */
package wakelock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

/**
 * It implements the raw Parcelable.Creator, so both methods return Object types that callers cast.
 */
public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, and the loop below reads
        // field headers until it gets there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        int intField11 = 0;
        int intField5 = 0;
        int intField14 = 0;
        boolean booleanField18 = false;
        float floatField15 = 0;
        String stringField4 = null;
        ArrayList<String> stringList6 = null;
        String stringField10 = null;
        String stringField12 = null;
        String stringField13 = null;
        String stringField17 = null;
        long longField2 = 0;
        long longField8 = 0;
        long longField16 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits, which SafeParcel uses as the field id; for
            // example, a header of 0x00040001 selects case 1. Ids 3, 7 and 9 have no case and go
            // to the default skip.
            switch ((char) header) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    longField2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    intField5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    // A zero size stores null instead of an empty list. Otherwise the position is
                    // moved to the field's start plus its size, so the next header is read from
                    // the right place wherever the list read stopped.
                    int size = SafeParcelReader.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        stringList6 = null;
                        break;
                    } else {
                        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
                        parcel.setDataPosition(dataPosition + size);
                        stringList6 = createStringArrayList;
                        break;
                    }
                case 8:
                    longField8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    intField11 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    stringField13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    intField14 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    floatField15 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    longField16 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    stringField17 = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    booleanField18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel carrying extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the read position does not equal end, for example when a field's size ran past
        // the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the WakeLockEvent constructor's order, not field-id order: id 11
        // goes third and id 4 goes fourth, so reordering them here would assign values to the
        // wrong fields.
        return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringList6, stringField12,
                longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17,
                booleanField18);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an empty WakeLockEvent array of the requested length, for use when a Parcel
        // reads an array of these objects.
        return new WakeLockEvent[i];
    }
}
