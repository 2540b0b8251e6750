/*
 * Holds the process-wide LogConfig and the default printer list that Logger2 reads. getInstance
 * returns null until init runs, so init must come before any logging. Calling init again replaces
 * both and drops printers that addPrinter added earlier.
 */
package com.renverix.mate.video.utils.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogManager {
    private static LogManager instance;

    private final List<LogPrinter> printers = new ArrayList<LogPrinter>();

    private final LogConfig config;

    private LogManager(LogConfig config, LogPrinter[] printers) {
        this.config = config;

        this.printers.addAll(Arrays.asList(printers));
    }

    public static LogManager getInstance() {
        return instance;
    }

    public static void init(LogConfig config, LogPrinter... printers) {
        instance = new LogManager(config, printers);
    }

    public LogConfig getConfig() {
        return config;
    }

    public List<LogPrinter> getPrinters() {
        // Returns the live list, so changes made by callers affect later dispatches.
        return printers;
    }

    public void addPrinter(LogPrinter printer) {
        printers.add(printer);
    }
}
