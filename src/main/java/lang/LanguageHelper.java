package lang;

import java.util.Locale;

public final class LanguageHelper {
    /** The device's language, such as "en". */
    public static String getLanguage() {
        // Read on every call, so it follows the current default locale.
        return Locale.getDefault().getLanguage();
    }
}
