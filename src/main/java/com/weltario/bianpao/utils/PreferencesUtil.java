/*
 * Stores and reads typed values in one private SharedPreferences file. The typed put or get call
 * is picked from the runtime type of the value or default that is passed in.
 */
package com.weltario.bianpao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    /**
     * Created lazily from the first Context given to either method, then reused for all later
     * calls.
     */
    private static SharedPreferences preferences;
    private static final String PREFERENCE_NAME = "stepscount.music";
    public static void saveValue(Context context, String key,Object value){
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);//私有数据
        }
        SharedPreferences.Editor edit = preferences.edit();
        // Only Boolean, Integer, String, Float and Long are written. Any other type, or null,
        // leaves the editor empty, yet commit still runs synchronously.
        if( value instanceof Boolean){
            edit.putBoolean(key,(Boolean) value);
        }else if(value instanceof Integer){
            edit.putInt(key, (Integer) value);
        }else if(value instanceof String){
            edit.putString(key,(String)value);
        } else if(value instanceof  Float){
            edit.putFloat(key, (Float) value);
        }else if(value instanceof  Long){
            edit.putLong(key, (long) value);
        }
        edit.commit();
    }

    public static Object getValue(Context context, String key, Object defValue){
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);//私有数据
        }
        // The default's type decides which getter runs, so getValue(ctx, k, 0) returns an Integer.
        // Reading a key saved as another type throws ClassCastException. An unsupported or null
        // default returns null.
        if( defValue instanceof Boolean){
          return  preferences.getBoolean(key, (Boolean) defValue);
        }else if( defValue instanceof  Integer){
           return preferences.getInt(key, (Integer)defValue);
        }else if( defValue instanceof  String){
           return preferences.getString(key, (String)defValue);
        } else if( defValue instanceof  Float){
            return preferences.getFloat(key, (Float)defValue);
        }else if( defValue instanceof  Long){
            return preferences.getLong(key, (Long)defValue);
        }
        return null;
    }
}
