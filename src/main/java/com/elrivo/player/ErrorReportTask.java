/*
 * Holds the fields of one error report so the send can run on a thread other than the caller's.
 * run passes them unchanged to StatsReporter.sendReport.
 */
package com.elrivo.player;

/** Sends an error report on its own thread; a report whose connection is refused ends there. */
class ErrorReportTask implements Runnable {
    private final String statusCode;
    private final String message;
    private final String browserSig;
    private final String javaSig;
    private final Throwable throwable;

    ErrorReportTask(String statusCode, String message, String browserSig, String javaSig,
            Throwable throwable) {
        this.statusCode = statusCode;
        this.message = message;
        this.browserSig = browserSig;
        this.javaSig = javaSig;
        this.throwable = throwable;
    }

    public void run() {
        try {
            StatsReporter.sendReport(statusCode, message, browserSig, javaSig, throwable);
        } catch (SecurityException refused) {
            System.err.println("The report was refused: " + refused.getMessage());
        }
    }
}
