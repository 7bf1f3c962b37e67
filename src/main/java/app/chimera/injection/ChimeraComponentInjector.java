/*
 * Static setters that write dependencies directly into fields of a ChimeraCacheUseCase instance,
 * for a members injector to call. The mapping follows the fields: setSerializer fills
 * chimeraDownloader with a ChimeraBatchProcessor, and setListener fills chimeraScheduler with a
 * ChimeraDownloader.
 */
package app.chimera.injection;

import com.valdano.chimera.processor.ChimeraDiffCalculator;
import dagger.MembersInjector;
import app.chimera.ChimeraBatchProcessor;
import app.chimera.ChimeraDownloader;

public abstract class ChimeraComponentInjector implements MembersInjector {
  public static void setSerializer(ChimeraCacheUseCase instance,
      ChimeraBatchProcessor value) {
    instance.chimeraDownloader = value;
  }

  public static void setListener(ChimeraCacheUseCase instance, ChimeraDownloader value) {
    instance.chimeraScheduler = value;
  }

  public static void setDiffCalculator(ChimeraCacheUseCase instance,
      ChimeraDiffCalculator value) {
    instance.diffCalculator = value;
  }
}
