package com.facebook.buck.shell;

/**
 * A pool of long-lived worker processes.
 */
public class WorkerProcessPool {
}
