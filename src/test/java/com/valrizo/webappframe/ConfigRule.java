package com.valrizo.webappframe;

import android.os.Environment;

import androidx.core.content.FileProvider;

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
 * first plain app start loaded before each test, so a test may change settings freely. Each test
 * also has its own external storage folder, where a phone has one: the storage paths follow this
 * test's, and FileProvider forgets the roots it cached for an earlier test.
 */
public class ConfigRule extends ExternalResource {
    private static Map<Field, Object> loaded;
    private static String loadedRoot;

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
            loadedRoot = ContentValue.LOG_PATH.substring(0, ContentValue.LOG_PATH.indexOf("/WebAppFrame/"));
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (Map.Entry<Field, Object> entry : loaded.entrySet()) {
            Object value = copy(entry.getValue());
            if (value instanceof String && ((String) value).startsWith(loadedRoot + "/")) {
                value = root + ((String) value).substring(loadedRoot.length());
            }
            entry.getKey().set(null, value);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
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
