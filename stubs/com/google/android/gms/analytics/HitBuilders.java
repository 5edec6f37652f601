// Stand-in for Google Analytics' hit builders (event hits only)
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", String.valueOf(value));
            return this;
        }

        /**
         * Real hits use the keys &ec, &ea and &ev, plus the hit type event.
         */
        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(fields);
        }
    }
}
