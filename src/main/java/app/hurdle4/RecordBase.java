package app.hurdle4;

import java.io.Serializable;

public abstract class RecordBase implements Serializable {

    public abstract Async getState();

    public abstract String getSubtitle();

    public abstract String getTitle();

    public abstract void setTitle(String str);

}
