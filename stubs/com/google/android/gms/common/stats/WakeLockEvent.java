/*
 * Stand-in for play-services-basement's WakeLockEvent, whose 15-argument constructor is not public
 * there. It holds the values that wakelock.WakeLockEventCreator decodes, named by their parcel
 * field numbers and kept in the constructor's order.
 */
package com.google.android.gms.common.stats;

import java.util.List;

/**
 * A plain value holder here, not Parcelable like the play-services-basement class, so it cannot be
 * written to a Parcel.
 */
public final class WakeLockEvent {
    public final int intField1;
    public final long longField2;
    public final int intField11;
    public final String stringField4;
    public final int intField5;
    public final List<String> stringList6;
    public final String stringField12;
    public final long longField8;
    public final int intField14;
    public final String stringField10;
    public final String stringField13;
    public final float floatField15;
    public final long longField16;
    public final String stringField17;
    public final boolean booleanField18;

    public WakeLockEvent(int intField1, long longField2, int intField11, String stringField4, int intField5,
            List<String> stringList6, String stringField12, long longField8, int intField14, String stringField10,
            String stringField13, float floatField15, long longField16, String stringField17,
            boolean booleanField18) {
        this.intField1 = intField1;
        this.longField2 = longField2;
        this.intField11 = intField11;
        this.stringField4 = stringField4;
        this.intField5 = intField5;
        this.stringList6 = stringList6;
        this.stringField12 = stringField12;
        this.longField8 = longField8;
        this.intField14 = intField14;
        this.stringField10 = stringField10;
        this.stringField13 = stringField13;
        this.floatField15 = floatField15;
        this.longField16 = longField16;
        this.stringField17 = stringField17;
        this.booleanField18 = booleanField18;
    }
}
