/*
 * Builds BlockList values from one parsed blockList row: invoke unboxes the three column values by
 * position (number text, integer origin, date text) and passes them to create, which
 * BlockListDao's shared row parser calls for each row.
 */
package cz.zenvivan.callinsider.domain.database;

import cz.zenvivan.callinsider.domain.model.BlockList;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class BlockEntryFactory extends Lambda implements Function3 {

  public static final BlockEntryFactory INSTANCE = new BlockEntryFactory();

  BlockEntryFactory() {
    super(3);
  }

  public final BlockList create(String numberValue, int origin, String date) {
    return new BlockList(numberValue, origin, date, null, 8, null);
  }

  @Override
  public Object invoke(Object numberValue, Object origin, Object date) {
    return create((String) numberValue, ((Number) origin).intValue(), (String) date);
  }
}
