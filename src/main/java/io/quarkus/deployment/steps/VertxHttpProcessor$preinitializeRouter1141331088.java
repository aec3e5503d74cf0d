/*
 * Runs the startup step that creates the router and its Mutiny wrapper. The router from
 * initializeRouter is stored under proxykey58 and read back as a RuntimeValue. It is then passed
 * to createMutinyRouter, whose result is stored under proxykey59. The finalizeRouter step reads
 * both keys, so this step has to run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {


    public void deploy(StartupContext startupContext){
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        Object[] args = $quarkus$createArray();
        deploy_0(startupContext, args);

    }

    public void deploy_0(StartupContext startupContext, Object[] args){
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;


        HttpConfiguration httpConfiguration = Config.HttpConfiguration;


        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(httpBuildTimeConfig,runtimeValue);


        Supplier vertxSupplier = (Supplier)startupContext.getValue("proxykey48");
        Object router = vertxHttpRecorder.initializeRouter(vertxSupplier);
        startupContext.putValue("proxykey58", router);
        // Reads back the value stored just above, so this cast succeeds only if initializeRouter
        // returned a RuntimeValue.
        RuntimeValue routerValue = (RuntimeValue)startupContext.getValue("proxykey58");
        Object mutinyRouter = vertxHttpRecorder.createMutinyRouter(routerValue);
        startupContext.putValue("proxykey59", mutinyRouter);



    }

    public Object[] $quarkus$createArray(){
        Object[] array = new Object[0];
        return array;
    }




}
