/*
 * Runs the startup step that starts the HTTP server. It builds a VertxHttpRecorder from the static
 * HTTP configuration, reads the Vert.x supplier, the shutdown context and the IO-thread supplier
 * from the StartupContext, and calls startServer with an empty WebSocket subprotocol list. A
 * checked IOException from startServer is rethrown as UncheckedIOException, because deploy
 * declares no checked exceptions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {


    public void deploy(StartupContext startupContext){
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] args = $quarkus$createArray();
        deploy_0(startupContext, args);

    }

    public void deploy_0(StartupContext startupContext, Object[] args){
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;


        HttpConfiguration httpConfiguration = Config.HttpConfiguration;


        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(httpBuildTimeConfig,runtimeValue);




        List websocketSubProtocols = new ArrayList();


        Supplier vertxSupplier = (Supplier)startupContext.getValue("proxykey48");
        // Unlike the other values, the shutdown context is looked up by its class name rather than
        // a numbered key.
        ShutdownContext shutdownContext = (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext");



        LaunchMode launchMode = LaunchMode.NORMAL;
        Supplier ioThreads = (Supplier)startupContext.getValue("proxykey43");
        try {
            // The flags false, true and false are fixed, and their meaning follows startServer's
            // parameter order.
            vertxHttpRecorder.startServer(vertxSupplier, shutdownContext, launchMode, false, true,ioThreads,websocketSubProtocols, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }



    }

    /**
     * Returns a new empty array on each call; deploy_0 does not read it.
     */
    public Object[] $quarkus$createArray(){
        Object[] array = new Object[0];
        return array;
    }




}
