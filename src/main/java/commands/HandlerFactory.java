/*
 * Contract that picks a CommandHandler for a given product type string.
 */
package commands;

public interface HandlerFactory { CommandHandler createHandler(String productType); }
