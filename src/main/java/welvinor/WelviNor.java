/*
 * Singleton whose getter builds a new list on each call holding two topics, ids 5793 and 5794,
 * both of event type CRM.
 */
package welvinor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import bolt3.EventType;
import bolt3.Topic2;

public final class WelviNor {
  public static final WelviNor instance = new WelviNor();

  private WelviNor() {
  }

  public final List<Topic2> getWelviNor() {
    return CollectionsKt.listOf(new Topic2[]{
            new Topic2(5793L, EventType.CRM),
            new Topic2(5794L, EventType.CRM)
    });
  }
}
