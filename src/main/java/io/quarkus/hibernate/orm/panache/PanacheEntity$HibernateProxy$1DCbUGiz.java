/*
 * Defines a Hibernate proxy subclass of PanacheEntity. Each method except
 * $$_hibernate_set_interceptor forwards to ProxyConfiguration.InterceptorDispatcher, passing a
 * cached Method, the call's arguments, a stub value and the interceptor held in the instance
 * field. This covers hashCode, equals, clone, toString, the persistence calls and the id
 * accessors. The Method objects are looked up once in the static initializer, and the interceptor
 * field stays null until $$_hibernate_set_interceptor is called.
 */
package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class PanacheEntity$HibernateProxy$1DCbUGiz extends PanacheEntity implements HibernateProxy, ProxyConfiguration {
    /**
     * Left null by the no-argument constructor; only $$_hibernate_set_interceptor writes it.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    private static final Method persistMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method toStringMethod;
    private static final Method equalsMethod;
    private static final Method getIdMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;
    private static final Method isPersistentMethod;
    private static final Method writeIdMethod;
    private static final Method setIdMethod;
    private static final Method persistAndFlushMethod;
    private static final Method readIdMethod;
    private static final Method writeReplaceMethod;
    private static final Method deleteMethod;

    static {
        // toString and the id methods are looked up on PanacheEntity, the persistence methods on
        // PanacheEntityBase, and equals, hashCode and clone on Object. clone needs
        // getDeclaredMethod because it is protected on Object, and getMethod finds only public
        // methods.
        try {
            persistMethod = PanacheEntityBase.class.getMethod("persist");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            toStringMethod = PanacheEntity.class.getMethod("toString");
            equalsMethod = Object.class.getMethod("equals", Object.class);
            getIdMethod = PanacheEntity.class.getMethod("getId");
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Object.class.getMethod("hashCode");
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
            // The two $$_hibernate id accessors have to be public methods on PanacheEntity, or
            // getMethod throws and the class cannot initialize.
            writeIdMethod = PanacheEntity.class.getMethod("$$_hibernate_write_id", Long.class);
            setIdMethod = PanacheEntity.class.getMethod("setId", Long.class);
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
            readIdMethod = PanacheEntity.class.getMethod("$$_hibernate_read_id");
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            deleteMethod = PanacheEntityBase.class.getMethod("delete");
        } catch (Throwable thrown) {
            // A failed lookup such as NoSuchMethodException escapes the initializer and surfaces
            // as ExceptionInInitializerError when the class is first initialized.
            throw rethrow(thrown);
        }
    }

    public PanacheEntity$HibernateProxy$1DCbUGiz() {
    }

    public int hashCode() {
        // The stub 0 is autoboxed to Integer, and the cast unboxes the dispatcher's result, so a
        // null result would throw NullPointerException.
        return (Integer) intercept(this, hashCodeMethod, new Object[0], 0, this.$$_hibernate_interceptor);
    }

    public boolean equals(Object other) {
        // As with hashCode, the stub false is boxed, and unboxing a null result would throw
        // NullPointerException.
        return (Boolean) intercept(this, equalsMethod, new Object[]{other}, false, this.$$_hibernate_interceptor);
    }

    protected Object clone() throws CloneNotSupportedException {
        return intercept(this, cloneMethod, new Object[0], null, this.$$_hibernate_interceptor);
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

    public String toString() {
        return (String) intercept(this, toStringMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public Long getId() {
        return (Long) intercept(this, getIdMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void setId(Long id) {
        intercept(this, setIdMethod, new Object[]{id}, null, this.$$_hibernate_interceptor);
    }

    public Long $$_hibernate_read_id() {
        return (Long) intercept(this, readIdMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public void $$_hibernate_write_id(Long id) {
        intercept(this, writeIdMethod, new Object[]{id}, null, this.$$_hibernate_interceptor);
    }

    public Object writeReplace() {
        return intercept(this, writeReplaceMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    public LazyInitializer getHibernateLazyInitializer() {
        return (LazyInitializer) intercept(this, getHibernateLazyInitializerMethod, new Object[0], null, this.$$_hibernate_interceptor);
    }

    /**
     * Stores the interceptor that every later intercepted call passes to the dispatcher.
     */
    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor interceptor) {
        this.$$_hibernate_interceptor = interceptor;
    }

    // Hands the call to the dispatcher and passes on whatever it throws, unchanged
    private static Object intercept(Object proxy, Method method, Object[] arguments, Object stubValue, ProxyConfiguration.Interceptor interceptor) {
        try {
            // The dispatcher may throw any Throwable, including checked ones; they are passed on
            // without being wrapped.
            return ProxyConfiguration.InterceptorDispatcher.intercept(proxy, method, arguments, stubValue, interceptor);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no check is made and the Throwable leaves as
        // is. The RuntimeException return type lets callers write throw rethrow(...) to satisfy
        // the compiler.
        throw (T) thrown;
    }

}
