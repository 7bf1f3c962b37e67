/*
 * Stores request header values (source, version, app id, merchant id) in a private
 * SharedPreferences file named networkPreferences. The getters read those values and the nested
 * Editor writes them.
 */
package app.network3;

import android.content.Context;
import android.content.SharedPreferences;

public class NetworkPreferences {
    private SharedPreferences preferences;

    public NetworkPreferences(Context context) {
        this.preferences = context.getSharedPreferences("networkPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Each call opens a new underlying editor, so Editors from separate calls do not share pending
     * changes.
     */
    public NetworkPreferences.Editor edit() {
        return new Editor(preferences.edit());
    }



    public String getSource() {
        return preferences.getString("key_header_source", "Sdk");
    }



    public String getVersion() {
        // The version is stored as an int and returned as text: after setVersion(3) this gives
        // "3", and it gives "1" when never set.
        return Integer.toString(preferences.getInt("key_header_version", 1));
    }

    public String getPlatform() {
        return "Android";
    }

    public String getAppId() {
        return preferences.getString("key_header_app_id", null);
    }

    public String getMerchantId() {
        return preferences.getString("key_header_merchant_id", null);
    }

    public static class Editor {
        SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Every setter applies at once as an asynchronous write, so callers do not need to call
         * apply themselves.
         */
        public void setSource(String source) {
            editor.putString("key_header_source", source);
            apply();
        }



        public void setVersion(int versionCode) {
            editor.putInt("key_header_version", versionCode);
            apply();
        }


        public void setAppId(String id) {
            editor.putString("key_header_app_id", id);
            apply();
        }

        public void setMerchantId(String id) {
            editor.putString("key_header_merchant_id", id);
            apply();
        }

        public void apply() {
            editor.apply();
        }
    }
}
