package k;

/** The timeout of a source (okio's Timeout); nothing here waits on it. */
public class w {
}
