// Stand-in for io.realm.RealmQuery (Realm Java): conditions over the models' field values, joined
// by AND (not() negates the next one), answered over the rows RealmStore keeps.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private interface Condition {
        boolean test(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private boolean negateNext;
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        boolean negate = negateNext;
        negateNext = false;
        // Only the field name is checked here; Realm Java also checks that the field's type fits
        // the condition and its argument, throwing IllegalArgumentException, while this stub tests
        // any value through equals, compareTo or toString.
        fields.add(RealmStore.field(clazz, fieldName));
        conditions.add(negate ? value -> !condition.test(value) : condition);
        return this;
    }

    /** Numbers compare by value whatever their boxed type; anything else by equals. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return Objects.equals(a, b);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        List<Object> list = Arrays.asList(values);
        return add(fieldName, v -> {
            for (Object o : list) if (same(v, o)) return true;
            return false;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v != null && v.toString().contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, v -> v != null && v.toString().startsWith(value));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return add(fieldName, v -> v != null && v.toString().endsWith(value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = RealmStore.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /** Runs the query over the current rows. */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmModel row : realm.store.snapshot(clazz)) {
            boolean match = true;
            for (int i = 0; i < conditions.size() && match; i++) {
                match = conditions.get(i).test(RealmStore.get(row, fields.get(i)));
            }
            if (match) rows.add((E) row);
        }
        if (sortField != null) {
            // Nulls first when ascending, as Realm sorts them.
            Comparator<E> order = (a, b) -> {
                Object x = RealmStore.get(a, sortField), y = RealmStore.get(b, sortField);
                if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
                return compare(x, y);
            };
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, this);
    }

    /** Answers at once; listeners added right after are still told once the Looper runs. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        RealmStore.post(results::notifyListeners);
        return results;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }
}
