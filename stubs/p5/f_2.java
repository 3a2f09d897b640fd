// Stand-in for Firebase's library version extractor: a value read from the context.
package p5;

import android.content.Context;

public interface f_2 {
    String b(Context context);
}
