package app.threading;

import java.util.function.Supplier;

/**
 * Each thread gets its own value, built by the supplier on that thread's first get() without a
 * prior set().
 */
public final class SupplierThreadLocal<T> extends ThreadLocal<T> {
    public final Supplier<T> supplier;

    /**
     * Constructor that takes a supplier of the initial value.
     */
    public SupplierThreadLocal(Supplier<T> supplier) {
        // A null supplier is accepted here and fails only when a thread first calls get().
        this.supplier = supplier;
    }

    @Override
    public T initialValue() {
        // Runs at most once per thread until remove(); a null result is kept and not recomputed.
        return supplier.get();
    }
}
