package commands;

import java.util.List;

import qu0.d_2;

public interface CommandHandler {
 Object handle(List list, d_2 continuation);}
