package host;

import java.io.File;

import standin.backend.Backend;

/**
 * The backend stand-in for tests: started once per test JVM, with this JVM's proxy setting
 * pointed at it, as the start host does.
 */
public final class RunningBackend {

    private static Backend backend;

    private RunningBackend() {
    }

    public static synchronized Backend get() throws Exception {
        if (backend == null) {
            backend = Backend.startForThisJvm(new File("stubs/backend"));
        }
        return backend;
    }
}
