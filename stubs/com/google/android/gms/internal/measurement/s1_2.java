// Stand-in for the measurement client: runs its tasks and keeps whether it collects.
package com.google.android.gms.internal.measurement;

public final class s1_2 {
    public boolean collectionEnabled = true;

    public void b(Runnable task) {
        task.run();
    }
}
