/*
 * Exposes one boolean SharedPreferences entry as LiveData, with value used as the default when the
 * key is absent. On activation it loads the stored value and pushes it to observers, then re-reads
 * it each time that key changes. onActive() and onInactive() register and unregister the same
 * listener field, so updates flow only while there are active observers.
 */
package app.livedata;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;

/**
 * 앱의 상태를 기억하고 있는 SharedPreferences 정보가 변동 사항을 관찰한다.
 * <p>
 * SharedPreferences 정보의 변동 사항 실시간 관찰 및 업데이트
 */
public abstract class PreferenceLiveData<T> extends LiveData<T> {

    public SharedPreferences prefs;
    public String key;
    public T        value;

    public PreferenceLiveData(SharedPreferences prefs, String key, T value) {
        super(value);
        this.prefs = prefs;
        this.key   = key;
        this.value = value;
    }

    @Override
    protected void onActive() {
        // Only the boolean subclass passes this cast; any other subclass fails here and in the
        // listener.
        BooleanPreferenceLiveData booleanData = (BooleanPreferenceLiveData) this;
        this.setValue((T) (Boolean) booleanData.prefs.getBoolean(key, (Boolean) value));  // 설정값(SharedPreferences)을 반영한다.
        // The same listener instance is unregistered in onInactive(), so the two must stay paired.
        prefs.registerOnSharedPreferenceChangeListener(listener);
        Log.d("QRAPP", "OnSharedPreferenceChangeListener 등록됨 : " + this.key);
    }

    @Override
    protected void onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
        Log.d("QRAPP", "OnSharedPreferenceChangeListener 등록해제됨 : " + key);
    }

    public SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            Log.i("QRAPP", "onSharedPreferenceChanged : " + key);

            // Changes to other keys in the same file are ignored. equals is called on the stored
            // key, so a null changed key never matches.
            if (PreferenceLiveData.this.key.equals(key)) {
                PreferenceLiveData<T> data = PreferenceLiveData.this;
                BooleanPreferenceLiveData booleanData = (BooleanPreferenceLiveData) data;
                data.setValue((T) (Boolean) booleanData.prefs.getBoolean(key, (Boolean) data.value));  // 현재 설정값(SharedPreferences)을 알려 준다.
            }
        }
    };

    public static class BooleanPreferenceLiveData extends PreferenceLiveData<Boolean> {

        public BooleanPreferenceLiveData(SharedPreferences prefs, String key, Boolean value) {
            super(prefs, key, value);
        }

    }

}
