/*
 * Stand-in for the support library's Fragment (the support library is not served in a version
 * that this app's calls fit): hands on to the framework's android.app.Fragment.
 */
package android.support.v4.app;

/**
 * Unlike the support library, subclasses the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
