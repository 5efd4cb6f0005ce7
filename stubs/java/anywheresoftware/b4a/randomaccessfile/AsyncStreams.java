// Stand-in for the B4A RandomAccessFile library (anywheresoftware.b4a.randomaccessfile): reads and writes a stream pair on worker threads.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Raises {@code <event>_newdata(byte[])} for every read, {@code <event>_terminated} when the other side closes and
 * {@code <event>_error} on a failure (terminated when there is no error sub).
 */
public class AsyncStreams {
    /** The writing side; its field {@code out} (the raw stream) is reached by reflection to flush it. */
    public AsyncOut aout;
    private BA ba;
    private String eventName;
    private InputStream in;
    private volatile boolean closed;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        if (this.ba != null && !closed)
            Close();
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.in = in;
        closed = false;
        aout = out == null ? null : new AsyncOut(out);
        if (in != null)
            new Thread(new Runnable() {
                public void run() {
                    read();
                }
            }, "AsyncStreams-in").start();
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /** Queues the bytes for writing; false when the streams are closed. */
    public boolean Write(byte[] data) {
        if (aout == null || closed)
            return false;
        aout.pending.incrementAndGet();
        return aout.queue.offer(data);
    }

    /** Writes queued and not yet written. */
    public int getOutputQueueSize() {
        return aout == null ? 0 : aout.pending.get();
    }

    public void Close() {
        closed = true;
        try {
            if (in != null)
                in.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        if (aout != null)
            aout.stop();
    }

    private void read() {
        InputStream myIn = in;
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = myIn.read(buffer)) != -1) {
                if (n > 0)
                    raise("_newdata", Arrays.copyOf(buffer, n));
            }
            if (!closed && in == myIn)
                raise("_terminated");
        } catch (IOException e) {
            if (!closed && in == myIn)
                failed(e);
        }
    }

    private void failed(Exception e) {
        closed = true;
        ba.setLastException(e);
        raise(ba.subExists(eventName + "_error") ? "_error" : "_terminated");
    }

    private void raise(String suffix, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + suffix, false, params);
    }

    /** Writes the queued arrays in order on its own thread. */
    public class AsyncOut implements Runnable {
        /** The raw output stream. */
        public final OutputStream out;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger();
        private final Thread thread;

        AsyncOut(OutputStream out) {
            this.out = out;
            thread = new Thread(this, "AsyncStreams-out");
            thread.start();
        }

        public void run() {
            try {
                while (true) {
                    byte[] data = queue.take();
                    out.write(data);
                    out.flush();
                    pending.decrementAndGet();
                }
            } catch (InterruptedException e) {
                // closed
            } catch (IOException e) {
                if (!closed && aout == this)
                    failed(e);
            }
        }

        void stop() {
            queue.clear();
            pending.set(0);
            thread.interrupt();
            try {
                out.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
