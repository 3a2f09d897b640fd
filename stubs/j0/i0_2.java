// Stand-in for AndroidX's ViewPropertyAnimatorCompat: only a type for ViewCompat's view map.
package j0;

public final class i0_2 {
}
