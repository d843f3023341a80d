package com.galvivex.one.tools;

import java.util.Locale;

public class SystemUtil {
    /** The system's language code, such as "zh" or "en". */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
