// Stand-in for an AndroidX marker interface with no member.
package k0;

public interface d {
}
