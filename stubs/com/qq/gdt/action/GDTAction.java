// Stand-in for the GDT conversion-tracking SDK (com.qq.gdt.action), which no registry serves. Plain stand-in for an ad
// service: the actions the app reports go nowhere.
package com.qq.gdt.action;

public class GDTAction {
    public static void logAction(String action) {
    }
}
