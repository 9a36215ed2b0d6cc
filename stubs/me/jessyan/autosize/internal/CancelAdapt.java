// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves. The app calls no part of AutoSize's
// screen adaptation; an activity only marks itself with this interface to be left unadapted, so the marker is all.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
