// Stands in for the Flutter embedding's LocalizationPlugin: its context and the locale parser.
package embedding;

import android.content.Context;

import java.util.Locale;

public final class LocalizationPlugin {
    public final Context context;

    public LocalizationPlugin(Context context) {
        this.context = context;
    }

    // "zh_Hant_TW" or "en-US": language, then an optional 4-letter script and 2-3 letter region.
    public static Locale localeFromString(String localeString) {
        String[] parts = localeString.replace('_', '-').split("-", -1);
        Locale.Builder builder = new Locale.Builder().setLanguage(parts[0]);
        int index = 1;
        if (parts.length > index && parts[index].length() == 4)
            builder.setScript(parts[index++]);
        if (parts.length > index && (parts[index].length() == 2 || parts[index].length() == 3))
            builder.setRegion(parts[index]);
        return builder.build();
    }
}
