/*
 * Builds a Log from a parsed log row, unboxing the number text and the millisecond time by
 * position; the remaining Log constructor arguments are fixed values.
 */
package cz.zenvivan.callinsider.domain.database;

import cz.zenvivan.callinsider.domain.model.Log;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class LogEntryFactory extends Lambda implements Function2 {

  public static final LogEntryFactory INSTANCE = new LogEntryFactory();

  LogEntryFactory() {
    super(2);
  }

  public final Log create(String numberValue, long millis) {
    return new Log(numberValue, millis, null, null, 0, null, 0, false, 252, null);
  }

  @Override
  public Object invoke(Object numberValue, Object millis) {
    return create((String) numberValue, ((Number) millis).longValue());
  }
}
