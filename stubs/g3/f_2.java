// Stand-in for Play services' "not available" exception.
package g3;

public class f_2 extends Exception {
}
