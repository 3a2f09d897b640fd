// Stand-in for Firebase's component discovery: lists a registrar's components.
package d6;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface f_2 {
    interface a_2 {
        List a(ComponentRegistrar registrar);
    }
}
