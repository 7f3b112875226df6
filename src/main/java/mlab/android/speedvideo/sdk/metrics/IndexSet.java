package mlab.android.speedvideo.sdk.metrics;

/**
 * A set of indexes that one recorder measures for a session.
 */
public interface IndexSet {
}
