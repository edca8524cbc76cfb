// Stand-in for React Native's Arguments: its maps are plain Java maps, as no JS engine runs here.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        final Map<String, String> values = new HashMap<>();
        return new WritableMap() {
            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public String getString(String name) {
                return values.get(name);
            }
        };
    }
}
