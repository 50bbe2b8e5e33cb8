/*
 * Stand-in for play-services-basement's connection-info holder zzk, which has no (int) constructor
 * nor these fields there. It holds what app.service.TelemetryConfigCreator decodes: the bundle (l),
 * the features (m), the code (n) and the telemetry configuration (o).
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

public final class zzk {
    public Bundle l;
    public Feature[] m;
    public int n;
    public ConnectionTelemetryConfiguration o;

    public zzk(int code) {
        this.n = code;
    }
}
