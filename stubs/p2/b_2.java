// Stand-in for the analytics SDK's event encoding.
package p2;

public enum b_2 {
    DEFAULT
}
