package net.mibetix.pos.beans;

/**
 * A stock note position of a stock item. No caller reads a member yet.
 */
public class JSStockNotePosition {
}
