package commands;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CommandHandler {
 Object handle(List list, Continuation continuation);}
