package net.mibetix.pos.beans;

/**
 * An item row of a price list result. No caller reads a member yet.
 */
public class JSItem {
}
