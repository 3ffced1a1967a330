package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers to open classpath resources and to read streams into byte arrays.
 */
public final class ResourceStreams {
    /**
     * Static helpers only; no instances.
     */
    private ResourceStreams() {}


    /**
     * Opens a resource without a secondary class loader.
     *
     * @param resource the resource path; a leading slash is ignored
     * @return the stream, or null if the resource was not found
     */
    public static InputStream getResourceStream(String resource){
        return getResourceStreamWithLoader(resource,null);
    }

    /**
     * Opens a resource, trying the given class loader first, then the thread's context
     * class loader, this class and finally the system class loader.
     *
     * @param resource the resource path; a leading slash is ignored
     * @return the stream, or null if the resource was not found
     */
    public static InputStream getResourceStreamWithLoader(String resource,ClassLoader secondaryClassLoader){
        // A null resource throws NullPointerException here. Class loaders take names without a
        // leading slash, so it is stripped once up front.
        if (resource.startsWith("/")){
            resource = resource.substring(1);
        }
        InputStream resourceStream = null;
        if (secondaryClassLoader !=null){
           resourceStream = secondaryClassLoader.getResourceAsStream(resource);
           if(resourceStream!=null) return resourceStream;
        }

        // Getting the context loader can throw, for example under a security manager. The
        // remaining loaders are still tried in that case.
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            if (tccl != null){
                resourceStream = tccl.getResourceAsStream(resource);
            }
        } catch (Throwable t) {
            // ignored; the remaining loaders are tried
        }
        if (resourceStream == null) {
            // The slash is added back because Class.getResourceAsStream treats names without it as
            // relative to this class's package.
            resourceStream = ResourceStreams.class.getResourceAsStream("/" + resource);

        }

        if (resourceStream == null) {
            resourceStream = ClassLoader.getSystemResourceAsStream(resource);
        }

        return resourceStream;

    }


    /**
     * Reads the stream to its end and returns its contents. The given stream is not closed.
     *
     * @param ins the stream to read
     * @return the bytes read
     * @throws IOException if reading fails
     */
    public static byte[] readAllBytes(InputStream ins) throws IOException {
        byte bytes[] = new byte[8192];
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int readLen = 0;
        // The loop ends at -1, the end of the stream. A read of 0 would also end it.
        while ((readLen=ins.read(bytes)) >  0){
            bo.write(bytes,0,readLen);
        }
        // Closing a ByteArrayOutputStream has no effect; toByteArray still works afterwards.
        bo.close();
        return bo.toByteArray();

    }
}
