// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// turns written Java values and beans into the stored tree (TreeMaps of String, Long, Double,
// Boolean) and back into the types the readers ask for, and orders keys and values.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    /** Keys that read as 32-bit integers come first, in numeric order; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIntKey(a);
        Integer ib = asIntKey(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    /** Values of a child used for ordering: null, false, true, numbers, strings, then objects. */
    static final Comparator<Object> VALUE_ORDER = (a, b) -> {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    };

    private Values() {
    }

    private static Integer asIntKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) return null;
        return (int) value;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return ((Boolean) value) ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    // ---- writing ----

    /** The stored form of a written value; null (or an empty object) means no value. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) return (long) d;
            return d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        // Characters are stored as one-character strings here, whereas Firebase refuses to write
        // Character values.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // Firebase resolves this timestamp placeholder on its server, but this stub stores the
            // device clock's milliseconds when the value is written.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
            TreeMap<String, Object> node = newNode();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object child = toTree(e.getValue());
                // Map keys of any type become strings here through String.valueOf, whereas
                // Firebase rejects maps whose keys are not strings.
                if (child != null) node.put(String.valueOf(e.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> node = newNode();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = toTree(item);
                if (child != null) node.put(String.valueOf(i), child);
                i++;
            }
            return node.isEmpty() ? null : node;
        }
        return toTree(beanToMap(value));
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Class<?> c = bean.getClass(); isBeanClass(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    String name = getterProperty(m);
                    if (name == null || map.containsKey(name) || excluded(bean.getClass(), name, m)) continue;
                    map.put(name, m.invoke(bean));
                }
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod)
                            || map.containsKey(f.getName()) || f.isAnnotationPresent(Exclude.class)) continue;
                    map.put(f.getName(), f.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot write " + bean.getClass().getName(), e);
        }
        return map;
    }

    /** Bean properties come from the app's classes; framework bases (Object, io.realm.*) add none. */
    private static boolean isBeanClass(Class<?> c) {
        // Unlike Firebase, which reads properties from every superclass up to Object, this stub
        // also skips any superclass whose name starts with io.realm.
        return c != null && c != Object.class && !c.getName().startsWith("io.realm.");
    }

    private static String getterProperty(Method m) {
        int mod = m.getModifiers();
        if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || m.getParameterTypes().length != 0
                || m.getReturnType() == void.class || m.isBridge() || m.isSynthetic()) return null;
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) return decapitalize(n.substring(3));
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decapitalize(n.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String capitalize(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * A property is left out when its getter, its setter or the field of its name says @Exclude;
     * a non-public field's @Exclude counts only when no public accessor reaches the property.
     */
    private static boolean excluded(Class<?> type, String name, Method accessor) {
        if (accessor != null && accessor.isAnnotationPresent(Exclude.class)) return true;
        Field f = findField(type, name);
        Method setter = findSetter(type, name);
        if (f != null && f.isAnnotationPresent(Exclude.class)
                && (Modifier.isPublic(f.getModifiers()) || accessor == null && setter == null)) return true;
        return setter != null && setter.isAnnotationPresent(Exclude.class);
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; isBeanClass(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) return f;
            }
        }
        return null;
    }

    private static Method findSetter(Class<?> type, String name) {
        String setterName = "set" + capitalize(name);
        for (Class<?> c = type; isBeanClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(setterName) && m.getParameterTypes().length == 1
                        && Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())) return m;
            }
        }
        return null;
    }

    // ---- reading ----

    /** A stored node as plain Java: HashMap for objects, Long/Double/String/Boolean for leaves. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), toPlain(e.getValue()));
        return map;
    }

    static Object convert(Object node, Type type) {
        Class<?> raw = rawClass(type);
        if (node == null) return null;
        if (raw == Object.class) return toPlain(node);
        if (raw == String.class) {
            if (node instanceof Map) throw new DatabaseException("Cannot read an object as String");
            // Numbers and booleans read as String are turned into text here, whereas Firebase
            // fails when converting a stored Long, Double or Boolean to String.
            return String.valueOf(node);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (node instanceof Boolean) return node;
            throw new DatabaseException("Cannot read " + node + " as boolean");
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(node instanceof Number)) throw new DatabaseException("Cannot read " + node + " as " + raw.getSimpleName());
            Number n = (Number) node;
            if (raw == long.class || raw == Long.class) return n.longValue();
            // A stored long outside int range wraps silently through intValue here, whereas
            // Firebase throws for values outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            return n;
        }
        if (raw.isEnum()) {
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(node)) return constant;
            }
            throw new DatabaseException("No " + raw.getSimpleName() + " named " + node);
        }
        if (!(node instanceof Map)) throw new DatabaseException("Cannot read " + node + " as " + raw.getName());
        Map<?, ?> map = (Map<?, ?>) node;
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArgument(type, 1);
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), convert(e.getValue(), valueType));
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type itemType = typeArgument(type, 0);
            List<Object> out = new ArrayList<>();
            for (Object item : map.values()) out.add(convert(item, itemType));
            return out;
        }
        return mapToBean(map, raw);
    }

    private static Object mapToBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                Method setter = findSetter(type, name);
                if (excluded(type, name, setter)) continue;
                if (setter != null) {
                    Object value = convert(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, value);
                    continue;
                }
                // The field found may be non-public and is then made accessible, whereas Firebase
                // reads into setters and public fields only.
                Field field = findField(type, name);
                // A stored key with no matching setter or field is dropped without notice here,
                // where Firebase logs a warning.
                if (field == null) continue;
                Object value = convert(e.getValue(), field.getGenericType());
                if (value == null && field.getType().isPrimitive()) continue;
                field.setAccessible(true);
                field.set(bean, value);
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot read " + type.getName(), e);
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > index) return args[index];
        }
        return Object.class;
    }
}
