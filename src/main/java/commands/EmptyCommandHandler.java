package commands;

import java.util.List;

import nu0.s_2;
import qu0.d_2;

public final class EmptyCommandHandler implements CommandHandler {
    @Override
    public Object handle(List list, d_2 continuation) {
        return s_2.l();

    }

}
