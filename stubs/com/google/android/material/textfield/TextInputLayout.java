// Stand-in for Material's TextInputLayout: only the nested listener type.
package com.google.android.material.textfield;

public class TextInputLayout {
    public interface e_2 {
    }
}
