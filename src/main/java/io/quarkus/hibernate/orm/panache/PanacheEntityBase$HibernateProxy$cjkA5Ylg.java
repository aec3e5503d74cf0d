/*
 * Defines a Hibernate proxy subclass of PanacheEntityBase. Each method except
 * $$_hibernate_set_interceptor forwards to ProxyConfiguration.InterceptorDispatcher with a cached
 * Method, the call's arguments, a stub value and the interceptor held in the instance field.
 * Unlike the PanacheEntity proxy, it has no id accessors and takes toString from Object. The
 * Method objects are looked up once in the static initializer, and the interceptor field stays
 * null until $$_hibernate_set_interceptor is called.
 */
package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class PanacheEntityBase$HibernateProxy$cjkA5Ylg extends PanacheEntityBase implements HibernateProxy, ProxyConfiguration {
    /**
     * Left null by the no-argument constructor; only $$_hibernate_set_interceptor writes it.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    private static final Method toStringMethod;
    private static final Method persistMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method persistAndFlushMethod;
    private static final Method equalsMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;
    private static final Method deleteMethod;
    private static final Method isPersistentMethod;

    static {
        // clone needs getDeclaredMethod because it is protected on Object, and getMethod finds
        // only public methods.
        try {
            toStringMethod = Object.class.getMethod("toString");
            persistMethod = PanacheEntityBase.class.getMethod("persist");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
            equalsMethod = Object.class.getMethod("equals", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Object.class.getMethod("hashCode");
            deleteMethod = PanacheEntityBase.class.getMethod("delete");
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
        } catch (Throwable thrown) {
            // A failed lookup escapes the initializer and surfaces as ExceptionInInitializerError
            // when the class is first initialized.
            throw rethrow(thrown);
        }
    }

    public PanacheEntityBase$HibernateProxy$cjkA5Ylg() {
    }

    public int hashCode() {
        // The stub 0 is autoboxed to Integer, and the cast unboxes the dispatcher's result, so a
        // null result would throw NullPointerException.
        return (Integer) intercept(this, hashCodeMethod, new Object[0], 0, this.$$_hibernate_interceptor);
    }

    public boolean equals(Object other) {
        // The stub false is boxed, and unboxing a null result would throw NullPointerException.
        return (Boolean) intercept(this, equalsMethod, new Object[]{other}, false, this.$$_hibernate_interceptor);
    }

    protected Object clone() throws CloneNotSupportedException {
        return intercept(this, cloneMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public String toString() {
        return (String) intercept(this, toStringMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void persist() {
        // Void methods pass null as the stub and discard whatever the dispatcher returns.
        intercept(this, persistMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void persistAndFlush() {
        intercept(this, persistAndFlushMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void delete() {
        intercept(this, deleteMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public boolean isPersistent() {
        return (Boolean) intercept(this, isPersistentMethod, new Object[0], false, this.$$_hibernate_interceptor);
    }

    public Object writeReplace() {
        return intercept(this, writeReplaceMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public LazyInitializer getHibernateLazyInitializer() {
        return (LazyInitializer) intercept(this, getHibernateLazyInitializerMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor interceptor) {
        // Stores the interceptor that every later intercepted call passes to the dispatcher.
        this.$$_hibernate_interceptor = interceptor;
    }

    // Hands the call to the dispatcher and passes on whatever it throws, unchanged
    private static Object intercept(Object proxy, Method method, Object[] arguments, Object stubValue, ProxyConfiguration.Interceptor interceptor) {
        try {
            // Checked throwables from the dispatcher are passed on without being wrapped.
            return ProxyConfiguration.InterceptorDispatcher.intercept(proxy, method, arguments, stubValue, interceptor);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no check is made and the Throwable leaves as
        // is. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
