/*
 * Holds the config shared across activities and stores the rate-prompt flag under key "rateapp"; a
 * missing key reads as "1", the first-run value that FlashActivity turns into "NO".
 */
package movies.vip.dogmovies.model;

import android.content.SharedPreferences;

public class CGlobal {
    public static AppStatus appStatus;

    public static void KhoiTaoBienRate(String value ,SharedPreferences pre)
    {
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("rateapp", value);
        edit.commit();
    }

    public static String LayBienRate(SharedPreferences pre){
        if (!pre.contains("rateapp"))
        {
            return "1";
        }
        return pre.getString("rateapp", "1");
    }
}
