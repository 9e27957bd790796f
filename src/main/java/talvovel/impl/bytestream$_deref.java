package talvovel.impl;

import clojure.lang.AFunction;

import java.nio.ByteBuffer;

/**
 * The function bound to -deref: a ByteBuffer over the bytes written so far, the stream's own
 * buffer from 0 to its length, with no copy.
 */
public final class bytestream$_deref extends AFunction {
  public static Object invokeStatic(Object self) {
    bytestream stream = (bytestream) self;
    // The view shares the array and its limit is the length now, so later writes fall outside it.
    return ByteBuffer.wrap(stream.internalBuffer(), 0, stream.length());
  }

  public Object invoke(Object self) {
    return invokeStatic(self);
  }
}
