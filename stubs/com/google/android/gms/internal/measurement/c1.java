// Stand-in for the measurement task that sets whether the client collects.
package com.google.android.gms.internal.measurement;

public final class c1 implements Runnable {
    private final s1_2 client;
    private final Boolean enabled;

    public c1(s1_2 client, Boolean enabled, int unused) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = enabled;
    }
}
