/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads a stream line by line into a list on its own thread, which starts when it is built and
 * ends at the end of the stream. Until blocking IO is set, it waits for data by polling, so an
 * interrupt stops it; with blocking IO it waits in the read.
 */
public class ThreadedStreamReader extends Thread {

    private final BufferedReader reader;
    private final List<String> lines;
    private volatile boolean blockingIO;

    public ThreadedStreamReader(InputStream stream, List<String> lines) {
        this.reader = new BufferedReader(new InputStreamReader(stream));
        this.lines = lines;
        setDaemon(true);
        start();
    }

    public void setBlockingIO(boolean blockingIO) {
        this.blockingIO = blockingIO;
    }

    @Override
    public void run() {
        try {
            for (;;) {
                while (!blockingIO && !reader.ready()) {
                    Thread.sleep(50);
                }
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                synchronized (lines) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // the stream is gone: stop reading
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
