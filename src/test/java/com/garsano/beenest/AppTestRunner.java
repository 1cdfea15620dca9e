package com.garsano.beenest;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric runner of the app's tests: keeps the app-server stand-in (com.garsano.beenest.server) out of the
 * sandbox class loader, so one server serves the whole JVM, and before each test starts it on the app's base_url
 * and puts its store back to the seed (TestServer.reset); after each test it lets the answers still on their way
 * come in (TestServer.settle), so no request is left in flight (general.http.HttpUtils would hold a repeat of one
 * for its answer).
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The prefix keeps every server class on the JVM's own loader. Its static state, and so
		// one running server, is then shared by all sandboxes.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.garsano.beenest.server.").build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		super.beforeTest(sandbox, method, bootstrappedMethod);
		// TestServer is loaded through the sandbox loader, so reset sees the sandbox's application
		// and resources. This test class's own copy would not.
		sandbox.getRobolectricClassLoader().loadClass(TestServer.class.getName()).getMethod("reset").invoke(null);
	}

	@Override
	protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
		try {
			// The bootstrapped test's loader is the sandbox loader, so settle runs against the
			// same app as the test.
			bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(TestServer.class.getName())
					.getMethod("settle").invoke(null);
		} catch (Exception e) {
			// afterTest cannot throw checked exceptions.
			throw new RuntimeException(e);
		} finally {
			// Robolectric's teardown runs even when settle fails.
			super.afterTest(method, bootstrappedMethod);
		}
	}
}
