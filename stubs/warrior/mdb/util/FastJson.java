// Stands in for the in-house storage library warrior.mdb, which is not in the tree and is served by
// no registry. Only the members that the project's code calls are written.
package warrior.mdb.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import warrior.mdb.XBean;

/**
 * JSON text for table keys and values; json-lib reads and writes the text.
 *
 * Beans are mapped field by field (not through getters and setters), because their collections
 * have getters only and their generic element and key types (Short, Integer, Long, String, beans)
 * must come back as they were. Collections are refilled in the instance the bean's constructor made
 * (ConcurrentHashMap, CopyOnWriteArrayList, CopyOnWriteArraySet), or made of those kinds when the
 * constructor left the field null.
 *
 * Two json-lib habits are worked around: it turns string values that look like JSON ("null",
 * "[..]", "{..}", "function..") into JSON, so every Java String, map keys included, is stored with
 * the prefix "~" and read back without it; and it parses decimals as float first, losing double
 * precision, so float and double values are stored as strings (Double.toString / Float.toString).
 */
public final class FastJson {

    private static final String STRING_MARK = "~";

    private FastJson() {
    }

    public static String toJSONString(Object o) {
        JSONArray holder = new JSONArray();
        holder.element(toJson(o));
        String text = holder.toString();
        return text.substring(1, text.length() - 1);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Class<T> clazz) {
        Object json = JSONArray.fromObject("[" + text + "]").get(0);
        return (T) fromJson(json, clazz, null);
    }

    private static Object toJson(Object o) {
        if (o == null) {
            return JSONNull.getInstance();
        }
        if (o instanceof String) {
            return STRING_MARK + o;
        }
        if (o instanceof Float || o instanceof Double) {
            return o.toString();
        }
        if (o instanceof Number || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                Object k = e.getKey();
                json.element(k instanceof String ? STRING_MARK + k : String.valueOf(k), toJson(e.getValue()));
            }
            return json;
        }
        if (o instanceof Collection) {
            JSONArray json = new JSONArray();
            for (Object e : (Collection<?>) o) {
                json.element(toJson(e));
            }
            return json;
        }
        JSONObject json = new JSONObject();
        try {
            for (Field f : fields(o.getClass())) {
                json.element(f.getName(), toJson(f.get(o)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * existing is the value the field holds in a freshly built bean; a collection there is refilled.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object fromJson(Object json, Type type, Object existing) {
        if (json == null || json instanceof JSONNull) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return json instanceof String ? unmark((String) json) : json;
        }
        if (raw == String.class) {
            return unmark((String) json);
        }
        if (raw == Long.class || raw == long.class) {
            return ((Number) json).longValue();
        }
        if (raw == Integer.class || raw == int.class) {
            return ((Number) json).intValue();
        }
        if (raw == Short.class || raw == short.class) {
            return ((Number) json).shortValue();
        }
        if (raw == Byte.class || raw == byte.class) {
            return ((Number) json).byteValue();
        }
        if (raw == Double.class || raw == double.class) {
            return Double.valueOf(json.toString());
        }
        if (raw == Float.class || raw == float.class) {
            return Float.valueOf(json.toString());
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return json;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map map = existing != null ? (Map) existing : (Map) newContainer(raw);
            map.clear();
            JSONObject obj = (JSONObject) json;
            for (Object k : obj.keySet()) {
                map.put(mapKey((String) k, typeArg(type, 0)), fromJson(obj.get(k), typeArg(type, 1), null));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Collection coll = existing != null ? (Collection) existing : (Collection) newContainer(raw);
            coll.clear();
            List<Object> items = new ArrayList<>();
            for (Object e : (JSONArray) json) {
                items.add(fromJson(e, typeArg(type, 0), null));
            }
            coll.addAll(items);
            return coll;
        }
        try {
            Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            JSONObject obj = (JSONObject) json;
            for (Field f : fields(raw)) {
                if (!obj.containsKey(f.getName())) {
                    continue;
                }
                Object v = fromJson(obj.get(f.getName()), f.getGenericType(), f.get(bean));
                if (v != null || !f.getType().isPrimitive()) {
                    f.set(bean, v);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot rebuild " + raw.getName(), e);
        }
    }

    private static String unmark(String s) {
        return s.startsWith(STRING_MARK) ? s.substring(STRING_MARK.length()) : s;
    }

    private static Object mapKey(String k, Type keyType) {
        Class<?> raw = rawClass(keyType);
        if (raw == String.class || raw == Object.class) {
            return unmark(k);
        }
        if (raw == Long.class) {
            return Long.valueOf(k);
        }
        if (raw == Integer.class) {
            return Integer.valueOf(k);
        }
        if (raw == Short.class) {
            return Short.valueOf(k);
        }
        throw new IllegalArgumentException("unsupported map key type " + keyType);
    }

    private static Object newContainer(Class<?> raw) {
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            try {
                return raw.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + raw.getName(), e);
            }
        }
        if (Map.class.isAssignableFrom(raw)) {
            return new ConcurrentHashMap<>();
        }
        if (Set.class.isAssignableFrom(raw)) {
            return new CopyOnWriteArraySet<>();
        }
        return new CopyOnWriteArrayList<>();
    }

    /** The bean's instance fields, from its own class up to (not including) XBean. */
    private static List<Field> fields(Class<?> c) {
        List<Field> result = new ArrayList<>();
        for (; c != null && c != XBean.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArg(Type type, int i) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[i];
        }
        return Object.class;
    }
}
