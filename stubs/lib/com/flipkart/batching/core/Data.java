// Stand-in for the event-batching library (no registry serves it): the base class of an item that
// is batched, persisted and sent; called members only.
package com.flipkart.batching.core;

public abstract class Data {
}
