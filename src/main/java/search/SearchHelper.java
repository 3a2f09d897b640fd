/*
 * Keeps a Context and splits text into words.
 */
package search;

import android.content.Context;

import java.util.ArrayList;

public final class SearchHelper {
    public final Context context;

    public SearchHelper(Context context) {
        this.context = context;
    }

    /** The non-empty words of the text. */
    public static ArrayList<String> splitWords(String text) {
        ArrayList<String> words = new ArrayList<>();
        // Trimming first keeps leading spaces from producing an empty first word. "  a  b " gives
        // [a, b], and an empty text gives [].
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}
