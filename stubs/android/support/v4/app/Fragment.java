// Stand-in for the old support library class that ARouter 1.5.2 (api and compiler) still names: hands on to AndroidX.
package android.support.v4.app;

/** Shim (no Jetifier under Maven): arouter-compiler 1.5.2 looks this type up and NPEs without it;
 *  arouter-api's _ARouter does "instanceof android.support.v4.app.Fragment". Never instantiated. */
public class Fragment {
}
