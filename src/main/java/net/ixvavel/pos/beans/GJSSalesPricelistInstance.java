package net.ixvavel.pos.beans;

/**
 * One price list instance, a header entry of a price list result. No caller reads a member yet.
 */
public class GJSSalesPricelistInstance {
}
