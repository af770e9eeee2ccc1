/*
 * Supplies a JUnit runner that keeps every setting of Robolectric's default per-method
 * class-loader configuration and only adds two exclusions, so the httpclient classes load from the
 * test classpath instead of the sandbox's instrumented copies.
 */
package ir.prinorix.menhaj;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with org.apache.http taken whole from httpclient: the framework jar holds
 * an old copy of one of its classes (SSLSocketFactory), which breaks https through DefaultHttpClient.
 * That class is named on its own too: sandboxes are shared between configurations that differ only
 * in their packages, so without it a class run after a plain Robolectric test got that test's sandbox.
 */
public class HttpClientTestRunner extends RobolectricTestRunner {
    public HttpClientTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Building from super's configuration for this method keeps the rest of Robolectric's
        // setup unchanged. The package rule covers every org.apache.http class, and the class rule
        // sits beside it so that this configuration differs from a plain one by more than its
        // packages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
    }
}
