/*
 * Checks the PanacheEntity proxy with no interceptor, then with an interceptor, then with a loaded
 * Vehicle. While nothing is loaded, the interceptor answers the id and the lazy initializer
 * itself. Calls that need the entity, such as toString, fail. Once the entity is set, calls go
 * through to it, setId included.
 */
package io.quarkus.hibernate.orm.panache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.hibernate.LazyInitializationException;
import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.pojo.bytebuddy.ByteBuddyInterceptor;
import org.hibernate.proxy.pojo.bytebuddy.SerializableProxy;
import org.junit.jupiter.api.Test;

class PanacheEntityHibernateProxyTest {

    static class Vehicle extends PanacheEntity {
    }

    @Test
    void withoutInterceptorEveryCallGivesItsStubDefault() {
        PanacheEntity$HibernateProxy$1DCbUGiz proxy = new PanacheEntity$HibernateProxy$1DCbUGiz();
        assertEquals(0, proxy.hashCode());
        assertFalse(proxy.equals(proxy));
        assertNull(proxy.toString());
        assertFalse(proxy.isPersistent());
    }

    @Test
    void interceptorAnswersTheIdWithoutLoadingAndLoadsForEverythingElse() throws Exception {
        PanacheEntity$HibernateProxy$1DCbUGiz proxy = new PanacheEntity$HibernateProxy$1DCbUGiz();
        // Giving getId and setId lets the interceptor answer getId from the stored 42 without
        // loading anything.
        ByteBuddyInterceptor interceptor = new ByteBuddyInterceptor("Vehicle", PanacheEntity.class,
                new Class[] { HibernateProxy.class }, 42L, PanacheEntity.class.getMethod("getId"),
                PanacheEntity.class.getMethod("setId", Long.class), null, null, false);
        proxy.$$_hibernate_set_interceptor(interceptor);

        assertEquals(42L, proxy.getId());
        assertTrue(interceptor.isUninitialized());
        assertSame(interceptor, proxy.getHibernateLazyInitializer());
        assertTrue(proxy.writeReplace() instanceof SerializableProxy);
        // toString needs the entity, and with no session the load fails.
        assertThrows(LazyInitializationException.class, proxy::toString);

        Vehicle vehicle = new Vehicle();
        vehicle.id = 42L;
        interceptor.setImplementation(vehicle);
        // The name comes from the Vehicle's own class, not the proxy's, showing that toString ran
        // on the entity.
        assertEquals("Vehicle<42>", proxy.toString());
        proxy.setId(7L);
        // setId went to the entity's field, so getId now reads 7 as well.
        assertEquals(7L, vehicle.id);
        assertEquals(7L, proxy.getId());
    }
}
