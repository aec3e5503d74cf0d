/*
 * Wires each of the two lazy proxies to a ByteBuddyInterceptor that has no session, and prints
 * what the proxy's calls give. It prints once while nothing is loaded and again after
 * setImplementation hands the interceptor an entity. The Vehicle interceptor gets the getId and
 * setId methods and the id 42, so it can answer the id itself. The Depot interceptor gets neither
 * method. printToString prints whatever toString throws, so main always runs to its end.
 */
import io.quarkus.hibernate.orm.panache.PanacheEntity;
import io.quarkus.hibernate.orm.panache.PanacheEntity$HibernateProxy$1DCbUGiz;
import io.quarkus.hibernate.orm.panache.PanacheEntityBase;
import io.quarkus.hibernate.orm.panache.PanacheEntityBase$HibernateProxy$cjkA5Ylg;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.pojo.bytebuddy.ByteBuddyInterceptor;

/**
 * Does what Hibernate's proxy factory does with the two lazy proxies: installs Hibernate's own
 * interceptor on each, with no session, and prints what the calls give before and after the
 * entity is set.
 */
public class ProxyExample {

    static class Vehicle extends PanacheEntity {
    }

    static class Depot extends PanacheEntityBase {
        @Override
        public String toString() {
            return "Depot 1";
        }
    }

    public static void main(String[] args) throws Exception {
        PanacheEntity$HibernateProxy$1DCbUGiz vehicleProxy = new PanacheEntity$HibernateProxy$1DCbUGiz();
        // With no session the interceptor cannot load the entity itself, so setImplementation
        // below stands in for that load.
        ByteBuddyInterceptor vehicleInterceptor = new ByteBuddyInterceptor("Vehicle", PanacheEntity.class,
                new Class[] { HibernateProxy.class }, 42L, PanacheEntity.class.getMethod("getId"),
                PanacheEntity.class.getMethod("setId", Long.class), null, null, false);
        vehicleProxy.$$_hibernate_set_interceptor(vehicleInterceptor);
        System.out.println("PanacheEntity proxy");
        System.out.println("  getId() before loading: " + vehicleProxy.getId() + " (uninitialized: " + vehicleInterceptor.isUninitialized() + ")");
        printToString(vehicleProxy);
        Vehicle vehicle = new Vehicle();
        vehicle.id = 42L;
        vehicleInterceptor.setImplementation(vehicle);
        printToString(vehicleProxy);
        // Once loaded, setId reaches the Vehicle's own field, so both vehicle.id and getId read 7
        // afterwards.
        vehicleProxy.setId(7L);
        System.out.println("  setId(7): the entity's id is now " + vehicle.id + ", getId() answers " + vehicleProxy.getId());

        PanacheEntityBase$HibernateProxy$cjkA5Ylg depotProxy = new PanacheEntityBase$HibernateProxy$cjkA5Ylg();
        ByteBuddyInterceptor depotInterceptor = new ByteBuddyInterceptor("Depot", PanacheEntityBase.class,
                new Class[] { HibernateProxy.class }, 1L, null, null, null, null, false);
        depotProxy.$$_hibernate_set_interceptor(depotInterceptor);
        System.out.println("PanacheEntityBase proxy");
        printToString(depotProxy);
        depotInterceptor.setImplementation(new Depot());
        printToString(depotProxy);
    }

    private static void printToString(Object proxy) {
        try {
            System.out.println("  toString(): " + proxy);
        } catch (RuntimeException e) {
            System.out.println("  toString() fails: " + e);
        }
    }
}
