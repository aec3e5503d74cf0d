/*
 * Checks the PanacheEntityBase proxy two ways. With no interceptor, each call gives a stub
 * default. With an interceptor that holds a loaded Depot, toString is forwarded to it.
 */
package io.quarkus.hibernate.orm.panache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.pojo.bytebuddy.ByteBuddyInterceptor;
import org.junit.jupiter.api.Test;

class PanacheEntityBaseHibernateProxyTest {

    static class Depot extends PanacheEntityBase {
        @Override
        public String toString() {
            return "Depot 1";
        }
    }

    @Test
    void withoutInterceptorEveryCallGivesItsStubDefault() {
        PanacheEntityBase$HibernateProxy$cjkA5Ylg proxy = new PanacheEntityBase$HibernateProxy$cjkA5Ylg();
        assertEquals(0, proxy.hashCode());
        // equals is false even for the proxy itself, the stub default rather than identity.
        assertFalse(proxy.equals(proxy));
        assertNull(proxy.toString());
        assertFalse(proxy.isPersistent());
    }

    @Test
    void toStringReachesTheLoadedEntity() {
        PanacheEntityBase$HibernateProxy$cjkA5Ylg proxy = new PanacheEntityBase$HibernateProxy$cjkA5Ylg();
        ByteBuddyInterceptor interceptor = new ByteBuddyInterceptor("Depot", PanacheEntityBase.class,
                new Class[] { HibernateProxy.class }, 1L, null, null, null, null, false);
        proxy.$$_hibernate_set_interceptor(interceptor);
        // setImplementation stands in for a load, since the interceptor has no session.
        interceptor.setImplementation(new Depot());
        assertEquals("Depot 1", proxy.toString());
    }
}
