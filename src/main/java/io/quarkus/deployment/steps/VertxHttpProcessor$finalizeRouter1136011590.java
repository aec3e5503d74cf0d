/*
 * Runs one startup step that completes the HTTP router. It builds a VertxHttpRecorder from the
 * static HTTP configuration, creates a graceful shutdown handler and publishes it in the
 * StartupContext. It then gathers a handler, one filter and values that other steps stored in the
 * context, and passes them all to finalizeRouter. The router and Mutiny router it reads under
 * proxykey58 and proxykey59 are the ones the preinitializeRouter step puts there, so that step has
 * to run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HandlerConsumer;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {


    /**
     * Records the step name in the context before any work, then runs the body with an empty
     * argument array.
     */
    public void deploy(StartupContext startupContext){
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        Object[] args = $quarkus$createArray();
        deploy_0(startupContext, args);

    }

    public void deploy_0(StartupContext startupContext, Object[] args){
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;


        HttpConfiguration httpConfiguration = Config.HttpConfiguration;


        // The recorder takes the runtime configuration wrapped in a RuntimeValue, alongside the
        // build-time configuration object.
        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(httpBuildTimeConfig,runtimeValue);


        Object gracefulShutdownHandler = vertxHttpRecorder.createGracefulShutdownHandler();
        // This key is read back below and cast to GracefulShutdownFilter, so the put must come
        // first and the handler must be of that type.
        startupContext.putValue("proxykey115", gracefulShutdownHandler);

        HandlerConsumer handlerConsumer = new HandlerConsumer();
        handlerConsumer.setHandler((io.vertx.core.Handler)startupContext.getValue("proxykey113"));


        // Capacity 1 matches the single filter added below; its handler comes from the context
        // under proxykey12 and runs at priority 300.
        List filterList = new ArrayList(1);
        Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();
        simpleFilter.setHandler((io.vertx.core.Handler)startupContext.getValue("proxykey12"));
        simpleFilter.setPriority(300);
        filterList.add(simpleFilter);


        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig;
        Optional mainRouter = Optional.empty();


        ShutdownConfig shutdownConfig = Config.ShutdownConfig;


        BeanContainer beanContainer = (BeanContainer)startupContext.getValue("proxykey98");
        Supplier vertxSupplier = (Supplier)startupContext.getValue("proxykey48");
        RuntimeValue router = (RuntimeValue)startupContext.getValue("proxykey58");
        RuntimeValue mutinyRouter = (RuntimeValue)startupContext.getValue("proxykey59");


        // Launch mode is fixed to NORMAL rather than read from configuration.
        LaunchMode launchMode = LaunchMode.NORMAL;
        GracefulShutdownFilter gracefulShutdownFilter = (GracefulShutdownFilter)startupContext.getValue("proxykey115");
        Executor executor = (Executor)startupContext.getValue("proxykey46");
        // The literals null, true, true, "/", false and null are fixed for this step, and their
        // meaning comes only from finalizeRouter's parameter order, so any change to that
        // signature has to be matched here.
        vertxHttpRecorder.finalizeRouter(beanContainer, handlerConsumer, filterList, vertxSupplier, liveReloadConfig, mainRouter, router, mutinyRouter, null, true, true, "/", launchMode, false, null, gracefulShutdownFilter, shutdownConfig, executor);



    }

    /**
     * Returns a new empty array on each call; deploy_0 does not read it.
     */
    public Object[] $quarkus$createArray(){
        Object[] array = new Object[0];
        return array;
    }




}
