package com.valrizo.webappframe;

import com.valrizo.webappframe.frame.utils.ContentValue;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tests share one Robolectric sandbox, so ContentValue's static settings outlive a test, and each
 * new app start appends plugin.json's lists again. This rule puts every setting back to what the
 * first plain app start loaded before each test, so a test may change settings freely.
 */
public class ConfigRule extends ExternalResource {
    private static Map<Field, Object> loaded;

    @Override
    protected void before() throws Exception {
        if (loaded == null) {
            if (RuntimeEnvironment.getApplication().getClass() != MApplication.class) {
                return;
            }
            loaded = new HashMap<>();
            for (Field field : fields()) {
                loaded.put(field, copy(field.get(null)));
            }
        }
        for (Map.Entry<Field, Object> entry : loaded.entrySet()) {
            entry.getKey().set(null, copy(entry.getValue()));
        }
    }

    private static List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : ContentValue.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && !Modifier.isFinal(modifiers)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object copy(Object value) {
        return value instanceof List ? new ArrayList<>((List<?>) value) : value;
    }
}
