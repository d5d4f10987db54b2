/*
 * Holds the fields of one feedback report so the post can run on a thread other than the caller's.
 * run passes them unchanged to StatsReporter.postReport.
 */
package com.elrivo.player;

/** Posts a feedback report on its own thread. */
class FeedbackPostTask implements Runnable {
    private final String category;
    private final String event;
    private final String target;
    private final String os;
    private final String javaVer;

    FeedbackPostTask(String category, String event, String target, String os, String javaVer) {
        this.category = category;
        this.event = event;
        this.target = target;
        this.os = os;
        this.javaVer = javaVer;
    }

    public void run() {
        // Nothing is caught here, so a runtime failure in postReport ends the thread.
        StatsReporter.postReport(category, event, target, os, javaVer);
    }
}
