package uk.co.deanwild.materialshowcaseview;

import android.content.Context;

/**
 * Stand-in for MaterialShowcaseView: resetAll(Context) forgets which showcases were already shown,
 * so every guide shows again.
 */
public class MaterialShowcaseView {

    private static final String PREFS_NAME = "material_showcaseview_prefs";

    public static void resetAll(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
