// Stand-in for androidx.databinding.ObservableArrayMap (databinding-runtime, not served): an ArrayMap that tells its callbacks which key was put or removed.
package androidx.databinding;

import androidx.collection.ArrayMap;

/**
 * Only put and remove notify in this stub. The library's ObservableArrayMap also notifies on
 * clear, removeAt, setValueAt, removeAll and retainAll, which change this map without telling any
 * callback.
 */
public class ObservableArrayMap<K, V> extends ArrayMap<K, V> implements ObservableMap<K, V> {
    private transient CallbackRegistry<ObservableMap.OnMapChangedCallback, ObservableMap<K, V>, Object> mListeners;

    @Override
    public synchronized void addOnMapChangedCallback(
            ObservableMap.OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        if (mListeners == null) {
            mListeners = new CallbackRegistry<>(
                    new CallbackRegistry.NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap<K, V>, Object>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNotifyCallback(ObservableMap.OnMapChangedCallback callback, ObservableMap<K, V> sender,
                                int unused, Object key) {
                            callback.onMapChanged(sender, key);
                        }
                    });
        }
        mListeners.add(listener);
    }

    @Override
    public synchronized void removeOnMapChangedCallback(
            ObservableMap.OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        notifyChange(key);
        return old;
    }

    @Override
    public V remove(Object key) {
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        V old = removeAt(index);
        notifyChange(key);
        return old;
    }

    private void notifyChange(Object key) {
        if (mListeners != null) {
            mListeners.notifyCallbacks(this, 0, key);
        }
    }
}
