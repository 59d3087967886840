// Stand-in for Sable's entry class: the active companion helper.
package dev.ryanhcode.sable;

public class Sable {
    public static final ActiveSableCompanion HELPER = new ActiveSableCompanion();
}
