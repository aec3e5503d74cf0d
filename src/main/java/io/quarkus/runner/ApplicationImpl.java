/*
 * Starts the HTTP application in a fixed order on one StartupContext. First it reads configuration
 * and sets up logging, then it runs the build-time config check. Next it sets up the executor,
 * Vert.x and the bean container, and places their results in the context under string keys. Last,
 * three router tasks build the router and open the socket. On any failure doStart closes the
 * context and rethrows with the cause kept, which is how a taken port reaches callers as a
 * BindException root cause.
 */
package io.quarkus.runner;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter1136011590;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket1866188241;
import io.quarkus.deployment.steps.VertxHttpProcessor$preinitializeRouter1141331088;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.DiscoveredLogComponents;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.vertx.ext.web.handler.StaticHandler;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

/**
 * The application that Quarkus.run loads by name. doStart runs the startup tasks in order on one
 * StartupContext, and puts in the values that the earlier tasks of a full build would leave there.
 */
public class ApplicationImpl extends Application {
    private StartupContext startupContext;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String... args) {
        Quarkus.run(args);
    }

    @Override
    protected void doStart(String[] args) {
        // Marks the start of the time that printStartupTime reports once every step has succeeded.
        Timing.staticInitStarted(false);
        StartupContext startupContext = new StartupContext();
        this.startupContext = startupContext;
        startupContext.setCommandLineArguments(args);
        try {
            Config.readConfig();
            // Logging is set up right after the config roots are read and before any task runs,
            // from the console, log and log build-time roots; every other argument is empty.
            new LoggingSetupRecorder(new RuntimeValue<>(ConfigInstantiator.handleObject(ConsoleRuntimeConfig::new)))
                    .initializeLogging(ConfigInstantiator.handleObject(LogConfig::new), ConfigInstantiator.handleObject(LogBuildTimeConfig::new),
                            DiscoveredLogComponents.ofEmpty(), Map.of(), false, new RuntimeValue<>(Optional.empty()), List.of(), List.of(),
                            List.of(), List.of(), new RuntimeValue<>(Optional.empty()), LaunchMode.NORMAL, true);
            // Compares build-time settings with the running configuration. The tests show that a
            // changed setting only warns, unless
            // quarkus.configuration.build-time-mismatch-at-runtime is fail; then start stops here.
            new ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938().deploy(startupContext);

            // The ShutdownContext is put in by StartupContext itself, under its class name.
            ShutdownContext shutdownContext = (ShutdownContext) startupContext.getValue(ShutdownContext.class.getName());
            VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
            // The executor is given shutdownContext and the Vert.x recorder's thread factory and
            // context handler. The same instance goes into the context and into configureVertx, so
            // it must exist before Vert.x is configured.
            ExecutorService executor = new ExecutorRecorder(ConfigInstantiator.handleObject(ThreadPoolConfig::new)).setupRunTime(shutdownContext,
                    LaunchMode.NORMAL, vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL), vertxCoreRecorder.executionContextHandler());
            // Later tasks look these values up by key, so each key must stay as written and be in
            // place before the router tasks run.
            startupContext.putValue("proxykey46", executor);
            VertxConfiguration vertxConfiguration = ConfigInstantiator.handleObject(VertxConfiguration::new);
            startupContext.putValue("proxykey48", vertxCoreRecorder.configureVertx(vertxConfiguration, LaunchMode.NORMAL, shutdownContext, List.of(), executor));
            startupContext.putValue("proxykey43", vertxCoreRecorder.calculateEventLoopThreads(vertxConfiguration));
            ArcRecorder arcRecorder = new ArcRecorder();
            ArcContainer arcContainer = arcRecorder.initContainer(shutdownContext, null);
            startupContext.putValue("proxykey98", arcRecorder.initBeanContainer(arcContainer, List.of()));
            // The filter at priority 300 is the CORS filter.
            startupContext.putValue("proxykey12", new CORSRecorder(Config.HttpConfiguration).corsHandler());
            // The default route serves the application's web resources.
            startupContext.putValue("proxykey113", StaticHandler.create("META-INF/resources"));

            // The router is prepared, then finished, and only then is the socket opened; that last
            // step is where a taken port makes start fail.
            new VertxHttpProcessor$preinitializeRouter1141331088().deploy(startupContext);
            new VertxHttpProcessor$finalizeRouter1136011590().deploy(startupContext);
            new VertxHttpProcessor$openSocket1866188241().deploy(startupContext);
            // This listener is not put in by doStart itself, so it is read only after the router
            // tasks have run.
            new ShutdownRecorder(Config.ShutdownConfig).setListeners(List.of((ShutdownListener) startupContext.getValue("proxykey115")));
            Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.13.9.Final", "cdi, vertx", "prod", false, false);
        } catch (Exception e) {
            LoggingSetupRecorder.handleFailedStart();
            // Closing the context runs the shutdown work that the finished steps registered,
            // before the failure is rethrown.
            startupContext.close();
            throw new RuntimeException("Failed to start quarkus", e);
        }
    }

    @Override
    protected void doStop() {
        // Closing the context stops the server; the test sees the port refuse connections
        // afterwards, and this needs doStart to have stored the context.
        startupContext.close();
    }

    @Override
    public String getName() {
        return "http-startup";
    }
}
