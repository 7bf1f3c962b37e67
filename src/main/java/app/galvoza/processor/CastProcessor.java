package app.galvoza.processor;

import com.valdano.galvoza.core.processor.DataSourceType;

import java.util.List;

import qu0.d_2;

public interface CastProcessor {
   /**
    * The list and its data-source type are handed over together on each call.
    */
   Object process (List list, DataSourceType dataSourceType, d_2 continuation);
}
