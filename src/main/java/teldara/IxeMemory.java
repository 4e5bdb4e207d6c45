package teldara;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;

public class IxeMemory {
  /**
   * Direct buffers in native order, flipped so they are ready to be read by GL.
   */
  public static FloatBuffer array_to_buffer(float[] data) {
    FloatBuffer buffer = BufferUtils.createFloatBuffer(data.length);
    buffer.put(data).flip();
    return buffer;
  }

  public static IntBuffer array_to_buffer(int[] data) {
    IntBuffer buffer = BufferUtils.createIntBuffer(data.length);
    buffer.put(data).flip();
    return buffer;
  }
}
